/*
 * Tests the mine tab of MainActivity, the profile and authentication screens, and a few network
 * helpers, under Robolectric against the BackendServer from TestBackend.start. login writes a
 * logged-in user with a chosen id and approval state into SPManager. The mine tab is checked again
 * after pause().resume(), which the tests call whenever they change those keys. Test images are
 * written to disk with ImageIO and reach the screens through a camera result, an album result or
 * GalleryPick.deliver. The helpers click, popup, assertShown and assertStarts act and then idle
 * the main looper before asserting.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarex.myapplication.okhttp.request.RequestParams;
import com.belvarex.myapplication.util.GsonUtil;
import com.belvarex.myapplication.util.ParamsUtils;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obvimex.www.activity.AuthenticationActivity;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.activity.PersonalDataActivity;
import com.obvimex.www.activity.VideoDetailActivity;
import com.obvimex.www.bean.GSYVideoBean;
import com.obvimex.www.fragment.contract.GSYVideoContract;
import com.obvimex.www.fragment.contract.GSYVideoPresenter;
import com.obvimex.www.fragment.home.HomePagerFragment;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.ChangePasswordActivity;
import com.obvimex.www.ui.activity.GuanYuActivity;
import com.obvimex.www.ui.activity.LoginActivity;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private BackendServer server;
    private final SPManager sp = SPManager.getInstance();

    @Before
    public void setUp() {
        server = TestBackend.start();
        // FileProvider keeps the roots it first resolved; each test has its own storage folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        server.setVersion("1.0.0", "0");
        // With these granted, screens that check camera or storage permission go straight to the
        // camera or album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void mineTabHeaderFollowsLoginAndApprovalAndOpensItsScreens() {
        // type 4 opens the mine tab, and baseFragmentMap.get(4) is that tab's fragment.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", 4)).setup();
        View tab = main.get().baseFragmentMap.get(4).getView();
        // Logged out, only the login prompt is visible; the logout button, the profile header and
        // mLinear are hidden, and the default avatar resource is shown.
        assertShown(tab, 1, R.id.mClickLogin, R.id.tv_logout, R.id.mRelative, R.id.mLinear);
        assertEquals(R.drawable.touxiang, shadowOf(((ImageView) tab.findViewById(R.id.mFourImgTouXiang)).getDrawable()).getCreatedFromResId());
        assertStarts(main.get(), tab, R.id.ll1, LoginActivity.class);
        assertStarts(main.get(), tab, R.id.ll3, GuanYuActivity.class);

        // Approval 2: after resume, the logout button, the profile header and the authentication
        // entry show; the login prompt, mLinear and the under-review mark hide.
        login(2, 2);
        main.pause().resume();
        assertShown(tab, 3, R.id.tv_logout, R.id.mRelative, R.id.authentication, R.id.mClickLogin, R.id.mLinear, R.id.authenticationIng);
        assertEquals("李护士", ((TextView) tab.findViewById(R.id.mRelativeName)).getText().toString());
        // The stored approval is now -1, not the 2 that login wrote; the default 5 makes a missing
        // key fail.
        assertEquals(-1, sp.getInt("userMerApprove", 5));
        assertStarts(main.get(), tab, R.id.authentication, AuthenticationActivity.class);
        assertStarts(main.get(), tab, R.id.ll1, PersonalDataActivity.class);
        // The password screen gets the user id 2 as the string "2".
        assertEquals("2", assertStarts(main.get(), tab, R.id.mChangePassword, ChangePasswordActivity.class).getStringExtra("id"));

        sp.putInt("userMerApprove", 0);
        main.pause().resume();
        // Approval 0 shows the profile header with the under-review mark, hiding mLinear and the
        // authentication entry.
        assertShown(tab, 2, R.id.mRelative, R.id.authenticationIng, R.id.mLinear, R.id.authentication);

        sp.putInt("userMerApprove", 1);
        sp.putString("userMerApprove_title", "主治医师");
        main.pause().resume();
        // Approval 1 shows mLinear instead of the profile header, with the stored title in it.
        assertShown(tab, 1, R.id.mLinear, R.id.mRelative);
        assertEquals("主治医师", ((TextView) tab.findViewById(R.id.mRelativeZhiChengRZ)).getText().toString());
    }

    @Test
    public void clearCacheDeletesCachedFilesThenReportsAfterLoading() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 4)).setup().get();
        File junk = new File(main.getCacheDir(), "img/a.bin");
        assertTrue(junk.getParentFile().mkdirs() && junk.createNewFile());
        main.baseFragmentMap.get(4).getView().findViewById(R.id.ll2).performClick();
        // Running only the due tasks already deletes the file and its folder, but the toast must
        // not have appeared yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(junk.exists() || junk.getParentFile().exists());
        assertFalse("清除完毕".equals(ShadowToast.getTextOfLatestToast()));
        // The toast appears once the clock is moved a further second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditsAreSentThenStoredAndMainOpensOnTab3() {
        login(2, -1);
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // Sex 2 from login is shown as 女.
        assertEquals("女", text(a, R.id.mPersonalSex));
        click(a, R.id.mPersonalSetName);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.mNewName)).setText("李主任");
        click(popup, R.id.mLoginBtn);

        click(a, R.id.mPersonalSetSex);
        popup = popup();
        TextView man = popup.findViewById(R.id.mSexNan);
        int blue = a.getResources().getColor(R.color.color_2260AB);
        // The current sex, 女, starts highlighted blue; choosing 男 moves the highlight.
        assertEquals(blue, ((TextView) popup.findViewById(R.id.mSexNv)).getCurrentTextColor());
        click(popup, R.id.mSexNan);
        assertEquals(blue, man.getCurrentTextColor());
        click(popup, R.id.mLoginBtn);

        click(a, R.id.mPersonalSetCity);
        OptionsPickerView picker = ReflectionHelpers.getField(a, "pvCustomOptions");
        // Option indexes 1, 1, 1 give the picker's province, city and district, written to
        // mPersonalSite joined by spaces.
        picker.setSelectOptions(1, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("广东省 深圳市 南山区", text(a, R.id.mPersonalSite));
        ((EditText) a.findViewById(R.id.edt_order_note_text)).setText("儿科护士 ");

        click(a, R.id.ll_right);
        // The save goes through the backend, so the keys are read only after the screen finishes.
        TestBackend.await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals("李主任", sp.getString("userMerName", ""));
        // Choosing 男 is stored as 1.
        assertEquals(1, sp.getInt("userMerSex", 0));
        assertEquals("广东省 深圳市 南山区", sp.getString("userMerCity", ""));
        assertEquals("儿科护士", sp.getString("userMerIntroduce", ""));
    }

    /** Reads a file's format as a device does; Robolectric's legacy decodeFile leaves outMimeType unset. */
    @Implements(BitmapFactory.class)
    public static class FileFormatShadow extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
            // Going through decodeStream with the same options lets the screen learn the file's
            // format; an unreadable path returns null.
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }
    }

    @Test
    @Config(shadows = FileFormatShadow.class)
    public void avatarFromCameraIsCompressedAndUploadedAndOtherFormatsAreRefused() throws Exception {
        login(2, -1);
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        click(a, R.id.iv_head);
        click(popup(), R.id.tvTakePhoto);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen must pass a URI from its own FileProvider authority as the camera output.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.obvimex.www.fileprovider", out.getAuthority());
        // The test writes the photo under the external storage root with the URI's last segment as
        // its name, where the screen then reads it.
        image(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()), "png");
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The stored avatar path starts with the user id, 2, after the upload.
        TestBackend.await(() -> sp.getString("userMerAvatar", "").startsWith("uploads/avatar/2_"));

        click(a, R.id.iv_head);
        click(popup(), R.id.tvSelectPhoto);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        File gif = image(new File(a.getCacheDir(), "a.gif"), "gif");
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        // A GIF from the album is refused with a toast and not uploaded.
        assertEquals("图片的格式需要是jpg/png格式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authenticationSendsThreeImagesAndLeavesTheAccountUnderReview() throws Exception {
        login(2, -1);
        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        int[] ids = {R.id.mCardJust, R.id.mCardAgainst, R.id.mWork};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            File picked = image(new File(a.getCacheDir(), "card" + i + ".png"), "png");
            // Each card button is clicked before its picture is delivered, so each image goes to
            // the field just opened.
            GalleryPick.getInstance().deliver(Collections.singletonList(picked.getPath()));
        }
        click(a, R.id.mSubmit);
        TestBackend.await(a::isFinishing);
        // A successful submit stores approval 0, the state the tab shows as under review.
        assertEquals(0, sp.getInt("userMerApprove", -1));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePagerFragmentListsTheTextRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosted in a plain FragmentActivity; commitNow and an idle make the list adapter and its
        // first row exist.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomePagerFragment.newInstance().setType(1)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recycle);
        // One row per entry of Text.getData(), the first reading 第1条.
        assertEquals(Text.getData().size(), list.getAdapter().getItemCount());
        assertEquals("第1条", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void gsyVideoPresenterDeliversTheVideoOrTheErrorCode() {
        final GSYVideoBean[] got = new GSYVideoBean[2];
        GSYVideoPresenter presenter = new GSYVideoPresenter();
        presenter.attachView(new GSYVideoContract.View() {
            @Override
            public void showGSYVideoMsg(GSYVideoBean bean) {
                // The first reply fills slot 0 and the next fills slot 1, so each wait checks its
                // own reply.
                got[got[0] == null ? 0 : 1] = bean;
            }

            @Override
            public void throwable(String s) {
            }
        });
        // Video id 2 returns code 200 with its title; id 99 returns a non-200 code, still through
        // showGSYVideoMsg.
        presenter.sendGSYVideoMsg("2");
        TestBackend.await(() -> got[0] != null);
        assertEquals(200, got[0].getCode());
        assertEquals("高血压用药指南", got[0].getData().getTitle());
        presenter.sendGSYVideoMsg("99");
        TestBackend.await(() -> got[1] != null);
        assertFalse(got[1].getCode() == 200);
    }

    @Test
    public void videoDetailShowsItsLayoutAndParamsRowIsBase64OfTheJson() {
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class).setup().get();
        assertNotNull(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        RequestParams params = new RequestParams("id", "7");
        String row = ParamsUtils.addRow(params).urlParams.get("row");
        // The row parameter decodes from Base64 to exactly the Gson JSON of the same params.
        assertEquals(GsonUtil.toGson(params), new String(Base64.getDecoder().decode(row)));
    }

    /**
     * Approval values used are -1, 0, 1 and 2; sex 2 is shown as 女.
     */
    private void login(int id, int approve) {
        sp.putBoolean("userMerState", true);
        sp.putInt("userMerId", id);
        sp.putString("userMerName", "李护士");
        sp.putInt("userMerSex", 2);
        sp.putInt("userMerApprove", approve);
    }

    /** The first shownCount ids are visible, the others are not. */
    private static void assertShown(View root, int shownCount, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            // The message carries the id's index, so a failure names which view was wrong.
            assertEquals("view #" + i, i < shownCount, root.findViewById(ids[i]).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Returns the intent so callers can check its extras too.
     */
    private static Intent assertStarts(Activity activity, View root, int id, Class<?> screen) {
        click(root, id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so an unwired view fails here;
        // the idle then runs what the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup() {
        // The latest PopupWindow shown anywhere in the app, not only on this screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static File image(File file, String format) throws Exception {
        // One coloured pixel keeps the 40 by 40 image from being a single colour; ImageIO.write
        // returns false when no writer exists for the format, hence the assert.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x2260AB);
        file.getParentFile().mkdirs();
        assertTrue(ImageIO.write(image, format, file));
        return file;
    }
}
