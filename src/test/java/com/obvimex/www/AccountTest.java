/*
 * Drives the account screens under Robolectric against a backend server started for each test and
 * an in-process IM client, and also runs the console program Entry. The helpers open activities,
 * type text, click and run the main looper. Network answers arrive later, so tests wait through
 * TestBackend.await for a toast, a started activity or a sent code. Results are read back from
 * SPManager and NIMStandIn. Platform uids are set through system properties, which tearDown
 * clears.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.AssociatedAccountActivity;
import com.obvimex.www.ui.activity.ChangePasswordActivity;
import com.obvimex.www.ui.activity.ConfirmRegisterActivity;
import com.obvimex.www.ui.activity.ForgotPassword2Activity;
import com.obvimex.www.ui.activity.ForgotPassword3Activity;
import com.obvimex.www.ui.activity.ForgotPasswordActivity;
import com.obvimex.www.ui.activity.LoginActivity;
import com.obvimex.www.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;

import standin.backend.BackendServer;

/** The account screens on the backend and IM stand-ins, and the console program Entry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The seeded account: logging in with this number and password reaches IM account accid1 and
     * stores userMerId 1.
     */
    private static final String TEL = "13800000001", PASS = "abc123", ACCID = "accid1";
    private BackendServer server;

    @Before
    public void setUp() {
        // A new server and a reset IM client per test, so no login or code carries over from
        // another test.
        server = TestBackend.start();
        NIMStandIn.reset();
    }

    @After
    public void tearDown() {
        // Cleared so a uid set by one test cannot make another test's platform login find a bound
        // account.
        System.clearProperty("umeng.uid.QQ");
        System.clearProperty("umeng.uid.WEIXIN");
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so the views are laid out and can be clicked.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main thread; backend answers come later and are
        // waited for separately.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String expected) {
        // Polls the latest toast only, so it passes at once if the previous toast already had the
        // expected text.
        TestBackend.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until some screen starts cls, and returns its intent (other starts are skipped). */
    private static Intent started(Class<?> cls) {
        // One-element array so the lambda can hand the match back.
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            Intent i;
            // Drains the queue of started activities; intents for other classes are taken out and
            // lost to later calls.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String code(String tel) {
        // Waits until the backend has recorded a code for that number, which the send-code click
        // triggers.
        TestBackend.await(() -> server.lastCode(tel) != null);
        return server.lastCode(tel);
    }

    /**
     * Starts a login without waiting for its result; callers then check the toast or
     * assertLoggedIn.
     */
    private static LoginActivity login(String tel, String pass) {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.mLoginPhoneNumber, tel);
        type(a, R.id.mLoginPassword, pass);
        click(a, R.id.mLoginBtn);
        return a;
    }

    private static void assertLoggedIn(String tel, String accid) {
        // A finished login opens MainActivity with type 3, logs the IM client into accid and
        // stores number, accid and userMerState true.
        assertEquals(3, started(MainActivity.class).getIntExtra("type", 0));
        assertEquals(accid, NIMStandIn.loggedInAccount());
        assertEquals(tel, SPManager.getInstance().getString("userMerTel", ""));
        assertEquals(accid, SPManager.getInstance().getString("userMerAccid", ""));
        assertTrue(SPManager.getInstance().getBoolean("userMerState", false));
    }

    @Test
    public void loginChecksStoresUserAndLogsInToIm() {
        LoginActivity a = open(LoginActivity.class, null);
        // Nothing typed: the account is asked for first, then the password.
        click(a, R.id.mLoginBtn);
        toast("请输入登录账号");
        type(a, R.id.mLoginPhoneNumber, TEL);
        click(a, R.id.mLoginBtn);
        toast("请输入登录密码");
        // A number the backend does not know is rejected as not registered.
        type(a, R.id.mLoginPhoneNumber, "23800000001");
        type(a, R.id.mLoginPassword, PASS);
        click(a, R.id.mLoginBtn);
        toast("账号未注册");
        click(a, R.id.mLoginWB);
        toast("该功能暂未开放");

        EditText pwd = a.findViewById(R.id.mLoginPassword);
        // Each click toggles the password field between visible and hidden.
        click(a, R.id.mLoginImageBtn);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.mLoginImageBtn);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        login(TEL, "wrong");
        toast("账号密码错误");
        // An e-mail address works as the account too and reaches the seeded account.
        login("wang@clinic.example", PASS);
        assertLoggedIn(TEL, ACCID);
        assertEquals(1, SPManager.getInstance().getInt("userMerId", 0));

        // A new login screen comes up prefilled with the stored number and password, and Back goes
        // to MainActivity and finishes it.
        LoginActivity again = open(LoginActivity.class, null);
        assertEquals(TEL, ((EditText) again.findViewById(R.id.mLoginPhoneNumber)).getText().toString());
        assertEquals(PASS, ((EditText) again.findViewById(R.id.mLoginPassword)).getText().toString());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, started(MainActivity.class).getIntExtra("type", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void platformLoginBindsExistingAccountThenLogsIn() {
        // A WeChat uid that no account is bound to sends the login to AssociatedAccountActivity.
        System.setProperty("umeng.uid.WEIXIN", "WX-NEW");
        LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.mLoginWX);
        Intent bind = started(AssociatedAccountActivity.class);
        assertEquals("WX-NEW", bind.getStringExtra("uid"));
        assertEquals("wechat", bind.getStringExtra("platform"));

        AssociatedAccountActivity b = open(AssociatedAccountActivity.class, bind);
        type(b, R.id.mAssociatedPhone, "13800000002");
        click(b, R.id.mAssociatedSendCode);
        String code = code("13800000002");
        // A wrong code takes the failure branch of showjudgeMsg.
        type(b, R.id.mAssociatedCode, "x");
        click(b, R.id.mAssociatedSumbit);
        toast("验证码错误");
        type(b, R.id.mAssociatedCode, code);
        // The right code is confirmed, the bind request follows, and the existing account accid2
        // is logged in.
        click(b, R.id.mAssociatedSumbit);
        assertLoggedIn("13800000002", "accid2");

        // After a reset, the same WeChat uid is now bound and logs in directly.
        NIMStandIn.reset();
        click(open(LoginActivity.class, null), R.id.mLoginWX);
        assertLoggedIn("13800000002", "accid2");
    }

    @Test
    public void registerBoundToPlatformFromAssociatedAccount() {
        // Intent in the shape the login screen uses for an unbound platform.
        Intent bind = new Intent().putExtra("uid", "QQ-NEW").putExtra("platform", "qq");
        click(open(AssociatedAccountActivity.class, bind), R.id.mAssociatedRegister);
        Intent reg = started(RegisterActivity.class);
        assertEquals(1, reg.getIntExtra("guanlian", 0));
        // The controller is kept so the confirm screen can be destroyed below.
        ActivityController<ConfirmRegisterActivity> cc = Robolectric.buildActivity(ConfirmRegisterActivity.class,
                verifyPhone(reg, "13900000002")).setup();
        ConfirmRegisterActivity c = cc.get();
        type(c, R.id.mConfirmPassword, "newpass");
        type(c, R.id.mConfirmPasswordTwo, "newpass");
        click(c, R.id.mConfirmSumbit);
        // Completes only after the registration step has finished RegisterActivity.
        TestBackend.await(() -> RegisterActivity.instance.isFinishing());
        if (c.isFinishing()) {
            cc.destroy(); // as on a device; the login that follows the binding must still complete
        }
        // The new account, accid3, is logged in through the platform binding.
        assertLoggedIn("13900000002", "accid3");
        assertTrue(c.isFinishing());

        NIMStandIn.reset();
        // The QQ uid that was just bound now logs straight into the new account.
        System.setProperty("umeng.uid.QQ", "QQ-NEW");
        click(open(LoginActivity.class, null), R.id.mLoginQQ);
        assertLoggedIn("13900000002", "accid3");
    }

    /** RegisterActivity: code sent and checked for tel; returns the intent it opens ConfirmRegisterActivity with. */
    private Intent verifyPhone(Intent intent, String tel) {
        RegisterActivity r = open(RegisterActivity.class, intent);
        type(r, R.id.mRegisterPhoneNumer, tel);
        click(r, R.id.mRegisterSendCode);
        // An e-mail address is required before submitting, as the next test shows.
        type(r, R.id.mRegisterMailbox, tel + "@mail.example");
        type(r, R.id.mRegisterVerificationCode, code(tel));
        click(r, R.id.mRegisterSumbit);
        Intent next = started(ConfirmRegisterActivity.class);
        assertEquals(tel, next.getStringExtra("tel"));
        return next;
    }

    @Test
    public void registerChecksCountdownAndNewAccountLogsIn() {
        RegisterActivity r = open(RegisterActivity.class, null);
        // Empty, a 10-digit number and an already registered number are each rejected with their
        // own message before a code is sent.
        click(r, R.id.mRegisterSendCode);
        toast("请填写您的手机号");
        type(r, R.id.mRegisterPhoneNumer, "1390000000");
        click(r, R.id.mRegisterSendCode);
        toast("请确认手机号码是否正确");
        type(r, R.id.mRegisterPhoneNumer, TEL);
        click(r, R.id.mRegisterSendCode);
        toast("该手机号已注册");
        type(r, R.id.mRegisterPhoneNumer, "13900000009");
        click(r, R.id.mRegisterSendCode);
        toast("验证码已发送");
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown button replaces the send button, starts at 59 and hands back after 60
        // seconds.
        Button second = r.findViewById(R.id.mRegisterSendCode2);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("倒计时(59)", second.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.mRegisterSendCode).getVisibility());

        click(r, R.id.mRegisterSumbit);
        toast("请填写您的邮箱");
        // "new@mail" is rejected as an address even with a code filled in.
        type(r, R.id.mRegisterMailbox, "new@mail");
        type(r, R.id.mRegisterVerificationCode, "1");
        click(r, R.id.mRegisterSumbit);
        toast("请填写正确的邮箱");

        // Empty, mismatched and then matching passwords; the last one opens the login screen and
        // finishes both registration screens.
        ConfirmRegisterActivity c = open(ConfirmRegisterActivity.class, verifyPhone(null, "13900000001"));
        click(c, R.id.mConfirmSumbit);
        toast("请输入密码");
        type(c, R.id.mConfirmPassword, "newpass");
        type(c, R.id.mConfirmPasswordTwo, "newpas");
        click(c, R.id.mConfirmSumbit);
        toast("输入的密码不一致");
        type(c, R.id.mConfirmPasswordTwo, "newpass");
        click(c, R.id.mConfirmSumbit);
        started(LoginActivity.class);
        assertTrue(c.isFinishing());
        assertTrue(RegisterActivity.instance.isFinishing());

        LoginActivity a = open(LoginActivity.class, null);
        // Nothing is typed here, so the login screen must be prefilled with the credentials just
        // registered.
        click(a, R.id.mLoginBtn);
        assertLoggedIn("13900000001", "accid3");
    }

    @Test
    public void forgotPasswordResetsIt() {
        ForgotPasswordActivity f = open(ForgotPasswordActivity.class, null);
        // A 10-digit number is rejected; the seeded number moves on to step 2, which needs the
        // code, and then to step 3.
        type(f, R.id.mForgotPhoneNumber, "1380000000");
        click(f, R.id.mForgotBtn);
        toast("请确认账号是否正确");
        type(f, R.id.mForgotPhoneNumber, TEL);
        click(f, R.id.mForgotBtn);
        ForgotPassword2Activity f2 = open(ForgotPassword2Activity.class, started(ForgotPassword2Activity.class));
        click(f2, R.id.mForgotBtn2);
        toast("验证码不能为空");
        type(f2, R.id.mForgotPhoneNumber2, code(TEL));
        click(f2, R.id.mForgotBtn2);
        ForgotPassword3Activity f3 = open(ForgotPassword3Activity.class, started(ForgotPassword3Activity.class));
        // Only the first field is filled, so the passwords do not match.
        type(f3, R.id.mConfirmPassword3, "reset1");
        click(f3, R.id.mForgotBtn3);
        toast("输入的密码不一致");
        type(f3, R.id.mConfirmPasswordTwo3, "reset1");
        click(f3, R.id.mForgotBtn3);
        started(LoginActivity.class);
        // A reset finishes all three screens and opens the login screen.
        assertTrue(f.isFinishing() && f2.isFinishing() && f3.isFinishing());

        // The old password no longer works, and the new one does.
        login(TEL, PASS);
        toast("账号密码错误");
        login(TEL, "reset1");
        assertLoggedIn(TEL, ACCID);
    }

    @Test
    public void changePasswordChecksOldOne() {
        // Id "1" is the seeded account's userMerId.
        ChangePasswordActivity c = open(ChangePasswordActivity.class, new Intent().putExtra("id", "1"));
        click(c, R.id.mChangeSumbit);
        toast("请输入原密码");
        type(c, R.id.mChangePasswordOld, "wrong");
        type(c, R.id.mChangePassword, "changed");
        click(c, R.id.mChangeSumbit);
        toast("输入的密码不一致");
        type(c, R.id.mChangePasswordTwo, "changed");
        // Wrong old password: the test waits for the answer to replace the mismatch toast, since
        // toast() looks at the latest one only, and no screen opens.
        click(c, R.id.mChangeSumbit);
        TestBackend.await(() -> !ShadowToast.getTextOfLatestToast().equals("输入的密码不一致"));
        assertNull(shadowOf(c).getNextStartedActivity());
        // The correct old password opens MainActivity and finishes the screen; the changed
        // password then logs in.
        type(c, R.id.mChangePasswordOld, PASS);
        click(c, R.id.mChangeSumbit);
        started(MainActivity.class);
        assertTrue(c.isFinishing());

        login(TEL, "changed");
        assertLoggedIn(TEL, ACCID);
        // Without an id extra, the back button still finishes the screen.
        c = open(ChangePasswordActivity.class, null);
        click(c, R.id.ll_back);
        assertTrue(c.isFinishing());
    }

    @Test
    public void logoutFromMineTabAndKickOut() {
        login(TEL, PASS);
        assertLoggedIn(TEL, ACCID);
        // Type 4 opens the Mine tab; the idle gives its fragment time to load.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", 4)).setup();
        TestBackend.idle(300);
        View mine = main.get().baseFragmentMap.get(4).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        mine.findViewById(R.id.mChangePassword).performClick();
        // The change-password entry passes the stored userMerId as id.
        assertEquals("1", started(ChangePasswordActivity.class).getStringExtra("id"));

        // Another device logs in: the alert shows once, its button logs out and opens LoginActivity.
        NIMStandIn.loginFromOtherDevice(ACCID);
        TestBackend.idle(200);
        // Scans every dialog shown so far and fails if more than one alert is among them.
        AlertDialog alert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                assertNull("alert shown twice", alert);
                alert = (AlertDialog) d;
            }
        }
        // The "dialog" flag is set while the alert is up, and confirming it clears userMerId.
        assertTrue(SPManager.getInstance().getBoolean("dialog", false));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(LoginActivity.class);
        assertEquals(0, SPManager.getInstance().getInt("userMerId", 0));
        // A new IM login clears the "dialog" flag again.
        NIMClient.getService(AuthService.class).login(new LoginInfo(ACCID, "t"));
        TestBackend.await(() -> !SPManager.getInstance().getBoolean("dialog", true));

        // Logout through the Mine tab's confirm popup.
        login(TEL, PASS);
        assertLoggedIn(TEL, ACCID);
        // Pause and resume make the tab read the login state again.
        main.pause().resume();
        mine.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button in the popup that the logout click opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mQueDingBtn).performClick();
        started(LoginActivity.class);
        // Logout signs out of IM and clears the stored state and accid.
        assertNull(NIMStandIn.loggedInAccount());
        assertFalse(SPManager.getInstance().getBoolean("userMerState", true));
        assertEquals("", SPManager.getInstance().getString("userMerAccid", ""));
        main.pause().resume();
        // After resuming, the tab shows the login prompt and hides logout.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mClickLogin).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void screenLeftBeforeItsAnswerTakesNoCallback() {
        // The screen is destroyed before the backend answers, and the time passed lets the answer
        // arrive afterwards; no exception may escape.
        assertEquals("[]", TestBackend.uncaught(() -> {
            ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
            type(c.get(), R.id.mLoginPhoneNumber, TEL);
            type(c.get(), R.id.mLoginPassword, PASS);
            c.get().findViewById(R.id.mLoginBtn).performClick();
            c.pause().stop().destroy();
            TestBackend.pass(1000);
        }).toString());
    }

    @Test
    public void kickOutAlertIsRaisedByAnOpenScreenAndClosesWithIt() {
        NIMClient.getService(AuthService.class).login(new LoginInfo(ACCID, "t"));
        // A screen created and destroyed first must not raise the alert; MainActivity, still open,
        // does.
        Robolectric.buildActivity(ChangePasswordActivity.class).setup().pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NIMStandIn.loginFromOtherDevice(ACCID);
        TestBackend.idle(200);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Destroying the screen that raised the alert dismisses it.
        main.pause().stop().destroy();
        assertFalse(alert.isShowing());
    }

    @Test
    public void entryShowsVerdictOnTypedAddress() throws Exception {
        // Expected lines follow the format of EmailCheck.printVerdict.
        assertEquals("wang@clinic.example 是有效的邮箱地址", entry("wang@clinic.example"));
        assertEquals("wang@clinic 不是有效的邮箱地址", entry("wang@clinic"));
    }

    private static String entry(String typed) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Swaps the standard streams, types one line into Entry.main and restores the streams in
        // finally even if the call throws.
        try {
            System.setIn(new ByteArrayInputStream((typed + "\n").getBytes("UTF-8")));
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            Method main = Class.forName("com.obvimex.www.util.Entry").getMethod("main", String[].class);
            // Lets the call go through even when Entry or its main is not public.
            main.setAccessible(true);
            main.invoke(null, (Object) new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString("UTF-8").trim();
    }
}
