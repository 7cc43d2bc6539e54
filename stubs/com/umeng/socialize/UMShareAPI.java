// Stand-in for the UMeng social SDK (com.umeng.socialize): platform sign-in. No platform app exists here, so
// the account id a platform would report is a setting of this machine: the system property
// "umeng.uid." + platform name (e.g. umeng.uid.QQ, umeng.uid.WEIXIN). getPlatformInfo posts onStart and then
// onComplete with {"uid": id} to the main looper, or onError when the property is unset or empty.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng.uid." + platform.name());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (uid == null || uid.isEmpty()) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no " + platform + " account on this device"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, Collections.singletonMap("uid", uid));
                }
            }
        });
    }

    /** The platform apps answer through here on a device; the stand-in answers directly, so nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
