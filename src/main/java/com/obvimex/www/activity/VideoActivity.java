/*
 * Plays one video on a detail screen. The integer "type" extra picks one of three loaders: a
 * reactive Retrofit call for 0, or a form POST through RequestCenter for 1 and 3. On success, each
 * loader passes its response data to the matching initVideoPlayer overload. That overload
 * configures the player view and calls setPlaySource, which builds the stream URL and stores the
 * title, description and image that the share button reads later. Player events reach the activity
 * through static listeners that hold weak references, and several of those events append
 * timestamped lines to logStrs. Orientation changes and window focus changes both run
 * updatePlayerViewMode, which switches between a 16:9 portrait layout and a landscape full-screen
 * layout.
 */
package com.obvimex.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.OrientationWatchDog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.belvarex.myapplication.okhttp.listener.DisposeDataListener;
import com.belvarex.myapplication.okhttp.request.RequestCenter;
import com.belvarex.myapplication.okhttp.request.RequestParams;
import com.belvarex.myapplication.util.DateUtils;
import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.ClinicalDetailBean;
import com.obvimex.www.bean.Videoinfo;
import com.obvimex.www.bean.Videoinfo1;
import com.obvimex.www.util.ScreenStatusController;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoActivity extends BaseActivity {


    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.mQuanPing)
    LinearLayout mQuanPing;
    @BindView(R.id.mShuPing)
    RelativeLayout mShuPing;
    @BindView(R.id.mViedoLl_back)
    LinearLayout mViedoLl_back;
    @BindView(R.id.mViedoTv_title)
    TextView mViedoTv_title;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.v)
    View v;

    /**
     * Created anew in each initVideoPlayer overload and stopped in onDestroy; it stays null if no
     * load succeeded.
     */
    private ScreenStatusController mScreenStatusController;
    /**
     * Rebuilt by every setPlaySource overload; only the most recent builder is kept.
     */
    private AliyunLocalSource.AliyunLocalSourceBuilder alsb;
    /**
     * Read from the intent with a default of 0; it is sent as the request id and also placed in
     * the share link path.
     */
    private int videoId;
    /**
     * Assigned only on the type 0 path; onDestroy unsubscribes it so a late Retrofit result is not
     * delivered to a destroyed screen.
     */
    private Subscription videoInfoSubscription;
    /**
     * Set only by the type 0 and type 3 setPlaySource overloads; the type 0 share thumbnail uses
     * it as its URL prefix.
     */
    private String Video_siteurl;
    private String Video_video;
    private String video_title;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Selects the endpoint, response bean, URL prefix and share link. Only 0, 1 and 3 are handled;
     * any other value starts no request.
     */
    private int type;
    /**
     * Rebuilt on every share tap from the fields that setPlaySource filled.
     */
    private UMWeb web;
    private String video_desc;
    private String video_image;
    /**
     * Reports share outcomes with toasts for success, error and cancel; onStart shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            showToast("分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("取消分享");

        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initUI() {
        // AutoSizeConfig is a process-wide singleton, so these settings, including the logging
        // adapt listener, also apply to screens opened after this one.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .setOnAdaptListener(new onAdaptListener() {

                    @Override
                    public void onAdaptBefore(Object targetAdaptObj, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", targetAdaptObj.getClass().getName()));
                    }

                    @Override
                    public void onAdaptAfter(Object targetAdaptObj, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", targetAdaptObj.getClass().getName()));
                    }
                });
        // Turns off device-size adaptation and scales against the design height instead of the
        // width, again globally.
        AutoSizeConfig.getInstance()
                .setUseDeviceSize(false).setBaseOnWidth(false);
        // The header shows fixed text and is not updated from the loaded video.
        mViedoTv_title.setText("李华医生");
        // A missing extra gives 0, which is still sent as the id.
        videoId = getIntent().getIntExtra("videoId", 0);
        LogUtil.e("videoId", "获取视频的videoId:" + videoId);
        type = getIntent().getIntExtra("type", 0);
        // Dispatch by type: 0 uses the Retrofit service, 1 loads the live-playback detail, and 3
        // loads the clinical detail.
        if (type == 0) {
            getData();
        } else if (type == 1) {
            //线下活动视频
            getLiveBackDetail();
        }else if (type==3){
            //沙龙视频
            getClinicalDetail();
        }

    }

    /**
     * Sends a form POST with the id and expects a Videoinfo1 in response. The player is started
     * before the text views are filled, and only this path formats createtime through
     * DateUtils.times; the other two paths show the raw string.
     */
    private void getLiveBackDetail() {
        showLoading();
        RequestCenter.postRequest("http://www.app-host.example/api/Guser/liveBackDetail", Videoinfo1.class,new RequestParams("id", String.valueOf(videoId)), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                // The response can arrive after the user has left the screen. dismissLoading runs
                // first so the dialog is cleared either way, and the return then keeps a destroyed
                // activity from touching its views and player.
                if (isDestroyed()) {
                    return;
                }
                Videoinfo1 videoinfo = (Videoinfo1) responseObj;
                    // Here the code is a String compared with "200". Any other value leaves the
                    // views empty and shows no message.
                    if (videoinfo.getCode().equals("200")) {
                    initVideoPlayer(videoinfo.getData());
                    tv_title1.setText(videoinfo.getData().getTitle());
                    tv_time.setText(DateUtils.times(videoinfo.getData().getCreatetime()));
                    tv_count.setText(videoinfo.getData().getHits() + "");
                    // The description is HTML, so Html.fromHtml renders its markup instead of
                    // showing the tags.
                    tv_content.setText(Html.fromHtml(videoinfo.getData().getDetail_desc()));
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                showToast("网络异常");
            }
        });
    }

    /**
     * Has the same shape as getLiveBackDetail, but parses a ClinicalDetailBean whose code is an
     * int and whose fields sit under getVideo().
     */
    private void getClinicalDetail() {
        showLoading();
        RequestCenter.postRequest("http://app-host.example/api/exchange/videoinfo", ClinicalDetailBean.class, new RequestParams("id", String.valueOf(videoId)), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                if (isDestroyed()) {
                    return;
                }
                ClinicalDetailBean videoinfo = (ClinicalDetailBean) responseObj;
                // Any code other than 200 is ignored without a toast.
                if (videoinfo.getCode() == 200) {
                    initVideoPlayer(videoinfo.getData());
                    tv_title1.setText(videoinfo.getData().getVideo().getTitle());
                    tv_time.setText(videoinfo.getData().getVideo().getCreatetime());
                    tv_count.setText(videoinfo.getData().getVideo().getHits() + "");
                    tv_content.setText(Html.fromHtml(videoinfo.getData().getVideo().getDetail_desc()));
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                showToast("网络异常");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TAG", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Lets the player react to the activity stopping. The null check is needed because the
        // back paths clear the field before onStop runs.
        if (mAliyunVodPlayerView != null) {

            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases, in order, the player, the screen listener, the share API, the Rx subscription
        // and the global AutoSize listener.
        super.onDestroy();
        Log.e("TAG", "onStop");
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            // Nulling the field makes later lifecycle and key handlers skip the released player.
            mAliyunVodPlayerView = null;
            Log.e("TAG", "onDestroy");
        }
        if (mScreenStatusController != null) {
            mScreenStatusController.stopListen();
        }
        // Releases the share API resources that were obtained for this activity.
        UMShareAPI.get(VideoActivity.this).release();
        if (videoInfoSubscription != null) {
            videoInfoSubscription.unsubscribe();
        }
        // The adapt listener is an anonymous inner class holding this activity, so it is cleared
        // here to stop the singleton keeping the activity alive.
        AutoSizeConfig.getInstance().setOnAdaptListener(null);
    }

    private void getData() {

        // Runs the request on the io scheduler and delivers the result on the main thread, so the
        // view updates are legal. This path shows no loading dialog.
        videoInfoSubscription = RetrofitUtils.getInstence().getAService().getVideoInfo(String.valueOf(videoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Videoinfo>() {
                    @Override
                    public void call(Videoinfo videoinfo) {
                        // Only code 200 fills the screen; a failure shows the network toast.
                        if (videoinfo.getCode() == 200) {
                            initVideoPlayer(videoinfo.getData());
                            tv_title1.setText(videoinfo.getData().getVideo().getTitle());
                            tv_time.setText(videoinfo.getData().getVideo().getCreatetime());
                            tv_count.setText(videoinfo.getData().getVideo().getHits() + "");
                            tv_content.setText(Html.fromHtml(videoinfo.getData().getVideo().getDetail_desc()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("网络异常");
                    }
                });
    }

    /**
     * Matches Build.DEVICE case-insensitively, so a device reporting "HERMES" matches "hermes".
     * Two of the entries also require a matching manufacturer. When this returns true, landscape
     * mode keeps the status and navigation bars.
     */
    private boolean isStrangePhone() {
        return Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes")
                || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"))
                || (Build.DEVICE.equalsIgnoreCase("m1metal") && Build.MANUFACTURER.equalsIgnoreCase("Meizu"));
    }

    @Override
    protected void initData() {


    }

    /**
     * Builds the source URL by plain concatenation of the site prefix and the video path, with no
     * separator added. A prefix "base/" and a path "x.mp4" give "base/x.mp4", so one of the two
     * parts must supply the slash. It also stores the share fields.
     */
    private void setPlaySource(Videoinfo.DataBean data) {
        alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();

        Video_siteurl = data.getSiteurl();
        Video_video = data.getVideo().getVideo();
        video_title = data.getVideo().getTitle();
        video_desc = data.getVideo().getDetail_desc();
        video_image = data.getVideo().getImage();
        alsb.setSource(Video_siteurl + Video_video);
        AliyunLocalSource source = alsb.build();
        mAliyunVodPlayerView.setLocalSource(source);
    }

    /**
     * Same steps as the Videoinfo overload, using the clinical response's site prefix and video
     * record.
     */
    private void setPlaySource(ClinicalDetailBean.DataBean data) {
        alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();

        Video_siteurl = data.getSiteurl();
        Video_video = data.getVideo().getVideo();
        video_title = data.getVideo().getTitle();
        video_desc = data.getVideo().getDetail_desc();
        video_image = data.getVideo().getImage();
        alsb.setSource(Video_siteurl + Video_video);
        AliyunLocalSource source = alsb.build();
        mAliyunVodPlayerView.setLocalSource(source);
    }

    /**
     * Uses a fixed host prefix instead of a siteurl, leaves Video_siteurl untouched, and takes the
     * share description from getContent rather than getDetail_desc.
     */
    private void setPlaySource(Videoinfo1.DataBean data) {
        alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();

        Video_video = data.getVideo();
        video_title = data.getTitle();
        video_desc = data.getContent();
        video_image = data.getImage();
        alsb.setSource("http://www.app-host.example/"+Video_video);
        AliyunLocalSource source = alsb.build();
        mAliyunVodPlayerView.setLocalSource(source);
    }

    /**
     * Keeps the screen on, turns on the playing cache, and registers the listeners before setting
     * the source so that prepare events cannot be missed. With autoplay on, playback starts once
     * the player is prepared.
     */
    private void initVideoPlayer(final Videoinfo.DataBean data) {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // The cache folder sits at the root of external storage.
        String stsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Passes 3600 (60 × 60) and 300 as the two cache limits.
        mAliyunVodPlayerView.setPlayingCache(true, stsPath, 60 * 60, 300);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        mAliyunVodPlayerView.setAutoPlay(true);
        //准备完成触发
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
//播放完成触发
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
//第一帧显示
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
//切换清晰度完成
        mAliyunVodPlayerView.setOnChangeQualityListener(new MyChangeQualityListener(this));
//停止
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));


        setPlaySource(data);


        // Both screen-state callbacks are empty, so the controller does nothing beyond startListen
        // and, later, stopListen.
        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOff() {

            }

            @Override
            public void onScreenOn() {

            }
        });
        mScreenStatusController.startListen();
    }

    /**
     * Same setup as the Videoinfo overload, applied to clinical detail data.
     */
    private void initVideoPlayer(final ClinicalDetailBean.DataBean data) {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        String stsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(true, stsPath, 60 * 60, 300);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        mAliyunVodPlayerView.setAutoPlay(true);
        //准备完成触发
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
//播放完成触发
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
//第一帧显示
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
//切换清晰度完成
        mAliyunVodPlayerView.setOnChangeQualityListener(new MyChangeQualityListener(this));
//停止
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));


        setPlaySource(data);


        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOff() {

            }

            @Override
            public void onScreenOn() {

            }
        });
        mScreenStatusController.startListen();
    }

    /**
     * Differs from the other two overloads by enabling the player's native log and by hooking the
     * player's orientation watchdog.
     */
    private void initVideoPlayer(final Videoinfo1.DataBean data) {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        String stsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(true, stsPath, 60 * 60, 300);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        mAliyunVodPlayerView.setAutoPlay(true);
        //准备完成触发
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
//播放完成触发
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
//第一帧显示
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
//切换清晰度完成
        mAliyunVodPlayerView.setOnChangeQualityListener(new MyChangeQualityListener(this));
//停止
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        mAliyunVodPlayerView.enableNativeLog();

        setPlaySource(data);

        // On a switch to landscape the watchdog hides view v. Portrait leaves it hidden here;
        // onConfigurationChanged shows it again.
        mAliyunVodPlayerView.mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
            @Override
            public void changedToPortrait(boolean isPortrait) {

            }

            @Override
            public void changedToLandScape(boolean isLandScape) {
            v.setVisibility(View.GONE);
            }
        });
        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOff() {

            }

            @Override
            public void onScreenOn() {

            }
        });
        mScreenStatusController.startListen();
    }

    @OnClick({R.id.iv_share, R.id.mViedoLl_back})
    public void onClick(View view) {
        // The share link and thumbnail depend on type. Title and description come from
        // setPlaySource, so they are null until data has loaded.
        switch (view.getId()) {
            case R.id.iv_share:
                if (type == 0) {
                    // The path ends in the id followed by a type segment. With videoId 42, type 0
                    // gives id/42/type/1 and type 1 gives id/42/type/2.
                    web = new UMWeb("http://www.app-host.example/index/video/livedetailH5/id/" + videoId + "/type/1");
                    // For type 0 the thumbnail is the site prefix plus the image path; types 1 and
                    // 3 use the fixed host instead.
                    web.setThumb(new UMImage(this, Video_siteurl + video_image));  //缩略图

                } else if (type == 1) {
                    web = new UMWeb("http://www.app-host.example/index/video/livedetailH5/id/" + videoId + "/type/2");
                    web.setThumb(new UMImage(this, "http://www.app-host.example/" + video_image));  //缩略图
                } else if (type == 3) {
                    web = new UMWeb("http://www.app-host.example/index/exchange/detail/id/" + videoId);
                    web.setThumb(new UMImage(this, "http://www.app-host.example/" + video_image));  //缩略图
                }

                //标题
                web.setTitle(video_title);
                //描述
                web.setDescription(video_desc);
                // Hides the indicator on the share board and lists four targets; the board then
                // reports back through shareListener.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                new ShareAction(VideoActivity.this).withText("")
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open(config);
                break;
            case R.id.mViedoLl_back:
                // Releases the player right away instead of waiting for onDestroy, then nulls the
                // field so onStop and onDestroy skip it.
                finish();
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.onDestroy();
                    mAliyunVodPlayerView = null;
                }
                break;
        }
    }

    @OnClick(R.id.icon)
    public void onViewClicked() {
        // Opens the fixed page in the system browser through ACTION_VIEW.
        Uri uri = Uri.parse("https://appgallery.cloud.huawei.com/uowap/index.html#/detailApp/APP_ID_PLACEHOLDER?source=appshare&subsource=APP_ID_PLACEHOLDER&shareTo=weixin&locale=zh_CN");
        //链接跳到系统浏览器
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }


    /**
     * These listeners are static and hold only a WeakReference, so the player keeping them does
     * not keep the activity alive. If the activity has been collected, the event is dropped.
     */
    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<VideoActivity> activityWeakReference;

        public MyStoppedListener(VideoActivity activity) {
            activityWeakReference = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void onStopped() {
            VideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                // onStopped in the activity has an empty body.
                activity.onStopped();
            }
        }
    }

    /**
     * Forwards success and failure of a quality switch to the activity's handlers.
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<VideoActivity> activityWeakReference;

        public MyChangeQualityListener(VideoActivity activity) {
            activityWeakReference = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            VideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            VideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualityFail(code, msg);
            }
        }
    }

    /**
     * Its callback does nothing, so the activity's onFirstFrameStart is not reached through this
     * listener.
     */
    private static class MyFrameInfoListener implements IAliyunVodPlayer.OnFirstFrameStartListener {

        private WeakReference<VideoActivity> activityWeakReference;

        public MyFrameInfoListener(VideoActivity activity) {
            activityWeakReference = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void onFirstFrameStart() {
        }
    }


    /**
     * Forwards playback completion so the activity can append a log line.
     */
    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<VideoActivity> activityWeakReference;

        public MyCompletionListener(VideoActivity activity) {
            activityWeakReference = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void onCompletion() {
            VideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Forwards the prepared event so the activity can append a log line.
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<VideoActivity> activityWeakReference;

        public MyPrepareListener(VideoActivity activity) {
            activityWeakReference = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void onPrepared() {
            VideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Grows by one timestamped line for each handled player event.
     */
    private List<String> logStrs = new ArrayList<>();
    /**
     * "SS" prints milliseconds with at least two digits: 5 ms prints as "05" and 457 ms as "457",
     * giving for example 14:03:07.457.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SS");


    /**
     * Appends the prepare-success string after the current time.
     */
    private void onPrepared() {
        logStrs.add(format.format(new Date()) + getString(R.string.log_prepare_success));
    }

    private void onCompletion() {
        logStrs.add(format.format(new Date()) + getString(R.string.log_play_completion));

    }

    private void onStopped() {


    }

    /**
     * Reads the player's debug map. create_player is taken as an absolute time in milliseconds,
     * and each later stage as an offset added to it. Each parsed value is truncated by the long
     * cast.
     */
    private void onFirstFrameStart() {

        Map<String, String> debugInfo = mAliyunVodPlayerView.getAllDebugInfo();
        long createPts = 0;
        if (debugInfo.get("create_player") != null) {
            String pts = debugInfo.get("create_player");
            // For example, "1000.9" becomes 1000.
            createPts = (long) Double.parseDouble(pts);
            String timeStr = format.format(new Date(createPts));
            logStrs.add(timeStr + getString(R.string.log_player_create_success));
        }
        if (debugInfo.get("open-url") != null) {
            String pts = debugInfo.get("open-url");
            // With create_player "1000.0" and open-url "250.7", openPts is 250 + 1000 = 1250 ms.
            // If create_player is absent, createPts stays 0 and the offset alone is formatted.
            long openPts = (long) Double.parseDouble(pts) + createPts;
            String timeStr = format.format(new Date(openPts));
            logStrs.add(timeStr + getString(R.string.log_open_url_success));
        }
        if (debugInfo.get("find-stream") != null) {
            String pts = debugInfo.get("find-stream");
            long findPts = (long) Double.parseDouble(pts) + createPts;
            String timeStr = format.format(new Date(findPts));
            logStrs.add(timeStr + getString(R.string.log_request_stream_success));
        }
        if (debugInfo.get("open-stream") != null) {
            String pts = debugInfo.get("open-stream");
            long openPts = (long) Double.parseDouble(pts) + createPts;
            String timeStr = format.format(new Date(openPts));
            logStrs.add(timeStr + getString(R.string.log_start_open_stream));
        }

        // The first-frame line uses the current time and not a debug value.
        logStrs.add(format.format(new Date()) + getString(R.string.log_first_frame_played));
    }

    private void onChangeQualitySuccess(String finalQuality) {

        // Logs the switch and also shows the same string as a toast.
        logStrs.add(format.format(new Date()) + getString(R.string.log_change_quality_success));
        Toast.makeText(getApplicationContext(), getString(R.string.log_change_quality_success), Toast.LENGTH_SHORT).show();
    }

    void onChangeQualityFail(int code, String msg) {

        // The player's message appears only in the log line, after " : "; the toast shows just the
        // fixed string.
        logStrs.add(format.format(new Date()) + getString(R.string.log_change_quality_fail) + " : " + msg);
        Toast.makeText(getApplicationContext(), getString(R.string.log_change_quality_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout is updated first, then view v is hidden in landscape and shown in portrait.
        updatePlayerViewMode();
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            //横屏
            v.setVisibility(View.GONE);
        } else {
            //竖屏
            v.setVisibility(View.VISIBLE);

        }
        super.onConfigurationChanged(newConfig);
        Log.e("TAG", "onConfigurationChanged");
    }

    /**
     * 更新播放器显示模式
     * 主要是更新小窗口模式和全屏模式的一些显示和隐藏
     */
    private void updatePlayerViewMode() {
        // Reads the current resource orientation instead of taking a parameter, so the
        // focus-change path works too. It does nothing once the player has been released.
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                mQuanPing.setVisibility(View.VISIBLE);
                // Portrait shows mQuanPing and hides mShuPing; the landscape branch changes only
                // mQuanPing.
                mShuPing.setVisibility(View.GONE);

                //显示状态栏
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams)mAliyunVodPlayerView.getLayoutParams();
                // The existing params object is edited in place. A width of 1080 px gives 1080 × 9
                // / 16 = 607.5, which is truncated to 607.
                layoutParams.height = (int)(ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;


            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                mQuanPing.setVisibility(View.GONE);

                // Devices matched by isStrangePhone keep their window flags and system UI in
                // landscape.
                if (!isStrangePhone()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Hides the status and navigation bars. The sticky immersive flag lets a swipe
                    // show them only briefly.
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }

                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams)mAliyunVodPlayerView.getLayoutParams();
                // In landscape the player fills its parent in both directions.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            }


        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player gets the key first; if it returns false, the activity also returns false and
        // does no back handling.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        // In landscape, Back only requests portrait and stays on screen. In portrait it finishes
        // and releases the player. In both cases it returns true, and the key is consumed even for
        // an undefined orientation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.onDestroy();
                    mAliyunVodPlayerView = null;
                }
            }
            return true;
        }
        // Keys other than Back fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus runs the layout update again, for example to restore full-screen flags
        // after a dialog or share board closes.
        updatePlayerViewMode();
    }


}
