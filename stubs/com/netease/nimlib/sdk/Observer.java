// Stand-in for the NetEase IM SDK (com.netease.nimlib): an observer of IM events (online status, messages).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
