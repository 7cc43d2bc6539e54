// Stand-in for the NetEase live player SDK (com.netease.neliveplayer): a player that decodes nothing but keeps
// its state: the stream address (setDataSource), prepareAsync posting onPrepared to the main
// looper (onError(-1, 0) when no address was set), start / pause / stop / release, and the time
// played (getCurrentPosition, ms). Also the SDK-wide listener interfaces the app hands to the player kit.
package com.netease.neliveplayer.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Map;

public class NELivePlayer {
    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    /** The SDK hands its statistics to the app, which uploads them. */
    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filePaths);
    }

    public interface OnSupportDecodeListener {
        void onSupportDecode(boolean isSupport);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long playedMs;
    private long startedAt;
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;

    /** No native libraries are loaded, so they are always ready. */
    public static boolean isDynamicLoadReady() {
        return true;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setDataSource(String path) {
        dataSource = path;
        prepared = false;
    }

    public void prepareAsync() {
        final boolean ok = dataSource != null && !dataSource.isEmpty();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    prepared = true;
                    if (onPrepared != null) {
                        onPrepared.onPrepared(NELivePlayer.this);
                    }
                } else if (onError != null) {
                    onError.onError(NELivePlayer.this, -1, 0);
                }
            }
        });
    }

    /** Plays once prepared; before that it does nothing. */
    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            playedMs = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        pause();
        prepared = false;
        playedMs = 0;
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onError = null;
    }

    public long getCurrentPosition() {
        return playing ? playedMs + SystemClock.uptimeMillis() - startedAt : playedMs;
    }
}
