package com.belvarex.myapplication.okhttp.listener;

/**
 * Receives a request's outcome on the main thread: the parsed answer, or the reason it failed.
 */
public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
