// Stand-in for the NetEase IM SDK (com.netease.nimlib): a chat room message. Sender account and nick are
// filled in by NIMStandIn when it is sent.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatRoomMessage {
    private final String sessionId;
    private final String fromAccount;
    private final ChatRoomMessageExtension extension;
    private final MsgTypeEnum msgType;
    private final String content;

    public ChatRoomMessage(String sessionId, String fromAccount, String senderNick, MsgTypeEnum msgType, String content) {
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.extension = new ChatRoomMessageExtension(senderNick);
        this.msgType = msgType;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }
}
