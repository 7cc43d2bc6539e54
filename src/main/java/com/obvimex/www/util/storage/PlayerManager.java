package com.obvimex.www.util.storage;

import android.content.Context;
import android.provider.Settings;

/**
 * Entry to the player kit: sets the SDK up and builds live players.
 */
public class PlayerManager {
    private static final String VERSION = "1.0.0";
    /** The SDK stand-in takes no options; the phone call state observer starts here. */
    public static void init(Context context, SDKOptions config) {
        PhoneCallStateObserver.getInstance().init(context);
    }

    public static SDKInfo getSDKInfo(Context context) {
        return new SDKInfo(VERSION, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static LivePlayer buildLivePlayer(Context context, String url, VideoOptions options) {
        return new LivePlayer(url, options);
    }
}
