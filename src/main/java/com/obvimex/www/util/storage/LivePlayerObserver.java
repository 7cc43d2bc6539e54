/*
 * Callbacks for a LivePlayer's events. LivePlayer calls onPreparing when it opens a stream,
 * onPrepared when the SDK is ready, and onStateChanged then onError on each SDK error.
 */
package com.obvimex.www.util.storage;

/**
 * Receives what a LivePlayer's SDK player reports.
 */
public interface LivePlayerObserver {
    void onPreparing();

    void onVideoDecoderOpen(int delay);

    void onPrepared(MediaInfo info);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    void onError(int what, int extra);

    void onBufferingStart();

    void onBufferingEnd();

    void onBuffering(int percentage);

    void onStateChanged(StateInfo info);

    void onHttpResponseInfo(int code, String param);
}
