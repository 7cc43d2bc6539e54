/*
 * Drives the live room activity and its full-screen player under Robolectric. It checks which
 * media view a live or not-live session shows, which page a tab click or a full-screen result
 * selects, and how the info, questions, chat and viewers pages behave. It also checks how the
 * full-screen activity reacts to phone-state broadcasts. setUp runs before each test; most tests
 * then call login before room, since a room built before login shows the logged-out chat hint. The
 * helpers page, open, rows and send locate fragments, read list rows and post messages, calling
 * TestBackend.idle before the assertions that follow.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMStandIn;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.obvimex.www.fragment.zhibo.DirectBroadCastingRoomActivity;
import com.obvimex.www.fragment.zhibo.FullScreenZhiBoActivity;
import com.obvimex.www.fragment.zhibo.GuanKanFragment;
import com.obvimex.www.fragment.zhibo.JiangShiJianJieFragment;
import com.obvimex.www.fragment.zhibo.KeChengJianJieFragment;
import com.obvimex.www.fragment.zhibo.LiaoTianShiFragment;
import com.obvimex.www.fragment.zhibo.TaoLunFragment;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.LoginActivity;
import com.obvimex.www.util.storage.LivePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The live room, its pages and the full-screen player, on the backend, IM and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Room ids handed to NIMStandIn: CHAT is the chat page's room and the one whose creator sets
     * creatorme, QUESTIONS is the questions page's room.
     */
    private static final String CHAT = "63499007";
    private static final String QUESTIONS = "63874910";
    /**
     * ME is made creator in the creator tests; OTHER is the second member that gets muted or
     * refused.
     */
    private static final String ME = "accid1";
    private static final String OTHER = "accid2";
    /**
     * Shared SPManager: tests write the login keys the screens read and read back keys the room
     * writes, such as creator and creatorme.
     */
    private final SPManager sp = SPManager.getInstance();

    @Before
    public void setUp() {
        TestBackend.start();
        // The second test resets NIMStandIn again before switching account, so that creator is
        // gone when creatorme is checked.
        NIMStandIn.reset();
    }

    /**
     * Both halves are used: the SPManager keys decide what the chat page offers, and the
     * AuthService login is what makes NIMStandIn.loggedInAccount non-null.
     */
    private void login(String account, String name) {
        sp.putBoolean("userMerState", true);
        sp.putString("userMerAccid", account);
        sp.putString("userMerName", name);
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
        TestBackend.idle(50);
    }

    /**
     * ZhiBoStart picks live (texture shown, player running) or not live (image shown);
     * living_content holds an img tag so the info test can see it widened.
     */
    private DirectBroadCastingRoomActivity room(boolean live) {
        Intent intent = new Intent().putExtra("ZhiBoStart", live).putExtra("img", "img/live.png")
                .putExtra("living_content", "<p>课程内容</p><img src=\"a.png\">")
                .putExtra("jiangshi_content", "<p>讲师介绍</p>");
        DirectBroadCastingRoomActivity room = Robolectric.buildActivity(DirectBroadCastingRoomActivity.class, intent)
                .setup().get();
        // setup() takes the activity through create, start and resume; the idle lets work it
        // posted run before the caller inspects it.
        TestBackend.idle(100);
        return room;
    }

    private static <T extends Fragment> T page(Activity activity, Class<T> type) {
        // The room is a support FragmentActivity, so its pages live in the support fragment
        // manager, not the platform one.
        return page(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /** The first fragment of the type in the manager or, below it, in a fragment's own children. */
    private static <T extends Fragment> T page(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first: a non-matching fragment's children are searched before its next
            // sibling, so pages nested in a tab container are still found; null means none
            // anywhere.
            T found = type.isInstance(f) ? type.cast(f) : page(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T open(DirectBroadCastingRoomActivity room, int tab, Class<T> type) {
        // Asserting visibility right after the click makes a tab wired to the wrong page fail here
        // instead of in a later lookup.
        room.findViewById(tab).performClick();
        TestBackend.idle(100);
        T page = page(room, type);
        assertTrue(page.isVisible());
        return page;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the named field must be
        // declared there, not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /** Texts of a list's rows: each row's TextViews joined with "|". */
    private static String rows(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView has no child rows and rows would
        // return an empty string; only rows that fit in the 2000-pixel height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Only direct TextView children count, and any TextView subclass such as a Button
                // does too, so a mute label shows up as a column; two chat rows give
                // "小明|大家好|\n小红|你好|\n".
                if (row.getChildAt(j) instanceof TextView) {
                    sb.append(((TextView) row.getChildAt(j)).getText()).append('|');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void send(Fragment page, String text) {
        ((EditText) view(page, R.id.editTextMessage)).setText(text);
        View button = view(page, R.id.buttonSendMessage);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, with no ACTION_UP, so the chat assertions after send
        // rely on the button acting on the down event alone.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestBackend.idle(100);
    }

    @Test
    public void roomPlaysStreamEntersChatRoomAndFullScreenResultSelectsPage() throws Exception {
        login(ME, "主播");
        // Making ME the creator of CHAT is what turns creatorme true and stores ME under creator.
        NIMStandIn.setRoomCreator(CHAT, ME);
        DirectBroadCastingRoomActivity room = room(true);
        // The creator flags arrive asynchronously, so the later assertions wait until creatorme is
        // set.
        TestBackend.await(() -> sp.getBoolean("creatorme", false));
        assertEquals(ME, sp.getString("creator", ""));
        assertEquals(View.VISIBLE, room.findViewById(R.id.mZhiBoTexture).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.mZhiBoImg).getVisibility());
        // Advancing the main looper clock by two seconds must move the live player to at least
        // 2000 ms, so playback follows the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((LivePlayer) field(room, "player")).getCurrentPosition() >= 2000);

        room.findViewById(R.id.mFullScreen).performClick();
        Intent full = shadowOf(room).getNextStartedActivity();
        assertEquals(FullScreenZhiBoActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("path").startsWith("http"));
        // yemian 2 is what the full-screen chat button returns (index 2 in the last test), so the
        // room must show the chat page and colour its tab 4A90E2.
        shadowOf(room).receiveResult(full, 1, new Intent().putExtra("yemian", 2));
        TestBackend.idle(100);
        assertTrue(page(room, LiaoTianShiFragment.class).isVisible());
        assertEquals(room.getResources().getColor(R.color.color_4A90E2),
                ((TextView) room.findViewById(R.id.mTabLiaoTian)).getCurrentTextColor());

        // Someone else in the room: not its creator; a session that is not live shows its image.
        NIMStandIn.reset();
        login(OTHER, "观众");
        DirectBroadCastingRoomActivity notLive = room(false);
        // The default true for creatorme means a missing key cannot pass; the wait also covers the
        // login finishing.
        TestBackend.await(() -> NIMStandIn.loggedInAccount() != null && !sp.getBoolean("creatorme", true));
        assertEquals(View.VISIBLE, notLive.findViewById(R.id.mZhiBoImg).getVisibility());
        notLive.findViewById(R.id.mFullScreen).performClick();
        // A not-live room starts nothing from the full-screen button.
        assertNull(shadowOf(notLive).getNextStartedActivity());
    }

    @Test
    public void infoPageShowsCourseAndLecturerHtmlWithWidenedImages() {
        // No login here; the info page is the room's first visible page.
        DirectBroadCastingRoomActivity room = room(false);
        KeChengJianJieFragment course = page(room, KeChengJianJieFragment.class);
        assertTrue(course.isVisible());
        // The data of the last loadDataWithBaseURL must hold the course text and a width="100%"
        // that the img tag from room's extra did not have.
        String html = shadowOf((WebView) view(course, R.id.mWebViewKe)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("课程内容") && html.contains("width=\"100%\""));

        room.findViewById(R.id.mJaingShi).performClick();
        TestBackend.idle(100);
        JiangShiJianJieFragment lecturer = page(room, JiangShiJianJieFragment.class);
        assertTrue(lecturer.isVisible());
        // Showing the lecturer page hides the course page.
        assertFalse(course.isVisible());
        assertTrue(shadowOf((WebView) view(lecturer, R.id.mWebViewShi)).getLastLoadDataWithBaseURL().data
                .contains("讲师介绍"));
    }

    @Test
    public void questionsPageEntersItsRoomListsAndSendsQuestions() {
        login(ME, "小明");
        TaoLunFragment questions = open(room(false), R.id.mTabTiWen, TaoLunFragment.class);
        // The input appears only after the questions room is entered, so messages sent earlier
        // could be missed.
        TestBackend.await(() -> view(questions, R.id.editTextMessage).getVisibility() == View.VISIBLE);
        NIMStandIn.sendFromMember(QUESTIONS, "b", "小红", "能讲讲适应证吗");
        // One message into each room: the list must show only the QUESTIONS one plus the user's
        // own question, two rows in order.
        NIMStandIn.sendFromMember(CHAT, "c", "小刚", "聊天不是提问");
        TestBackend.idle(100);
        ((EditText) view(questions, R.id.editTextMessage)).setText("术后多久复查");
        view(questions, R.id.buttonSendMessage).performClick();
        TestBackend.idle(100);
        assertEquals("小红|能讲讲适应证吗|\n小明|术后多久复查|\n",
                rows((RecyclerView) view(questions, R.id.messageListView)));
        // Index 1 because 小红's question, sent first, is index 0 in the QUESTIONS room.
        assertEquals("术后多久复查", NIMStandIn.messages(QUESTIONS).get(1).getContent());
    }

    @Test
    public void chatPageHintsLoginSendsReceivesAndFollowsMutes() throws Exception {
        LiaoTianShiFragment loggedOut = open(room(false), R.id.mTabLiaoTian, LiaoTianShiFragment.class);
        // A room built before login shows this hint in place of the input and opens a dialog when
        // tapped.
        assertEquals("您现在还不能发言，请去登录", text(loggedOut, R.id.editTextMessage2));
        assertEquals(View.GONE, view(loggedOut, R.id.editTextMessage).getVisibility());
        view(loggedOut, R.id.editTextMessage2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        login(ME, "小明");
        LiaoTianShiFragment chat = open(room(false), R.id.mTabLiaoTian, LiaoTianShiFragment.class);
        assertEquals(View.VISIBLE, view(chat, R.id.editTextMessage).getVisibility());
        send(chat, "大家好");
        NIMStandIn.sendFromMember(CHAT, "b", "小红", "你好");
        TestBackend.idle(100);
        assertEquals("小明|大家好|\n小红|你好|\n", rows((RecyclerView) view(chat, R.id.messageListView)));
        // A batch adds each of its messages for this room once.
        ((Observer<List<ChatRoomMessage>>) field(chat, "incomingChatRoomMsg")).onEvent(Arrays.asList(
                new ChatRoomMessage(CHAT, "b", "小红", MsgTypeEnum.text, "一"),
                new ChatRoomMessage(QUESTIONS, "c", "小刚", MsgTypeEnum.text, "别处"),
                new ChatRoomMessage(CHAT, "b", "小红", MsgTypeEnum.text, "二")));
        assertEquals("小明|大家好|\n小红|你好|\n小红|一|\n小红|二|\n",
                rows((RecyclerView) view(chat, R.id.messageListView)));

        // A muted member's send is refused with a toast, and the hint switches to 禁言中... while the
        // input hides.
        NIMStandIn.muteMember(CHAT, ME, true);
        send(chat, "还能说吗");
        assertEquals("在禁言列表中，不允许发言", ShadowToast.getTextOfLatestToast());
        assertEquals("禁言中...", text(chat, R.id.editTextMessage2));
        assertEquals(View.GONE, view(chat, R.id.editTextMessage).getVisibility());

        NIMStandIn.muteMember(CHAT, ME, false);
        // Whole-room mute gives a different toast; a room opened afterwards shows 聊天室未开启 with no
        // input.
        NIMStandIn.muteRoom(CHAT, true);
        TestBackend.idle(100);
        send(chat, "全体禁言了吗");
        assertEquals("聊天室处于整体禁言状态,只有管理员能发言", ShadowToast.getTextOfLatestToast());
        LiaoTianShiFragment reopened = open(room(false), R.id.mTabLiaoTian, LiaoTianShiFragment.class);
        assertEquals("聊天室未开启", text(reopened, R.id.editTextMessage2));
        assertEquals(View.GONE, view(reopened, R.id.editTextMessage).getVisibility());
    }

    @Test
    public void viewersPageListsMembersAndCreatorMutesInBothRooms() {
        login(ME, "主播");
        // ME creates both rooms, so a mute from the viewers list must reach both.
        NIMStandIn.setRoomCreator(CHAT, ME);
        NIMStandIn.setRoomCreator(QUESTIONS, ME);
        NIMStandIn.enterAsOtherMember(CHAT, OTHER, "小红");
        NIMStandIn.enterAsGuest(CHAT, "g", "游客1");
        DirectBroadCastingRoomActivity room = room(false);
        TestBackend.await(() -> sp.getBoolean("creatorme", false));
        GuanKanFragment viewers = open(room, R.id.mTabGuanKan, GuanKanFragment.class);
        RecyclerView list = (RecyclerView) view(viewers, R.id.mGuanKanRecyc);
        // Rows list ME by account id, then the member and the guest by name, each with a 禁言
        // column.
        assertEquals(ME + "|禁言|\n小红|禁言|\n游客1|禁言|\n", rows(list));

        // Child 1 is 小红's row; one click mutes OTHER in both rooms and flips its label to 解除禁言, a
        // second click undoes both.
        list.getChildAt(1).findViewById(R.id.mGuanKanJinYan).performClick();
        TestBackend.idle(100);
        assertTrue(NIMStandIn.isMemberMuted(CHAT, OTHER) && NIMStandIn.isMemberMuted(QUESTIONS, OTHER));
        assertEquals(ME + "|禁言|\n小红|解除禁言|\n游客1|禁言|\n", rows(list));
        list.getChildAt(1).findViewById(R.id.mGuanKanJinYan).performClick();
        TestBackend.idle(100);
        assertFalse(NIMStandIn.isMemberMuted(CHAT, OTHER) || NIMStandIn.isMemberMuted(QUESTIONS, OTHER));
        assertEquals(ME + "|禁言|\n小红|禁言|\n游客1|禁言|\n", rows(list));

        // Someone else is refused; the row stays.
        login(OTHER, "小红");
        GuanKanFragment notCreator = open(room(false), R.id.mTabGuanKan, GuanKanFragment.class);
        RecyclerView others = (RecyclerView) view(notCreator, R.id.mGuanKanRecyc);
        // Called for its layout pass only, so getChildAt(0) exists before the click.
        rows(others);
        others.getChildAt(0).findViewById(R.id.mGuanKanJinYan).performClick();
        TestBackend.idle(100);
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertFalse(NIMStandIn.isMemberMuted(CHAT, OTHER));
        // This list shows only 小红 and 游客1, and the refused click leaves it unchanged.
        assertEquals("小红|禁言|\n游客1|禁言|\n", rows(others));
    }

    @Test
    public void fullScreenShowsFileNamePlaysAndButtonsChoosePage() throws Exception {
        Intent intent = new Intent().putExtra("path", "http://pull.example/live/abc.flv");
        ActivityController<FullScreenZhiBoActivity> c = Robolectric.buildActivity(FullScreenZhiBoActivity.class, intent);
        FullScreenZhiBoActivity full = c.setup().get();
        // The label is the URL's last path segment: ".../live/abc.flv" gives "abc.flv".
        assertEquals("abc.flv", ((TextView) full.findViewById(R.id.file_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LivePlayer player = (LivePlayer) field(full, "player");
        long played = player.getCurrentPosition();
        assertTrue(played >= 1000);
        // A call stops the stream, its end opens it again.
        full.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 0 after an off-hook broadcast shows the stream stopped; after the idle
        // broadcast it must advance again.
        assertEquals(0, player.getCurrentPosition());
        full.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getCurrentPosition() > 0);

        // Without userMerState set in this test, the questions button sends the user to login,
        // cancels the result and finishes.
        full.findViewById(R.id.mTiWen).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(full).getResultCode());
        assertTrue(full.isFinishing());

        sp.putBoolean("userMerState", true);
        // Button order gives the yemian each returns: mXinXi 0, mTiWen 1, mLiaoTianShi 2, mGeRen
        // 3.
        int[] buttons = {R.id.mXinXi, R.id.mTiWen, R.id.mLiaoTianShi, R.id.mGeRen};
        for (int i = 0; i < 4; i++) {
            // A fresh activity per button, since each click finishes the one it is on.
            FullScreenZhiBoActivity f = Robolectric.buildActivity(FullScreenZhiBoActivity.class, intent).setup().get();
            f.findViewById(buttons[i]).performClick();
            assertEquals(1, shadowOf(f).getResultCode());
            assertEquals(i, shadowOf(f).getResultIntent().getIntExtra("yemian", -1));
            assertTrue(f.isFinishing());
        }
    }
}
