// Stand-in for the NetEase IM SDK (com.netease.nimlib): a chat room's state as fetched.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private final boolean mute;
    private final String creator;

    public ChatRoomInfo(boolean mute, String creator) {
        this.mute = mute;
        this.creator = creator;
    }

    public boolean isMute() {
        return mute;
    }

    public String getCreator() {
        return creator;
    }
}
