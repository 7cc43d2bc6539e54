package com.obvimex.www.util.storage;

/**
 * The player SDK's version and this device's id.
 */
public class SDKInfo {
    public final String version;
    public final String deviceId;

    SDKInfo(String version, String deviceId) {
        this.version = version;
        this.deviceId = deviceId;
    }
}
