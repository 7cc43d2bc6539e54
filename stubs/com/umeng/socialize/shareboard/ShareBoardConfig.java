// Stand-in for the UMeng social SDK (com.umeng.socialize): look of the share board; no board is drawn here.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
