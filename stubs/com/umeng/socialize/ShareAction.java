// Stand-in for the UMeng social SDK (com.umeng.socialize): a share. No platform app exists here: open(config)
// keeps the action as lastShared() (what would be shared: text, media, platforms) and posts to the main
// looper onStart and onResult for the board's first platform, as if the user had picked it.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private static ShareAction lastShared;
    private String text;
    private UMWeb media;
    private List<SHARE_MEDIA> platforms = Arrays.asList(SHARE_MEDIA.values());
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        lastShared = this;
        final SHARE_MEDIA platform = platforms.get(0);
        final UMShareListener l = callback;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onStart(platform);
                    l.onResult(platform);
                }
            });
        }
    }

    /** Test hook: the last opened share, or null. */
    public static ShareAction lastShared() {
        return lastShared;
    }

    public static void reset() {
        lastShared = null;
    }

    public String getText() {
        return text;
    }

    public UMWeb getMedia() {
        return media;
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }
}
