/*
 * Helpers for Robolectric tests that run a BackendServer and drive the paused main looper while
 * real threads do work. start replaces any earlier server and points the JVM-wide http proxy
 * properties at it; these properties stay set after the test. idle, pass and await alternate
 * between running due looper tasks and short real sleeps, so results that background threads post
 * get run on the next pass. uncaught collects exceptions that reach the current thread's handler
 * while some steps run.
 */
package com.obvimex.www;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** Starts the backend stand-in for a test and points the JVM's HTTP proxy at it. */
public final class TestBackend {
    /**
     * One server for the whole JVM, shared across tests; each start() stops the previous one
     * first.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    public static BackendServer start() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        // These properties only apply to plain http: URLs; https requests are not routed by them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * The do-while runs at least once, even for ms 0. Each round runs due looper tasks, then
     * sleeps 20 ms of real time, so idle(1500) takes about 75 rounds.
     */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets about ms of main-looper time and some real time pass. */
    public static void pass(int ms) {
        // Integer division means ms below 100 does nothing. pass(3000) runs 30 rounds, each moving
        // the looper clock 100 ms and spending at least 20 ms of real time.
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle(20);
        }
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle. fail throws AssertionError, which ends the
        // loop once 10 s of real time have passed.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Runs the steps and returns what reached the main thread's uncaught-exception handler meanwhile. */
    public static List<Throwable> uncaught(Runnable steps) {
        List<Throwable> errors = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Errors are recorded here instead of propagating; the finally restores the previous
        // handler even if steps throws.
        main.setUncaughtExceptionHandler((thread, e) -> errors.add(e));
        try {
            steps.run();
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        return errors;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Re-sets the interrupt flag so callers can still see it; the waiting loops carry on
            // regardless.
            Thread.currentThread().interrupt();
        }
    }
}
