// Stand-in for the NetEase IM SDK (com.netease.nimlib): message kinds (notification = room event, such as
// a member's mute changing).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, location, file, notification
}
