// Stand-in for the NetEase IM SDK (com.netease.nimlib): a chat room member as fetched (a snapshot).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account;
    private final String nick;
    private final String avatar;
    private final boolean tempMuted;

    public ChatRoomMember(String account, String nick, String avatar, boolean tempMuted) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.tempMuted = tempMuted;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isTempMuted() {
        return tempMuted;
    }
}
