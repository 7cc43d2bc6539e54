/*
 * Runs HTTP calls on OkHttp's background threads and hands every outcome to the listener through a
 * Handler on the main looper. postRequest sends the params as a form body and parses the answer
 * with Gson into the given class; downloadFile streams the body to a file while reporting percent
 * progress. Both share one client and route success and failure through post.
 */
package com.belvarex.myapplication.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.belvarex.myapplication.okhttp.listener.DisposeDataListener;
import com.belvarex.myapplication.okhttp.listener.DisposeDownloadListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends form POSTs (answers parsed by Gson) and downloads files; listeners are called on the main thread.
 */
public class RequestCenter {
    /**
     * One client for all calls, so connections and threads are shared; it allows 15 s to connect
     * and 30 s between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postRequest(String url, final Class<?> clazz, RequestParams params, final DisposeDataListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        // Null params still send a POST, with an empty form.
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body here covers every path, including the early return for an error
                // status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A status outside 200–299 fails with text such as "HTTP 500".
                        post(listener, false, "HTTP " + response.code());
                        return;
                    }
                    // Gson returns null for an empty body, which is reported as a failure with
                    // "empty answer"; malformed JSON lands in the catch.
                    Object result = new Gson().fromJson(body.string(), clazz);
                    post(listener, result != null, result != null ? result : "empty answer");
                } catch (Exception e) {
                    post(listener, false, e);
                }
            }
        });
    }

    public static void downloadFile(String url, final String path, final DisposeDownloadListener listener) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Built before the try so the catch can delete what was partly written.
                File file = new File(path);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        post(listener, false, "HTTP " + response.code());
                        return;
                    }
                    File dir = file.getParentFile();
                    // A path with no parent directory skips this; a directory that can't be made
                    // ends in the catch.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the server sends no length, and then every progress
                    // value is 0.
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // done*100 is computed in long; for example, 8192 of 200000 bytes
                            // gives 819200/200000 = 4 percent.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Since done only grows, percent never falls, so each new value is
                            // posted once.
                            if (percent != last) {
                                last = percent;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // Sent after the inner try has closed the output stream, so the file is
                    // complete.
                    post(listener, true, file);
                } catch (Exception e) {
                    file.delete();
                    post(listener, false, e);
                }
            }
        });
    }

    /**
     * Every listener call goes through here, so onSuccess and onFailure run on the main thread.
     */
    private static void post(final DisposeDataListener listener, final boolean ok, final Object obj) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(obj);
                } else {
                    listener.onFailure(obj);
                }
            }
        });
    }
}
