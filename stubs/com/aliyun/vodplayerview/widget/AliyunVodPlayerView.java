// Stand-in for the Aliyun player view kit (com.aliyun.vodplayerview): a plain FrameLayout that decodes nothing.
// setLocalSource keeps the source (getLocalSource) and posts to the main looper onPrepared and, with auto play,
// onFirstFrameStart (then it plays); onStop/onDestroy stop playing and report onStopped.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.OrientationWatchDog;

import java.util.HashMap;
import java.util.Map;

public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme {
        Orange
    }

    public OrientationWatchDog mOrientationWatchDog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long createdAt = System.currentTimeMillis();
    private final Map<String, String> debugInfo = new HashMap<>();
    private AliyunLocalSource source;
    private boolean autoPlay;
    private boolean playing;
    private IAliyunVodPlayer.OnPreparedListener onPrepared;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrame;
    private IAliyunVodPlayer.OnStoppedListener onStopped;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOrientationWatchDog = new OrientationWatchDog(context);
        debugInfo.put("create_player", String.valueOf(createdAt));
    }

    public void setPlayingCache(boolean enable, String dir, int maxSeconds, long maxMB) {
    }

    public void setTheme(Theme theme) {
    }

    public void enableNativeLog() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener l) {
        onFirstFrame = l;
    }

    /** Kept for the caller; the stand-in plays no media, so it never completes. */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener l) {
    }

    /** Kept for the caller; the stand-in has one quality, so it never changes. */
    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener l) {
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener l) {
        onStopped = l;
    }

    public void setLocalSource(AliyunLocalSource source) {
        this.source = source;
        debugInfo.put("open-url", String.valueOf(System.currentTimeMillis() - createdAt));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
                if (autoPlay) {
                    playing = true;
                    if (onFirstFrame != null) {
                        onFirstFrame.onFirstFrameStart();
                    }
                }
            }
        });
    }

    public AliyunLocalSource getLocalSource() {
        return source;
    }

    /** Times in ms: "create_player" absolute, "open-url" after creation. */
    public Map<String, String> getAllDebugInfo() {
        return debugInfo;
    }

    /** The view handles no key itself: true lets the activity act on it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    public void onStop() {
        if (playing) {
            playing = false;
            final IAliyunVodPlayer.OnStoppedListener l = onStopped;
            if (l != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onStopped();
                    }
                });
            }
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        onStop();
        onPrepared = null;
        onFirstFrame = null;
    }
}
