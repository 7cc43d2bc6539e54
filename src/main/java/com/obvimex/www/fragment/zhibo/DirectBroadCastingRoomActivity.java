/*
 * Runs the live room from the extras sent by the home card. initData either asks the presenter for
 * the stream URL, which is handled in showUrlMsg where the player is built and started, or shows
 * the still image. It then always asks for the chat room address, which is handled in
 * showLiaoTianShi, and opens page 0. Tabs and pages share the indices 0 to 3 through showPage, and
 * each fragment is made on first use. Full screen stops the small player and hands the URL to
 * another activity; on return the player restarts and may jump to the page that screen sent back.
 * The header and field builders are static so TaoLunFragment can reuse them.
 */
package com.obvimex.www.fragment.zhibo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarex.myapplication.util.GlideUtil;
import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.DirectBroadBean;
import com.obvimex.www.bean.DuLiLiaoTianShiBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.contract.DirectBroadContract;
import com.obvimex.www.ui.contract.DirectBroadPresenter;
import com.obvimex.www.util.storage.AdvanceTextureView;
import com.obvimex.www.util.storage.LivePlayer;
import com.obvimex.www.util.storage.PlayerManager;
import com.obvimex.www.util.storage.VideoOptions;
import com.obvimex.www.util.storage.VideoScaleMode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 直播间: plays the live session in a small player (or shows its image when it is not live), enters
 * its chat room, and hosts the pages info (0), questions (1), chat (2) and viewers (3).
 */
public class DirectBroadCastingRoomActivity extends BaseActivity<DirectBroadPresenter>
        implements DirectBroadContract.View, View.OnClickListener {
    /**
     * Used both in the address request fields and in fetchRoomInfo, so both refer to the same
     * room.
     */
    public static final String ROOM_ID = "63499007";
    private static final String APP_KEY = "liveroom-demo-appkey";
    private static final String APP_SECRET = "liveroom-demo-secret";
    /**
     * The request code for the full-screen activity; onActivityResult matches on it.
     */
    private static final int FULL_SCREEN = 1;
    private AdvanceTextureView mZhiBoTexture;
    private ImageView mZhiBoImg;
    private TextView[] tabs;
    /**
     * The slots are indexed like tabs and stay null until their page is first shown.
     */
    private BaseFragment[] pages = new BaseFragment[4];
    private LivePlayer player;
    /**
     * Null until a stream URL arrives. onClick uses that to ignore full screen while no stream is
     * playing.
     */
    private String path;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_direct_broad_casting_room;
    }

    @Override
    protected void initUI() {
        mZhiBoTexture = findViewById(R.id.mZhiBoTexture);
        mZhiBoImg = findViewById(R.id.mZhiBoImg);
        findViewById(R.id.mFullScreen).setOnClickListener(this);
        // The order of these views sets each tab's index, and that index must match the cases in
        // newPage.
        tabs = new TextView[]{findViewById(R.id.mTabXinXi), findViewById(R.id.mTabTiWen),
                findViewById(R.id.mTabLiaoTian), findViewById(R.id.mTabGuanKan)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // A missing extra counts as false, so the still image is shown.
        if (getIntent().getBooleanExtra("ZhiBoStart", false)) {
            presenter.sendUrlMsg();
        } else {
            GlideUtil.showImage(mZhiBoImg, "http://www.liveapp.example/" + getIntent().getStringExtra("img"));
        }
        // The chat room address is requested whether or not the session is live.
        presenter.sendLiaoTianShi(yunXinHeaders(), yunXinFields(ROOM_ID));
        showPage(0);
    }

    /** Headers of the IM provider's server API: CheckSum is the SHA-1 of secret, nonce and time. */
    static Map<String, String> yunXinHeaders() {
        // The nonce is a random int from 0 to Integer.MAX_VALUE minus 1, and curTime is whole
        // seconds since the epoch. Both go into the hashed string and into the headers, so they
        // must match.
        String nonce = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        String curTime = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> headers = new HashMap<>();
        headers.put("AppKey", APP_KEY);
        headers.put("Nonce", nonce);
        headers.put("CurTime", curTime);
        try {
            StringBuilder checkSum = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest((APP_SECRET + nonce + curTime).getBytes("UTF-8"))) {
                // "%02x" prints a byte as two lowercase hex digits without a sign. For example, -1
                // gives "ff" and 10 gives "0a", so the 20-byte digest becomes 40 characters.
                checkSum.append(String.format("%02x", b));
            }
            headers.put("CheckSum", checkSum.toString());
        } catch (Exception e) {
            // If hashing or encoding fails, the headers are returned without CheckSum.
            LogUtil.e("lin", "CheckSum " + e);
        }
        return headers;
    }

    /** Fields of the chat room address call, for this user. */
    static Map<String, Object> yunXinFields(String roomId) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("roomid", roomId);
        // The user's accid comes from the stored "userMerAccid" value, or an empty string if none
        // is stored.
        fields.put("accid", SPManager.getInstance().getString("userMerAccid", ""));
        fields.put("clienttype", 2);
        return fields;
    }

    @Override
    public void showUrlMsg(DirectBroadBean data) {
        // Putting the literal "200" first means a null code does not throw. On failure the toast
        // shows msg, the image stays visible and path stays null.
        if (!"200".equals(data.getCode()) || data.getData() == null) {
            showToast(data.getMsg());
            return;
        }
        path = data.getData().getHttpPullUrl();
        mZhiBoImg.setVisibility(View.GONE);
        mZhiBoTexture.setVisibility(View.VISIBLE);
        // The player is only created here, so it stays null when the session is not live or the
        // URL request fails.
        player = PlayerManager.buildLivePlayer(this, path, new VideoOptions());
        player.setupRenderView(mZhiBoTexture, VideoScaleMode.FILL);
        player.start();
    }

    /** With the room's address, enters the chat room and keeps who created it. */
    @Override
    public void showLiaoTianShi(DuLiLiaoTianShiBean data) {
        if (data.getCode() != 200) {
            LogUtil.e("lin", "聊天室地址获取失败:" + data.getDesc());
            return;
        }
        // The response's data is not read beyond its code. A success only triggers fetchRoomInfo
        // for ROOM_ID.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(ROOM_ID).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo info) {
                SPManager.getInstance().putString("creator", info.getCreator());
                // "creatorme" is true only when the stored accid equals the room creator. With no
                // stored accid, the empty string matches only an empty creator.
                SPManager.getInstance().putBoolean("creatorme",
                        SPManager.getInstance().getString("userMerAccid", "").equals(info.getCreator()));
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("lin", "进入聊天室失败:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("lin", "进入聊天室失败:" + exception);
            }
        });
    }

    @Override
    public void throwable(String s) {
        LogUtil.e("lin", "直播间请求失败" + s);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mFullScreen) {
            if (path != null) {
                // The small player is stopped before the full-screen activity starts, so only one
                // player plays. A non-null path means showUrlMsg has already built the player.
                player.stop();
                Intent intent = new Intent(this, FullScreenZhiBoActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, FULL_SCREEN);
            }
            return;
        }
        // Tabs are matched by object identity, and the index of the tapped tab is the page shown.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showPage(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FULL_SCREEN) {
            // The player is restarted whatever the result code is. Reaching this point requires a
            // full-screen launch, which happens only when path, and so player, exist.
            player.start();
            if (resultCode == 1 && data != null) {
                // The full-screen screen returns result code 1 with "yemian" as a page index. The
                // index defaults to 0 and must be 0 to 3, or pages[i] throws.
                showPage(data.getIntExtra("yemian", 0));
            }
        }
    }

    /** Shows page i (made on first use) and marks its tab. */
    private void showPage(int i) {
        // For example, showPage(2) after page 0 creates and adds pages[2], shows it, hides
        // pages[0] and leaves unmade pages alone. Tab 2 turns color_4A90E2 and the other tabs turn
        // white. One transaction covers all of this, committed at the end.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pages[i] == null) {
            pages[i] = newPage(i);
            transaction.add(R.id.mZhiBoFragment, pages[i]);
        }
        for (int j = 0; j < pages.length; j++) {
            if (pages[j] != null) {
                if (j == i) {
                    transaction.show(pages[j]);
                } else {
                    transaction.hide(pages[j]);
                }
            }
            tabs[j].setTextColor(getResources().getColor(j == i ? R.color.color_4A90E2 : R.color.white));
        }
        transaction.commit();
    }

    private BaseFragment newPage(int i) {
        switch (i) {
            case 0:
                GeRenXinXiFragment info = GeRenXinXiFragment.newInstance();
                Bundle bundle = new Bundle();
                // The info page gets the two content extras from the home card as fragment
                // arguments.
                bundle.putString("living_content", getIntent().getStringExtra("living_content"));
                bundle.putString("jiangshi_content", getIntent().getStringExtra("jiangshi_content"));
                info.setArguments(bundle);
                return info;
            case 1:
                return TaoLunFragment.newInstance();
            case 2:
                return LiaoTianShiFragment.newInstance();
            // This branch handles index 3; showPage only passes indices below pages.length.
            default:
                return GuanKanFragment.newInstance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When no stream was started, player is null and there is nothing to stop.
        if (player != null) {
            player.stop();
        }
    }
}
