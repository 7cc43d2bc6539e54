// Stand-in for the NetEase IM SDK (com.netease.nimlib): the pending answer of a request. The request has
// already run against NIMStandIn; setCallback posts its outcome to the main looper.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T value;

    InvocationFuture(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NIMStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
