/*
 * Exercises MainActivity's version check and update download against the local BackendServer.
 * setUp gives each test a fresh server, clears FileProvider's cached roots, fixes the expected apk
 * path and gives the installed package a known signature. Each test then sets the server's
 * version, builds MainActivity and waits for the update PopupWindow. Popups are found as the
 * application shadow's latest popup, so every wait is passed the previous one to tell a new popup
 * apart. Downloads finish off the main thread, so TestBackend.await keeps idling until the intent
 * or toast appears.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvimex.www.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Recorded as the installed app's signature and reused for the archive that should be
     * accepted; the failure test uses a different one.
     */
    private static final Signature OURS = new Signature("3082019ea003020102");
    private BackendServer server;
    private File apk;
    private PackageManager pm;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // FileProvider keeps the roots it first resolved; each test has its own storage folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Where the download is expected to land; the archive info below is keyed by this exact
        // path.
        apk = new File(Environment.getExternalStorageDirectory(), "ZHYX/ZHYX.apk");
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Editing the shadow's package info lets the app's signature comparison read OURS as the
        // installed signature.
        shadowOf(pm).getInternalMutablePackageInfo("com.obvimex.www").signatures = new Signature[]{OURS};
    }

    @Test
    public void sameVersionOffersNothingOtherVersionDimsAndOnlyOptionalUpdateCanBePutOff() {
        server.setVersion("1.0.0", "0");
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no event to wait for when nothing should appear, so a fixed 1.5 s of idling
        // gives the check time to answer before absence is asserted.
        TestBackend.idle(1500);
        assertNull(latestPopup());
        assertEquals(1f, same.getWindow().getAttributes().alpha, 0);

        server.setVersion("1.0.1", "1");
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow popup = awaitPopup(null);
        // A delta is needed because the dimmed alpha is a float.
        assertEquals(0.6f, forced.getWindow().getAttributes().alpha, 0.001);
        click(popup, R.id.mUpfateEvidoer);
        // With "1" as the second version argument, clicking mUpfateEvidoer leaves the popup
        // showing.
        assertTrue(popup.isShowing());

        server.setVersion("1.0.1", "0");
        MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The old popup is still showing from the previous activity, so the wait must be for a
        // different instance.
        popup = awaitPopup(popup);
        click(popup, R.id.mUpfateEvidoer);
        assertFalse(popup.isShowing());
        assertEquals(1f, optional.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void updateNowDownloadsTheApkAndHandsASameSignedOneToTheInstaller() {
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive("com.obvimex.www", OURS));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow popup = awaitPopup(null);
        click(popup, R.id.mUpdateNow);
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.mUpdateProgress).getVisibility());
        Intent[] install = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-element array keeps what the
        // lambda polled for the asserts below.
        TestBackend.await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.obvimex.www.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("100%", ((TextView) popup.getContentView().findViewById(R.id.mJinDu)).getText().toString());
        assertTrue(apk.length() > 0);
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void foreignApkIsDeletedAndAFailedDownloadIsReported() {
        // An archive with another signature must be deleted, and no install intent may be started.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive("com.obvimex.www", new Signature("0badc0de")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(awaitPopup(null), R.id.mUpdateNow);
        TestBackend.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clears the first toast so the second await cannot be satisfied by it.
        ShadowToast.reset();
        PopupWindow before = latestPopup();
        Robolectric.buildActivity(MainActivity.class).setup();
        PopupWindow popup = awaitPopup(before);
        // Stopping the server before the click makes the download fail on the network.
        server.stop();
        click(popup, R.id.mUpdateNow);
        TestBackend.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
    }

    private static PackageInfo archive(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signature};
        return info;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for an update popup other than the one given to show. */
    private static PopupWindow awaitPopup(PopupWindow before) {
        // latestPopup is re-read on each call, so the check always looks at the newest popup.
        TestBackend.await(() -> latestPopup() != null && latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    private static void click(PopupWindow popup, int id) {
        // performClick runs the listener at once; the idle then runs whatever it posted to the
        // main looper.
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
