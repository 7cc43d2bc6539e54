// Stand-in for the NetEase IM SDK (com.netease.nimlib): hands out the IM services; all of them are the one
// in-process NIMStandIn state object.
package com.netease.nimlib.sdk;

public class NIMClient {
    public static <T> T getService(Class<T> service) {
        return service.cast(NIMStandIn.INSTANCE);
    }
}
