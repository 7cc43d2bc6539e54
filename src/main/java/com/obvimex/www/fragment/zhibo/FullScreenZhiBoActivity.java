/*
 * Full-screen, landscape live-stream player screen built on the project's LivePlayer wrapper.
 * initUI sets up the SDK through PlayerManager. initData looks up views, starts listening to
 * phone-call state, reads the stream from the "path" intent extra, wires the buttons, and builds
 * and starts the player. Player events toggle a buffering indicator and show toasts on certain
 * codes, and phone state 0 or 1 starts or stops playback. Four navigation buttons end the activity
 * with result code 1 and a "yemian" extra, two of them only when a saved login flag is set.
 * onDestroy releases the player and clears the static instance.
 */
package com.obvimex.www.fragment.zhibo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.LoginActivity;
import com.obvimex.www.util.storage.AdvanceSurfaceView;
import com.obvimex.www.util.storage.AdvanceTextureView;
import com.obvimex.www.util.storage.HttpPostUtils;
import com.obvimex.www.util.storage.LivePlayer;
import com.obvimex.www.util.storage.LivePlayerObserver;
import com.obvimex.www.util.storage.MediaInfo;
import com.obvimex.www.util.storage.Observer;
import com.obvimex.www.util.storage.PhoneCallStateObserver;
import com.obvimex.www.util.storage.PlayerManager;
import com.obvimex.www.util.storage.PlayerService;
import com.obvimex.www.util.storage.SDKInfo;
import com.obvimex.www.util.storage.SDKOptions;
import com.obvimex.www.util.storage.StateInfo;
import com.obvimex.www.util.storage.VideoBufferStrategy;
import com.obvimex.www.util.storage.VideoOptions;
import com.obvimex.www.util.storage.VideoScaleMode;
import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 这是直播activity界面
 */
public class FullScreenZhiBoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initUI; onDestroy clears it only while it still points at this activity, so
     * destroying an older instance leaves a newer one in place.
     */
    public static FullScreenZhiBoActivity instance;
    private boolean mIsFullScreen = true;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise that
     * reply.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    private static final int SHOW_PROGRESS = 1;
    public static final String TAG = "Response";
    private String mVideoPath;
    private boolean mBackPressed;
    private String mDecodeType = "hardware";
    private String mMediaType = "localaudio";
    /**
     * Also decides background play: each of the four background helpers below returns at once
     * while this or isPauseInBackgroud is true.
     */
    private boolean mHardware = true;
    private MediaInfo mediaInfo;
    private LivePlayer player;
    private SDKOptions config;
    private AdvanceTextureView textureView;
    private AdvanceSurfaceView surfaceView;
    private ImageButton mPlayBack;
    private TextView mFileName;
    private ImageView mXinXi, mTiWen, mLiaoTianShi, mGeRen;
    private String mTitle;
    private Uri mUri;
    private View mBuffer;
    /**
     * Left false here, which makes initPlayerTwo ask for long background play.
     */
    protected boolean isPauseInBackgroud;
    private ImageView mSetPlayerScaleButton;
    private ImageView mNoZhuBo;

    /**
     * Each SHOW_PROGRESS message schedules the next one at the next whole second of playback. At
     * position 2350 ms the delay is 1000 - 350 = 650 ms, and with no player the position is 0, so
     * the delay is a full 1000 ms. releasePlayer removes the pending message, which ends the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    long pos = currentPosition();
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    break;
            }
        }
    };
    private View.OnClickListener mPlayBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "player_exit");
            mBackPressed = true;
            finish();
        }
    };
    /**
     * Upload callbacks from the player SDK, set on the options in initPlayer.
     */
    private NELivePlayer.OnDataUploadListener mOnDataUploadListener = new NELivePlayer.OnDataUploadListener() {

        @Override
        public boolean onDataUpload(String url, String data) {
            Log.d(TAG, "onDataUpload url:" + url + ", data:" + data);
            // sendData's own result is not passed on; this callback reports true either way.
            sendData(url, data);
            return true;
        }

        @Override
        public boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filePaths) {
            Log.d(TAG, "onDataUpload url:" + url + ", params:" + params + ",filepaths:" + filePaths);
            HttpPostUtils post = new HttpPostUtils(url, params, filePaths);
            // Here the callback's answer is whatever HttpPostUtils.connPost returns.
            return post.connPost();
        }
    };
    private NELivePlayer.OnSupportDecodeListener mOnSupportDecodeListener = new NELivePlayer.OnSupportDecodeListener() {

        @Override
        public void onSupportDecode(boolean isSupport) {
            Log.d(TAG, "是否支持H265硬件解码 onSupportDecode isSupport:" + isSupport);
        }
    };
    /**
     * Registered in start and unregistered in releasePlayer. Only the prepare, error, buffering
     * and state events act; the rest are empty or just log.
     */
    private LivePlayerObserver playerObserver = new LivePlayerObserver() {
        @Override
        public void onPreparing() {
        }

        @Override
        public void onVideoDecoderOpen(int delay) {
        }

        @Override
        public void onPrepared(MediaInfo info) {
            mediaInfo = info;
        }

        @Override
        public void onFirstVideoRendered() {
        }

        @Override
        public void onFirstAudioRendered() {
        }

        @Override
        public void onError(int what, int extra) {
            // The buffering indicator is hidden on any error; only code -10001 also shows a toast.
            mBuffer.setVisibility(View.INVISIBLE);
            if (what == -10001) {
                Toast.makeText(FullScreenZhiBoActivity.this, "视频解析出错", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onBufferingStart() {
            mBuffer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingEnd() {
            // Buffering start shows the indicator and its end removes it from layout, while an
            // error only makes it invisible.
            mBuffer.setVisibility(View.GONE);
        }

        @Override
        public void onBuffering(int percentage) {
            Log.d(TAG, "缓冲中..." + percentage+ "%");
        }

        @Override
        public void onStateChanged(StateInfo info) {
            // Only cause code -10103 raises a toast; a null info is ignored.
            if (info!=null&&info.getCauseCode()==-10103){
                Toast.makeText(FullScreenZhiBoActivity.this, "网络已断开", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onHttpResponseInfo(int code, String param) {
            Log.i(TAG, "onHttpResponseInfo,code:" + code + " header:" + param);
        }
    };
    /**
     * Phone-call state from PhoneCallStateObserver: 0 starts playback, 1 stops it, and any other
     * value is only logged. Registered in initData and removed in releasePlayer before player is
     * set to null.
     */
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            if (state == 0) {
                player.start();
            } else if (state == 1) {
                player.stop();
            } else {
                Log.i(TAG, "localPhoneObserver onEvent " + state);
            }
        }
    };
    /**
     * The scale button's click only closes the activity.
     */
    private View.OnClickListener mSetPlayerScaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Reports 0 until a player exists and again after releasePlayer drops it.
     */
    private long currentPosition() {
        if (player == null) {
            return 0;
        }
        return (int) player.getCurrentPosition();
    }

    @Override
    protected void initUI() {
        // AutoSize is set to non-vertical adaptation here, alongside the landscape orientation
        // requested below.
        AutoSizeConfig.getInstance().setVertical(false);
        // initPlayer sets config, which initBoFang later reads for its dynamic-loading check.
        initPlayer();
        instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置手机屏幕为全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置手机屏幕显示为横屏。
    }

    @Override
    protected void initData() {
        // Views are looked up first: initBoFang's setFileName writes into mFileName, and
        // initPlayerTwo attaches the player to textureView.
        textureView = findViewById(R.id.live_texture);
        mFileName = findViewById(R.id.file_name);
        mNoZhuBo = findViewById(R.id.mNoZhuBo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        // Without a "path" extra, mVideoPath stays null and is passed as such to Uri.parse and to
        // buildLivePlayer.
        mVideoPath = getIntent().getStringExtra("path");
        initBoFang();
        initPlayerTwo();
    }

    private void initBoFang() {
        // When dynamic loading is on but not yet ready, this returns before any button is wired or
        // the progress loop starts. initData still goes on to build the player afterwards.
        if (config != null && config.dynamicLoadingConfig != null && config.dynamicLoadingConfig.isDynamicLoading) {
            boolean isDynamicLoadReady = NELivePlayer.isDynamicLoadReady();
            if (!isDynamicLoadReady) {
                Toast.makeText(getApplication(), "请等待加载so文件", Toast.LENGTH_LONG).show();
                return;
            }
        }
        mUri = Uri.parse(mVideoPath);
        String file_name = "null";
        // The title is the last path segment, so "/live/abc" gives "abc"; with no segments it
        // stays the text "null".
        if (mUri != null) {
            List<String> paths = mUri.getPathSegments();
            if (paths != null && !paths.isEmpty()) {
                file_name = paths.get(paths.size() - 1);
            }
            setFileName(file_name);
        }
        this.mPlayBack = findViewById(R.id.player_exit);
        // Makes the button's background fully transparent while the button stays clickable.
        this.mPlayBack.getBackground().setAlpha(0);
        this.mPlayBack.setOnClickListener(this.mPlayBackOnClickListener);
        mXinXi = findViewById(R.id.mXinXi);
        mXinXi.setOnClickListener(this);
        mTiWen = findViewById(R.id.mTiWen);
        mTiWen.setOnClickListener(this);
        mLiaoTianShi = findViewById(R.id.mLiaoTianShi);
        mLiaoTianShi.setOnClickListener(this);
        mGeRen = findViewById(R.id.mGeRen);
        mGeRen.setOnClickListener(this);
        mBuffer = findViewById(R.id.buffering_prompt);
        // Starts the once-a-second SHOW_PROGRESS loop handled by mHandler.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        mSetPlayerScaleButton = findViewById(R.id.video_player_scale);
        mSetPlayerScaleButton.setOnClickListener(this.mSetPlayerScaleListener);
    }

    @Override
    public void onClick(View v) {
        // Each button ends the activity with result code 1 and a "yemian" extra: 0 for mXinXi, 1
        // for mTiWen, 2 for mLiaoTianShi and 3 for mGeRen.
        switch (v.getId()) {
            case R.id.mXinXi:
                Intent xiangqing = new Intent();
                xiangqing.putExtra("yemian", 0);
                setResult(1, xiangqing);
                finish();
                break;
            case R.id.mTiWen:
                // The saved "userMerState" flag, false when absent, gates this button and
                // mLiaoTianShi. Without it the login screen opens, no result is set, and this
                // activity still finishes.
                if (SPManager.getInstance().getBoolean("userMerState", false)) {
                    Intent tiwen = new Intent();
                    tiwen.putExtra("yemian", 1);
                    setResult(1, tiwen);
                } else {
                    startActivity(LoginActivity.class);
                }
                finish();
                break;
            case R.id.mLiaoTianShi:
                if (SPManager.getInstance().getBoolean("userMerState", false)) {
                    Intent liaotian = new Intent();
                    liaotian.putExtra("yemian", 2);
                    setResult(1, liaotian);
                } else {
                    startActivity(LoginActivity.class);
                }
                finish();
                break;
            case R.id.mGeRen:
                Intent geren = new Intent();
                geren.putExtra("yemian", 3);
                setResult(1, geren);
                finish();
                break;
        }
    }

    /*
       存储，摄像头，定位，读取设备信息
     */
    private boolean checkPublishPermission() {
        // Below API 23 this returns true without checking. From API 23 on, it requests only those
        // of the five permissions not yet granted, in one call under WRITE_PERMISSION_REQ_CODE,
        // and returns false while any was missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission =
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission =
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA);
            int phoneStatePermission =
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE);

            int coarseLocationPermission =
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    );

            int fineLocationPermission =
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    );
            List<String> permissionList = new ArrayList<String>();
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissionList.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On this request code initPlayer runs again, building new SDKOptions, whether or not the
        // permissions were granted.
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            initPlayer();
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // A fresh SDKOptions is made on every call; the upload and decode listeners are set on it
        // before it is handed to PlayerManager.init.
        config = new SDKOptions();
        config.dataUploadListener = mOnDataUploadListener;
        config.supportDecodeListener = mOnSupportDecodeListener;
        PlayerManager.init(this, config);
        SDKInfo info = PlayerManager.getSDKInfo(this);
        Log.i(TAG, "NESDKInfo:version" + info.version + ",deviceId:" + info.deviceId);
    }

    /**
     * 发送统计信息
     */
    private boolean sendData(String urlString, String data) {
        // Stays 0 if an exception is thrown before a response arrives, so every failure path
        // returns false; only HTTP 200 yields true.
        int responseCode = 0;
        try {
            URL url = new URL(urlString);

            // 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The 5000 ms limit covers connecting only; no read timeout is set here.
            conn.setConnectTimeout(5000);
            // 设置是否向HttpURLConnection输出
            conn.setDoOutput(true);
            // 设置是否从HttpURLConnection读入
            conn.setDoInput(true);
            // 设置通用的请求属性
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // header above.
            out.write(data.getBytes());
            out.close();

            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Log.i(TAG, " sendData finished,data:" + data);
            } else {
                Log.i(TAG, " sendData, response: " + responseCode);
            }
            conn.disconnect();
        } catch (IOException ex) {
            Log.e(TAG, "sendData, recv code is error: " + ex.getMessage());
        } catch (Exception ex2) {
            Log.e(TAG, "sendData, recv code is error2: " + ex2.getMessage());
        }

        return responseCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // When no player exists nothing is released and no handler messages are removed.
        if (player == null) {
            return;
        }
        // The phone observer, which calls player.start and player.stop, is removed before player
        // is set to null.
        player.registerPlayerObserver(playerObserver, false);
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        // The render view is detached from the player before the texture view's surface is
        // released and the view reference dropped.
        player.setupRenderView(null, VideoScaleMode.NONE);
        textureView.releaseSurface();
        textureView = null;
        player.stop();
        player = null;
        intentToStopBackgroundPlay();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 后台播放
     */
    private void intentToStartBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.intentToStart(this);
    }

    /**
     * 后台播放
     */
    private void intentToStopBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.intentToStop(this);
        // Besides stopping the service, this also drops the player reference.
        player = null;
    }

    /**
     * 进入后台播放
     */
    private void enterBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        // Hands the live player to PlayerService when the activity stops; stopBackgroundPlay hands
        // over null instead.
        PlayerService.setMediaPlayer(player);
    }

    /**
     * 停止后台播放
     */
    private void stopBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.setMediaPlayer(null);
    }

    /**
     * Stores the title and shows it centred in mFileName, which initData must already have looked
     * up.
     */
    public void setFileName(String fileName) {
        mTitle = fileName;
        if (mFileName != null) {
            mFileName.setText(mTitle);
        }
        mFileName.setGravity(Gravity.CENTER);
        Log.e(TAG, mFileName.getText().toString());
    }

    private void initPlayerTwo() {
        VideoOptions options = new VideoOptions();
        // Hardware decoding follows mHardware, and background playback is requested unless
        // isPauseInBackgroud is set; the buffer strategy favours low latency.
        options.hardwareDecode = mHardware;
        options.isPlayLongTimeBackground = !isPauseInBackgroud;
        options.bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
        player = PlayerManager.buildLivePlayer(this, mVideoPath, options);
        intentToStartBackgroundPlay();
        // Playback starts before the render view is attached; the texture view is used unless
        // surfaceView has been set.
        start();
        if (surfaceView == null) {
            player.setupRenderView(textureView, VideoScaleMode.FILL);
        } else {
            player.setupRenderView(surfaceView, VideoScaleMode.FILL);
        }
    }

    private void start() {
        // The observer is registered before start is called; releasePlayer removes it again.
        player.registerPlayerObserver(playerObserver, true);
        player.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (player != null) {
            // Tells the player the activity resumed; onStop makes the matching onActivityStop
            // call.
            player.onActivityResume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // The background hand-off happens first, then the player is told of the stop.
        enterBackgroundPlay();
        if (player != null) {
            player.onActivityStop(true);
        }
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        mBackPressed = true;
        // finish is called before super.onBackPressed, which by default also finishes the
        // activity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        releasePlayer();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Layout for this screen; it must contain every id looked up in initData and initBoFang.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_full_screen_zhi_bo;

    }
}
