// Stand-in for the NetEase IM SDK (com.netease.nimlib): online status reported to AuthServiceObserver.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT
}
