// Stand-in for the NetEase IM SDK (com.netease.nimlib): which members fetchRoomMembers lists: online
// normal members, or online guests.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL, GUEST
}
