package com.obvimex.www.util.storage;

import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one live stream: hands its address to the SDK's NELivePlayer and reports what that answers to
 * the registered observers. Built by PlayerManager.buildLivePlayer.
 */
public class LivePlayer {
    private final String url;
    private final VideoOptions options;
    private final List<LivePlayerObserver> observers = new ArrayList<>();
    private NELivePlayer player;
    private View renderView;
    private boolean paused;

    LivePlayer(String url, VideoOptions options) {
        this.url = url;
        this.options = options;
    }

    public void registerPlayerObserver(LivePlayerObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** The view the picture goes to (null detaches it). */
    public void setupRenderView(View renderView, VideoScaleMode mode) {
        this.renderView = renderView;
    }

    /** Opens the stream and plays it once prepared; a player that is already open resumes. */
    public void start() {
        if (player != null) {
            player.start();
            paused = false;
            return;
        }
        player = new NELivePlayer();
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer p) {
                for (LivePlayerObserver o : new ArrayList<>(observers)) {
                    o.onPrepared(new MediaInfo(url));
                }
                p.start();
            }
        });
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer p, int what, int extra) {
                for (LivePlayerObserver o : new ArrayList<>(observers)) {
                    o.onStateChanged(new StateInfo(what));
                    o.onError(what, extra);
                }
                return true;
            }
        });
        for (LivePlayerObserver o : new ArrayList<>(observers)) {
            o.onPreparing();
        }
        player.setDataSource(url);
        player.prepareAsync();
    }

    /** Stops and closes the stream; start opens it again. */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The activity is back: a player paused by onActivityStop plays again. */
    public void onActivityResume(boolean resume) {
        if (resume && paused && player != null) {
            player.start();
            paused = false;
        }
    }

    /** The activity is stopped: unless it may play in the background, the player pauses. */
    public void onActivityStop(boolean stop) {
        if (stop && !options.isPlayLongTimeBackground && player != null) {
            player.pause();
            paused = true;
        }
    }
}
