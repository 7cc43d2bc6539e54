// Stand-in for the NetEase IM SDK (com.netease.nimlib): the one in-process IM server plus this app's client.
// NIMClient.getService hands it out as AuthService(Observer) and ChatRoomService(Observer); its static methods
// let a test act as the server and other clients. Every callback and event is posted to the main looper.
// Login needs a non-empty account and token (else 302). While logged in, any request on a room makes this
// client an online member of it (nick = account); it then receives the room's messages but never its own.
// Sends are refused with 1000 (not logged in), 13004 (sender temp-muted), 13006 (room muted, sender not the
// creator); mute changes with 403 unless this client is the room's creator, and notify the room.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NIMStandIn implements AuthService, AuthServiceObserver, ChatRoomService, ChatRoomServiceObserver {
    static final NIMStandIn INSTANCE = new NIMStandIn();

    private static class Member {
        String nick;
        boolean online;
        boolean guest;
        long mutedUntil;
    }

    private static class Room {
        String creator;
        boolean mute;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
    }

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<>();
    private static final Set<String> joined = new HashSet<>();
    private static String account;

    private NIMStandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void emit(List<Observer<T>> observers, final T event) {
        for (final Observer<T> o : new ArrayList<>(observers)) {
            post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(event);
                }
            });
        }
    }

    private static Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            r = new Room();
            rooms.put(roomId, r);
        }
        return r;
    }

    private static Member member(Room r, String acc) {
        Member m = r.members.get(acc);
        if (m == null) {
            m = new Member();
            m.nick = acc;
            r.members.put(acc, m);
        }
        return m;
    }

    /** This client joins the room if logged in; returns the room. */
    private static Room touch(String roomId) {
        Room r = room(roomId);
        if (account != null) {
            member(r, account).online = true;
            joined.add(roomId);
        }
        return r;
    }

    private static boolean muted(Member m) {
        return m != null && m.mutedUntil > System.currentTimeMillis();
    }

    private static ChatRoomMember snapshot(String acc, Member m) {
        return new ChatRoomMember(acc, m.nick, null, muted(m));
    }

    /** Stores the message and delivers it to this client unless it sent it; returns the refusal code or 200. */
    private static int deliver(String roomId, String from, String nick, MsgTypeEnum type, String text) {
        Room r = room(roomId);
        if (type != MsgTypeEnum.notification) {
            if (muted(r.members.get(from))) {
                return 13004;
            }
            if (r.mute && !from.equals(r.creator)) {
                return 13006;
            }
        }
        ChatRoomMessage msg = new ChatRoomMessage(roomId, from, nick, type, text);
        r.messages.add(msg);
        if (joined.contains(roomId) && (type == MsgTypeEnum.notification || !from.equals(account))) {
            emit(messageObservers, Collections.singletonList(msg));
        }
        return 200;
    }

    private static void setMute(String roomId, String acc, long seconds, boolean notify) {
        Room r = room(roomId);
        member(r, acc).mutedUntil = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
        if (notify) {
            deliver(roomId, acc, null, MsgTypeEnum.notification, null);
        }
    }

    private static void leave() {
        for (String roomId : joined) {
            Member m = room(roomId).members.get(account);
            if (m != null) {
                m.online = false;
            }
        }
        joined.clear();
        account = null;
    }

    // ---- AuthService / AuthServiceObserver ----

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || empty(info.getAccount()) || empty(info.getToken())) {
            return new InvocationFuture<>(302, null);
        }
        if (account != null) {
            leave();
        }
        account = info.getAccount();
        emit(statusObservers, StatusCode.LOGINED);
        return new InvocationFuture<>(200, info);
    }

    @Override
    public void logout() {
        if (account != null) {
            leave();
            emit(statusObservers, StatusCode.UNLOGIN);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    // ---- ChatRoomService / ChatRoomServiceObserver ----

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room r = touch(roomId);
        return new InvocationFuture<>(200, new ChatRoomInfo(r.mute, r.creator));
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> list = new ArrayList<>();
        for (Map.Entry<String, Member> e : touch(roomId).members.entrySet()) {
            Member m = e.getValue();
            if (m.online && m.guest == (type == MemberQueryType.GUEST) && list.size() < limit) {
                list.add(snapshot(e.getKey(), m));
            }
        }
        return new InvocationFuture<>(200, list);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room r = touch(roomId);
        List<ChatRoomMember> list = new ArrayList<>();
        for (String acc : accounts) {
            Member m = r.members.get(acc);
            if (m != null) {
                list.add(snapshot(acc, m));
            }
        }
        return new InvocationFuture<>(200, list);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (account == null) {
            return new InvocationFuture<>(1000, null);
        }
        Room r = touch(message.getSessionId());
        int code = deliver(message.getSessionId(), account, r.members.get(account).nick, message.getMsgType(), message.getContent());
        return new InvocationFuture<>(code, null);
    }

    @Override
    public InvocationFuture<Void> markChatRoomTempMute(boolean notify, long duration, MemberOption option) {
        Room r = touch(option.getRoomId());
        if (account == null || !account.equals(r.creator)) {
            return new InvocationFuture<>(403, null);
        }
        setMute(option.getRoomId(), option.getAccount(), duration, notify);
        return new InvocationFuture<>(200, null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            messageObservers.add(observer);
        } else {
            messageObservers.remove(observer);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- test hooks: the server side and other clients ----

    /** Forgets all rooms, observers and this client's login. */
    public static void reset() {
        rooms.clear();
        statusObservers.clear();
        messageObservers.clear();
        joined.clear();
        account = null;
    }

    /** The account this client is logged in with, or null. */
    public static String loggedInAccount() {
        return account;
    }

    /** Another device logs in with the account: this client, if logged in with it, is kicked out (KICKOUT). */
    public static void loginFromOtherDevice(String acc) {
        if (acc != null && acc.equals(account)) {
            leave();
            emit(statusObservers, StatusCode.KICKOUT);
        }
    }

    public static void setRoomCreator(String roomId, String acc) {
        room(roomId).creator = acc;
        member(room(roomId), acc);
    }

    /** Another client enters the room as an online normal member. */
    public static void enterAsOtherMember(String roomId, String acc, String nick) {
        enter(roomId, acc, nick, false);
    }

    /** Another client enters the room as an online guest. */
    public static void enterAsGuest(String roomId, String acc, String nick) {
        enter(roomId, acc, nick, true);
    }

    private static void enter(String roomId, String acc, String nick, boolean guest) {
        Member m = member(room(roomId), acc);
        m.nick = nick;
        m.online = true;
        m.guest = guest;
    }

    /** Another member (entered if not yet) sends a text; returns 200, 13004 or 13006 as sendMessage would. */
    public static int sendFromMember(String roomId, String acc, String nick, String text) {
        Room r = room(roomId);
        if (!r.members.containsKey(acc)) {
            enter(roomId, acc, nick, false);
        }
        return deliver(roomId, acc, nick, MsgTypeEnum.text, text);
    }

    /** The room's creator mutes or unmutes the whole room. */
    public static void muteRoom(String roomId, boolean mute) {
        room(roomId).mute = mute;
    }

    /** The room's creator (temporarily, one day) mutes or unmutes a member; the room gets a notification. */
    public static void muteMember(String roomId, String acc, boolean mute) {
        setMute(roomId, acc, mute ? 86400 : 0, true);
    }

    public static boolean isMemberMuted(String roomId, String acc) {
        return muted(room(roomId).members.get(acc));
    }

    /** All messages the room holds (text and notifications), oldest first. */
    public static List<ChatRoomMessage> messages(String roomId) {
        return new ArrayList<>(room(roomId).messages);
    }
}
