/*
 * Checks app startup under Robolectric: the splash screen's timed hand-off to MainActivity, and
 * MainActivity's choice of first tab from its type extra and switching by the bottom bar. A
 * backend is started before each test so screens that load data on creation have a server.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void backend() {
        TestBackend.start();
    }

    @Test
    public void splashOpensMainAfterCountdown() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no clock time passed the splash is still open; one more second starts MainActivity
        // and finishes the splash.
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainShowsTabOfTypeExtraAndBottomBarSwitchesTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        // Gives startup work 300 ms before the fragments are checked.
        TestBackend.idle(300);
        // All five tabs are added at once, but only the one named by type 3 is visible.
        for (int i = 0; i < 5; i++) {
            assertTrue(main.baseFragmentMap.get(i).isAdded());
            assertEquals(i == 3, main.baseFragmentMap.get(i).isVisible());
        }
        // Clicking the second bottom-bar child shows tab 1 and hides tab 3.
        main.mBottomBarLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.baseFragmentMap.get(1).isVisible());
        assertFalse(main.baseFragmentMap.get(3).isVisible());

        MainActivity byDefault = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the extra, the first tab shows.
        assertTrue(byDefault.baseFragmentMap.get(0).isVisible());
    }
}
