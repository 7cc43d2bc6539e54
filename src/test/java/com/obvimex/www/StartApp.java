/*
 * Runs the app end to end under Robolectric with native graphics. It starts the local
 * BackendServer and routes HTTP through it, then runs the welcome screen until it starts its next
 * activity and launches that activity from the captured intent. It lets time pass so backend
 * replies can arrive, then prints every shown non-empty text and saves a PNG of the window. The
 * order matters: MainActivity is built from the intent the welcome screen recorded, so the looper
 * must run first.
 */
package com.obvimex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not a test: surefire's default patterns leave it out):
 * starts the backend stand-in, launches WelcomeActivity, lets the splash open MainActivity,
 * prints the texts that the screen shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper clock by one second runs what the welcome screen posted for
        // that span; without it no started activity is recorded and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // About three seconds of looper time plus some real time, so network replies can reach the
        // screen before its views are read.
        TestBackend.pass(3000);
        View root = main.getWindow().getDecorView();
        System.out.println("Screen " + main.getClass().getSimpleName() + ":");
        print(root);
        // Bitmap.createBitmap rejects a zero width or height, so this relies on visible() above
        // having attached the window and given the decor view a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen.png system property can redirect the file; the default path is relative to
        // the working directory.
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        // Creates target/ on a fresh checkout; the result is ignored because an existing folder is
        // also fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order. isShown also checks ancestors, so a hidden view drops its
     * whole subtree. For example, a layout with TextViews "A", "" and a GONE "B" prints only "
     * A".
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
