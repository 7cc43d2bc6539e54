/*
 * Drives the app's content screens under Robolectric against a local backend started before each
 * test, and checks both what they show and which activity each tap starts. Each test builds its
 * screen through main, search or video, which also record it as host, so started can read that
 * activity's next launch intent and check its target class. Answers arrive asynchronously, so
 * every wait goes through until, which advances the main looper 100 ms per check. click idles the
 * looper after each tap so posted handlers run before the next assertion. A few tests stop the
 * server first to cover failed loads.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.activity.SearchBoxActivity;
import com.obvimex.www.activity.VideoActivity;
import com.obvimex.www.fragment.zhibo.DirectBroadCastingRoomActivity;
import com.obvimex.www.fragment.zhibo.LiveStreamingFragment;
import com.obvimex.www.fragment.zhibo.PlayBackFragment;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.BannerH5Activity;
import com.ms.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** The content screens against the backend stand-in's shipped data. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Kept so a test can stop it to make requests fail; reassigned when a test starts a new one.
     */
    private BackendServer server;
    /**
     * The activity whose launches started reads; main, search, video and one test assign it, and
     * it must be set before started is called.
     */
    private Activity host;

    @Before
    public void backend() {
        // Each test gets its own running server, so a test that stops it does not affect the next.
        server = TestBackend.start();
        // Reset before each test so the share assertion reads only this test's share.
        ShareAction.reset();
    }

    /** Waits for the answers while the main looper's clock runs (refresh animations, delayed posts). */
    private static void until(BooleanSupplier condition) {
        // Each check first moves the main looper's clock 100 ms forward, so delayed posts and
        // animations progress between checks; without it a condition that needs posted work could
        // never become true.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Builds MainActivity through its full lifecycle, switches the bottom bar to the given index,
     * which is also the baseFragmentMap key of that tab's fragment, and makes it the host.
     */
    private MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBottomBarLayout.setCurrentItem(tab);
        host = main;
        return main;
    }

    /**
     * The fragment must already have its view, since getView returns null before that and the
     * lookup would then throw.
     */
    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a count also waits for the adapter; for
     * example count == 5 stays false both before binding and with fewer rows.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Trimmed so assertions ignore surrounding spaces in bound text.
     */
    private static String text(TextView v) {
        return v.getText().toString().trim();
    }

    /** Clicks and lets the click's own posts run (the bindings ignore a click until then). */
    private static void click(View v) {
        // performClick returns false when the view has no click listener, so an unbound view fails
        // here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out and bound, so
        // the click waits for that.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private Intent started(Class<?> activity) {
        // Each call takes one recorded launch from host, so calls must follow the order in which
        // the launches happened.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The default -1 makes a missing id fail, while a missing type reads as 0 and passes when 0 is
     * expected.
     */
    private void assertVideo(int videoId, int type) {
        Intent intent = started(VideoActivity.class);
        assertEquals(videoId, intent.getIntExtra("videoId", -1));
        assertEquals(type, intent.getIntExtra("type", 0));
    }

    /**
     * Checks the room was started with the session's start flag, its two texts and its image path
     * as loaded from the backend.
     */
    private void assertLiveRoom() {
        Intent room = started(DirectBroadCastingRoomActivity.class);
        assertTrue(room.getBooleanExtra("ZhiBoStart", false));
        assertEquals("本期讲解冠心病的诊断与治疗。", room.getStringExtra("living_content"));
        assertEquals("王医生，心内科主治医师。", room.getStringExtra("jiangshi_content"));
        assertEquals("files/live.png", room.getStringExtra("img"));
    }

    @Test
    public void homeShowsIndexBannerLiveCardAndVideosAndLeadsOn() {
        MainActivity main = main(0);
        Fragment home = main.baseFragmentMap.get(0);
        RecyclerView list = view(home, R.id.recycler);
        TextView cardTitle = view(home, R.id.title_home);
        TextView bannerTitle = view(home, R.id.tv_banner_title);
        // List, card and banner caption come from separate answers, so the wait covers all three.
        until(() -> count(list) == 5 && cardTitle.length() > 0 && bannerTitle.length() > 0);
        Banner banner = view(home, R.id.banner);
        String[] titles = {"今晚八点：心血管专题直播", "直播预告：儿科常见病"};
        // The caption must follow the page: it is checked on the current page, then on the other
        // of the two (1 - 0 = 1, 1 - 1 = 0).
        assertEquals(titles[banner.getViewPager().getCurrentItem()], text(bannerTitle));
        banner.getViewPager().setCurrentItem(1 - banner.getViewPager().getCurrentItem());
        assertEquals(titles[banner.getViewPager().getCurrentItem()], text(bannerTitle));
        assertEquals("心血管专题直播", text(cardTitle));
        assertEquals("冠心病的规范化诊疗", text(view(home, R.id.brief_introduction_home)));
        assertEquals("128", text(view(home, R.id.number_of_visitors_home)));
        assertEquals("2019-07-01 20:00", text(view(home, R.id.release_time)));
        // The search lists put this before their image paths.
        assertEquals("http://www.liveapp.example/", SPManager.getInstance().getString("userMerSiteurl", ""));

        // Row 1 is the second video, so it opens video id 2 with type 0.
        clickRow(list, 1);
        assertVideo(2, 0);
        click(view(home, R.id.mSearchBox));
        assertEquals("医生", started(SearchBoxActivity.class).getStringExtra("type"));
        // The live card opens the room once a session has loaded.
        click(view(home, R.id.v));
        assertLiveRoom();
        // Each quick button must switch the bottom bar to its tab and show that tab's fragment;
        // the first and last both lead to tab 1.
        int[] buttons = {R.id.mHomeBtna, R.id.mHomeBtnb, R.id.mHomeBtnc, R.id.mDoctorXiaolong};
        int[] tabs = {1, 2, 3, 1};
        for (int i = 0; i < buttons.length; i++) {
            click(view(home, buttons[i]));
            assertEquals(tabs[i], main.mBottomBarLayout.getCurrentItem());
            assertTrue(main.baseFragmentMap.get(tabs[i]).isVisible());
        }
    }

    @Test
    public void doctorsTabPagesRefreshesAndOpensVideosBannersAndSearch() {
        MainActivity main = main(1);
        Fragment two = main.baseFragmentMap.get(1);
        RecyclerView list = view(two, R.id.recycler);
        SmartRefreshLayout refresh = view(two, R.id.refresh);
        // Page 1 once: a second first-page request would add its videos again.
        until(() -> count(list) == 5);
        // Time passes after the first count so that a duplicated first-page answer would have had
        // time to append.
        TestBackend.pass(1500);
        assertEquals(5, count(list));
        // Page 2 is empty: load more appends nothing; a refresh starts again at page 1.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // autoLoadMore and autoRefresh return whether a load started, so until retries them until
        // the layout accepts.
        until(refresh::autoLoadMore);
        until(() -> list.getAdapter() != before);
        assertEquals(5, count(list));
        RecyclerView.Adapter<?> loaded = list.getAdapter();
        until(refresh::autoRefresh);
        until(() -> list.getAdapter() != loaded);
        assertEquals(5, count(list));

        clickRow(list, 1);
        assertVideo(2, 0);
        Banner banner = view(two, R.id.bannerTwo);
        // Page 0 opens video 1; page 1 opens the web page at its URL.
        banner.clickPage(0);
        assertEquals(1, started(VideoActivity.class).getIntExtra("videoId", -1));
        banner.clickPage(1);
        assertEquals("http://www.app-host.example/files/notice.html", started(BannerH5Activity.class).getStringExtra("url"));
        // The caption is read after moving to page 1.
        banner.getViewPager().setCurrentItem(1);
        assertEquals("学术年会报名开启", text(view(two, R.id.tv_banner_title_two)));
        // Both the box and the icon beside it open the search with a type.
        for (int id : new int[]{R.id.mSearchBox, R.id.mSouSuo}) {
            click(view(two, id));
            assertEquals("医生", started(SearchBoxActivity.class).getStringExtra("type"));
        }
    }

    @Test
    public void clinicalTabLoadsThroughRefreshAndOpensExchangeVideos() {
        MainActivity main = main(2);
        Fragment clinical = main.baseFragmentMap.get(2);
        RecyclerView list = view(clinical, R.id.recycler);
        // The first load yields three items.
        until(() -> count(list) == 3);
        clickRow(list, 0);
        // The first row opens video 101, and its type 3 is carried into the launch.
        assertVideo(101, 3);
        click(view(clinical, R.id.mSouSuo));
        assertEquals("医生", started(SearchBoxActivity.class).getStringExtra("type"));
    }

    @Test
    public void liveTabListsPlaybacksAndOpensTheLoadedSession() {
        MainActivity main = main(3);
        Fragment three = main.baseFragmentMap.get(3);
        // The pager's current page is looked up by the pager's id; the wait covers the time until
        // the playback page is attached.
        until(() -> three.getChildFragmentManager().findFragmentById(R.id.mViewPager) instanceof PlayBackFragment);
        Fragment playBack = three.getChildFragmentManager().findFragmentById(R.id.mViewPager);
        RecyclerView list = view(playBack, R.id.mRecyclerView);
        until(() -> count(list) == 3);
        clickRow(list, 1);
        // Playback rows launch with type 1.
        assertVideo(202, 1);
        click(view(three, R.id.mSearchBox));
        // Search from this tab passes its own type.
        assertEquals("回放", started(SearchBoxActivity.class).getStringExtra("type"));

        // The first tab item swaps the pager to the live page.
        click(view(three, R.id.tab_item_1));
        until(() -> three.getChildFragmentManager().findFragmentById(R.id.mViewPager) instanceof LiveStreamingFragment);
        Fragment live = three.getChildFragmentManager().findFragmentById(R.id.mViewPager);
        // Title and banner caption load separately, so each has its own wait before the room entry
        // is clicked.
        until(() -> ((TextView) view(live, R.id.mLiveStreamTitle)).length() > 0);
        assertEquals("128", text(view(live, R.id.mLiveStreamRenShu)));
        until(() -> ((TextView) view(live, R.id.mLiveStreamingTv_banner_title)).length() > 0);
        click(view(live, R.id.mLiveStresmApartment));
        assertLiveRoom();
    }

    @Test
    public void liveCardWithoutSessionOpensNothing() {
        // With the server down, no session loads.
        server.stop();
        MainActivity main = main(3);
        Fragment three = main.baseFragmentMap.get(3);
        click(view(three, R.id.tab_item_1));
        until(() -> three.getChildFragmentManager().findFragmentById(R.id.mViewPager) instanceof LiveStreamingFragment);
        // Lets the failed requests settle before clicking.
        TestBackend.pass(1000);
        // Drops launches made during setup, so the assertion sees only what the two clicks start.
        shadowOf(main).clearNextStartedActivities();
        click(view(three.getChildFragmentManager().findFragmentById(R.id.mViewPager), R.id.mLiveStresmApartment));
        click(view(main.baseFragmentMap.get(0), R.id.v));
        // Neither the live page's room entry nor the home card may launch anything without a
        // session.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private SearchBoxActivity search(String type) {
        // The type extra selects what the search looks in; the tests pass the same values the tabs
        // send.
        SearchBoxActivity search = Robolectric.buildActivity(SearchBoxActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        host = search;
        return search;
    }

    private static void query(SearchBoxActivity search, String words) {
        EditText box = search.findViewById(R.id.ed_text);
        box.setText(words);
        // Fires the search key as the keyboard would, so the activity's editor-action listener
        // runs the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsDoctorsVideosTellsOfNoMatchAndClears() {
        SearchBoxActivity search = search("医生");
        RecyclerView list = search.findViewById(R.id.list_view);
        TextView note = search.findViewById(R.id.mSearchNo);
        query(search, "冠心病");
        // Both visibility and count are awaited, since the list turns visible when results arrive.
        until(() -> list.getVisibility() == View.VISIBLE && count(list) == 1);
        clickRow(list, 0);
        assertEquals(1, started(VideoActivity.class).getIntExtra("videoId", -1));

        query(search, "骨折");
        // A query with no matches shows the note and hides the list.
        until(() -> note.getVisibility() == View.VISIBLE);
        assertEquals("抱歉！没有找到相关视频", text(note));
        assertEquals(View.GONE, list.getVisibility());
        // Blank words are handled at once, with no request, so the note is checked without a wait.
        query(search, "  ");
        assertEquals("搜索你想观看的视频内容", text(note));

        query(search, "用药");
        until(() -> list.getVisibility() == View.VISIBLE);
        // The return button clears the box and empties and hides the list.
        click(search.findViewById(R.id.mSearchReturnBtn));
        assertEquals("", text(search.findViewById(R.id.ed_text)));
        assertEquals(0, count(list));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void searchFindsPlaybacksAndClearEmptiesThem() {
        SearchBoxActivity search = search("回放");
        RecyclerView list = search.findViewById(R.id.list_view);
        query(search, "心梗");
        until(() -> list.getVisibility() == View.VISIBLE && count(list) == 1);
        clickRow(list, 0);
        // Playback results open with type 1, like the live tab's rows.
        assertVideo(201, 1);
        // This control clears the results too.
        click(search.findViewById(R.id.mSearchReturn));
        assertEquals(0, count(list));
    }

    private VideoActivity video(int videoId, int type) {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("videoId", videoId).putExtra("type", type)).setup().get();
        host = video;
        // The title being filled is the sign that the detail answer has been bound.
        until(() -> ((TextView) video.findViewById(R.id.tv_title1)).length() > 0);
        return video;
    }

    private static void assertShown(Activity video, String title, String time, String hits, String content, String url) {
        assertEquals(title, text(video.findViewById(R.id.tv_title1)));
        assertEquals(time, text(video.findViewById(R.id.tv_time)));
        assertEquals(hits, text(video.findViewById(R.id.tv_count)));
        assertEquals(content, text(video.findViewById(R.id.tv_content)));
        // The player must have been given the video URL as its local source.
        AliyunVodPlayerView player = video.findViewById(R.id.video_view);
        assertEquals(url, player.getLocalSource().getSource());
    }

    @Test
    public void videoPageShowsEachKindAndHandsItsUrlToThePlayer() {
        assertShown(video(1, 0), "冠心病的早期筛查", "2019-05-01 10:00", "121", "心电图与运动试验的解读。",
                "http://www.app-host.example/files/demo.mp4");
        // Type 3 takes its URL from another host.
        assertShown(video(101, 3), "疑难病例讨论：胸痛待查", "2019-06-01 19:00", "211", "多学科病例讨论。",
                "http://clinic.example/files/demo.mp4");
        // The playback time follows the default zone, so it is pinned to UTC for the expected
        // string and restored in finally so later tests keep the original zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertShown(video(201, 1), "直播回放：急性心梗的识别", "2019-06-08 13:20", "302", "胸痛中心的流程。",
                    "http://www.app-host.example/files/demo.mp4");
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void videoPageSharesOpensTheStoreAndCloses() {
        VideoActivity video = video(2, 0);
        click(video.findViewById(R.id.iv_share));
        UMWeb web = ShareAction.lastShared().getMedia();
        // The share link is built from id 2 with type 1 in its path, although the page was opened
        // with type 0.
        assertEquals("http://www.app-host.example/index/video/livedetailH5/id/2/type/1", web.getUrl());
        assertEquals("高血压用药指南", web.getTitle());
        assertEquals("<p>常用降压药的选择。</p>", web.getDescription());
        assertEquals("http://www.app-host.example/files/video.png", web.getThumb().getUrl());
        // A toast confirms the share.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // This view opens an app store page with a VIEW intent.
        click(video.findViewById(R.id.rl));
        Intent store = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://appgallery.cloud.huawei.com/"));
        // The back control finishes the activity.
        click(video.findViewById(R.id.mViedoLl_back));
        assertTrue(video.isFinishing());
    }

    @Test
    public void videoPageToastsAFailedLoadAndLetsALateAnswerGo() {
        // An activity destroyed right after create must throw nothing when its answer arrives
        // later; the block's uncaught throwables, printed, must be an empty list.
        assertEquals("[]", TestBackend.uncaught(() -> {
            Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("videoId", 1)).create().destroy();
            TestBackend.pass(1000);
        }).toString());
        // With the server down, the failed load must show the network error toast and throw
        // nothing.
        server.stop();
        assertEquals("[]", TestBackend.uncaught(() -> {
            host = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("videoId", 1)).setup().get();
            until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        }).toString());
    }

    @Test
    public void listsTakeLoadMoreAfterAFailedFirstPage() {
        // The first pages fail because the server is down.
        server.stop();
        MainActivity main = main(2);
        // Main opened on tab 2 still creates tab 3's fragment, whose pager attaches the playback
        // page.
        Fragment three = main.baseFragmentMap.get(3);
        until(() -> three.getChildFragmentManager().findFragmentById(R.id.mViewPager) instanceof PlayBackFragment);
        Fragment playBack = three.getChildFragmentManager().findFragmentById(R.id.mViewPager);
        TestBackend.pass(1000);
        // The playback list gets its adapter; the clinical list, which has none yet, takes the answer.
        server = TestBackend.start();
        // Load more is then started on both lists.
        until(((SmartRefreshLayout) view(main.baseFragmentMap.get(2), R.id.refresh))::autoLoadMore);
        until(((SmartRefreshLayout) view(playBack, R.id.refresh))::autoLoadMore);
        // The playback list must end with an adapter and no rows.
        until(() -> count(view(playBack, R.id.mRecyclerView)) == 0);
        // Extra time lets any late answer arrive before the test ends.
        TestBackend.pass(500);
    }

    @Test
    public void bannerPageLoadsItsUrl() {
        BannerH5Activity page = Robolectric.buildActivity(BannerH5Activity.class,
                new Intent().putExtra("url", "http://www.app-host.example/files/notice.html")).setup().get();
        // The activity's web view is the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records the last URL loaded, so this checks that the url extra reaches the
        // web view.
        assertEquals("http://www.app-host.example/files/notice.html", shadowOf(web).getLastLoadedUrl());
    }
}
