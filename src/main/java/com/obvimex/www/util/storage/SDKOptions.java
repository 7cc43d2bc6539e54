package com.obvimex.www.util.storage;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * Options of the player SDK, given to PlayerManager.init.
 */
public class SDKOptions {
    public NELivePlayer.OnDataUploadListener dataUploadListener;
    public NELivePlayer.OnSupportDecodeListener supportDecodeListener;
    public DynamicLoadingConfig dynamicLoadingConfig;

    /** Whether the SDK's native libraries are loaded at run time rather than shipped. */
    public static class DynamicLoadingConfig {
        public boolean isDynamicLoading;
    }
}
