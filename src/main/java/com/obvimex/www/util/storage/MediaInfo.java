package com.obvimex.www.util.storage;

/**
 * What a player knows of its stream once prepared.
 */
public class MediaInfo {
    public final String url;

    MediaInfo(String url) {
        this.url = url;
    }
}
