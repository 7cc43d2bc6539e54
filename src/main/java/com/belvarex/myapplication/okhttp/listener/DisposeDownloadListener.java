package com.belvarex.myapplication.okhttp.listener;

/**
 * A download's listener: progress in percent, then onSuccess with the written File or onFailure.
 */
public interface DisposeDownloadListener extends DisposeDataListener {
    void onProgress(int progress);
}
