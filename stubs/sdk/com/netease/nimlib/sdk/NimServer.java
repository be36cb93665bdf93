/*
 * Part of the NetEase IM (NIM) stand-in (not a class of the real SDK): the IM and chat room
 * service, in memory and in this process. Login accepts any account with a token and reports each
 * change of the login state to the observers. Chat rooms are made when first entered (the first
 * account is the creator), keep their members, and hand every sent message, after a round trip
 * through the registered custom attachment parser, to the room's receive observers. Observers
 * and callbacks run on the main thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every service call locks this one object and answers from memory, with no server in between, so
 * none of the real SDK's network errors or timeouts can occur here. The events a call causes are
 * posted twice to the main thread, so they arrive after that call's own callback.
 */
final class NimServer implements AuthService, MsgService, ChatRoomService {

    static final NimServer INSTANCE = new NimServer();

    /** Error codes handed to RequestCallback.onFailed. */
    static final int CODE_WRONG_ACCOUNT = 302;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_BAD_PARAMETER = 414;
    static final int CODE_NOT_ALLOWED = 1000;

    private static final class Room {
        final String roomId;
        final String creator;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<String, ChatRoomMember>();

        Room(String roomId, String creator) {
            this.roomId = roomId;
            this.creator = creator;
        }

        ChatRoomInfo info() {
            int online = 0;
            for (ChatRoomMember member : members.values()) {
                if (member.isOnline()) {
                    online++;
                }
            }
            return new ChatRoomInfo(roomId, roomId, creator, online);
        }
    }

    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private MsgAttachmentParser parser;
    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private final Set<String> entered = new HashSet<String>();
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();
    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<Observer<List<ChatRoomMessage>>>();
    private final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new ArrayList<Observer<ChatRoomStatusChangeData>>();

    /** The two observer services (their methods share a name, so they are objects of their own). */
    private final AuthServiceObserver authObserver = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            synchronized (NimServer.this) {
                observe(statusObservers, observer, register);
            }
        }
    };

    private final ChatRoomServiceObserver roomObserver = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            synchronized (NimServer.this) {
                observe(messageObservers, observer, register);
            }
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            synchronized (NimServer.this) {
                observe(roomStatusObservers, observer, register);
            }
        }
    };

    private NimServer() {
    }

    /** The service object NIMClient.getService hands out for this interface, null if none. */
    Object service(Class<?> clazz) {
        if (clazz == com.netease.nimlib.avchat.AVChatRequestService.class
                || clazz == com.netease.nimlib.avchat.AVChatObserverService.class) {
            return com.netease.nimlib.avchat.AVChatService.getInstance();
        }
        for (Object service : new Object[]{this, authObserver, roomObserver}) {
            if (clazz.isInstance(service)) {
                return service;
            }
        }
        return null;
    }

    synchronized StatusCode getStatus() {
        return status;
    }

    synchronized void reset() {
        status = StatusCode.UNLOGIN;
        account = null;
        parser = null;
        rooms.clear();
        entered.clear();
        statusObservers.clear();
        messageObservers.clear();
        roomStatusObservers.clear();
    }

    // ---------------------------------------------------------------- AuthService

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return StandInFuture.failure(CODE_WRONG_ACCOUNT);
        }
        if (account != null && !account.equals(info.getAccount())) {
            leaveRooms();
        }
        account = info.getAccount();
        // The state jumps from UNLOGIN straight to LOGINED. The real SDK passes through states
        // such as CONNECTING, LOGINING and SYNCING on the way, and observers here never hear
        // those.
        setStatus(StatusCode.LOGINED);
        return StandInFuture.success(info);
    }

    @Override
    public synchronized void logout() {
        leaveRooms();
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /**
     * Reports a new state after the answer of the call that caused it. Observers hear it only if
     * it is still the state when their turn comes, so a logout followed at once by a login does
     * not tell them "UNLOGIN" after they are logged in again.
     */
    private void setStatus(final StatusCode newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        postLater(new Runnable() {
            @Override
            public void run() {
                List<Observer<StatusCode>> observers;
                synchronized (NimServer.this) {
                    if (status != newStatus) {
                        return;
                    }
                    observers = new ArrayList<Observer<StatusCode>>(statusObservers);
                }
                for (Observer<StatusCode> observer : observers) {
                    observer.onEvent(newStatus);
                }
            }
        });
    }

    // ---------------------------------------------------------------- MsgService

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    // ---------------------------------------------------------------- ChatRoomService

    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        if (account == null || status != StatusCode.LOGINED) {
            return StandInFuture.failure(CODE_NOT_ALLOWED);
        }
        if (data == null || TextUtils.isEmpty(data.getRoomId())) {
            return StandInFuture.failure(CODE_BAD_PARAMETER);
        }
        final String roomId = data.getRoomId();
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId, account);
            rooms.put(roomId, room);
        }
        ChatRoomMember member = room.members.get(account);
        if (member == null) {
            member = new ChatRoomMember(roomId, account,
                    account.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST);
            room.members.put(account, member);
        }
        member.entered(TextUtils.isEmpty(data.getNick()) ? account : data.getNick(), data.getAvatar(),
                data.getExtension(), System.currentTimeMillis());
        entered.add(roomId);

        postLater(new Runnable() {
            @Override
            public void run() {
                List<Observer<ChatRoomStatusChangeData>> observers;
                synchronized (NimServer.this) {
                    if (!entered.contains(roomId)) {
                        return;
                    }
                    observers = new ArrayList<Observer<ChatRoomStatusChangeData>>(roomStatusObservers);
                }
                // Entering a room reports only LOGINED. The real SDK also reports the CONNECTING
                // and LOGINING steps before it.
                ChatRoomStatusChangeData change = new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED);
                for (Observer<ChatRoomStatusChangeData> observer : observers) {
                    observer.onEvent(change);
                }
            }
        });
        return StandInFuture.success(new EnterChatRoomResultData(roomId, room.info(), member.copy()));
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        if (roomId != null && entered.remove(roomId)) {
            Room room = rooms.get(roomId);
            ChatRoomMember member = room != null && account != null ? room.members.get(account) : null;
            if (member != null) {
                member.left();
            }
        }
    }

    private void leaveRooms() {
        for (String roomId : new ArrayList<String>(entered)) {
            exitChatRoom(roomId);
        }
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (message == null || account == null || !entered.contains(message.getSessionId())) {
            return StandInFuture.failure(CODE_NOT_ALLOWED);
        }
        ChatRoomMember member = rooms.get(message.getSessionId()).members.get(account);
        ChatRoomMessageExtension extension = new ChatRoomMessageExtension(member.getNick(),
                member.getAvatar(), member.getExtension());
        long time = System.currentTimeMillis();
        message.setSender(account, member.getNick(), extension, time, MsgDirectionEnum.Out);

        // What a receiver gets: the attachment goes over as JSON and is read back by the parser.
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && parser != null) {
            MsgAttachment parsed = parser.parse(attachment.toJson(true));
            if (parsed != null) {
                attachment = parsed;
            }
        }
        final ChatRoomMessage received = new ChatRoomMessage(message.getUuid(), message.getSessionId(),
                message.getMsgType(), message.getContent(), attachment);
        received.setRemoteExtension(message.getRemoteExtension());
        // The copy that observers get keeps the sender's Out direction, and it reaches the
        // sender's own receive observers as well. The real SDK's receive observer reports incoming
        // messages, marked In, not the account's own sends.
        received.setSender(account, member.getNick(), extension, time, MsgDirectionEnum.Out);

        postLater(new Runnable() {
            @Override
            public void run() {
                List<Observer<List<ChatRoomMessage>>> observers;
                synchronized (NimServer.this) {
                    observers = new ArrayList<Observer<List<ChatRoomMessage>>>(messageObservers);
                }
                for (Observer<List<ChatRoomMessage>> observer : observers) {
                    List<ChatRoomMessage> list = new ArrayList<ChatRoomMessage>();
                    list.add(received);
                    observer.onEvent(list);
                }
            }
        });
        return StandInFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            return StandInFuture.failure(CODE_NOT_FOUND);
        }
        return StandInFuture.success(room.info());
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type,
                                                                                long time, int limit) {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            return StandInFuture.failure(CODE_NOT_FOUND);
        }
        List<ChatRoomMember> list = new ArrayList<ChatRoomMember>();
        for (ChatRoomMember member : room.members.values()) {
            boolean guest = member.getMemberType() == MemberType.GUEST;
            boolean wanted;
            if (type == MemberQueryType.GUEST) {
                wanted = guest && member.isOnline();
            } else if (type == MemberQueryType.ONLINE_NORMAL) {
                wanted = !guest && member.isOnline();
            } else {
                wanted = !guest;
            }
            if (wanted && (time <= 0 || member.getEnterTime() < time)) {
                list.add(member.copy());
            }
        }
        Collections.sort(list, new Comparator<ChatRoomMember>() {
            @Override
            public int compare(ChatRoomMember a, ChatRoomMember b) {
                return a.getEnterTime() == b.getEnterTime() ? 0 : (a.getEnterTime() > b.getEnterTime() ? -1 : 1);
            }
        });
        if (limit > 0 && list.size() > limit) {
            list = new ArrayList<ChatRoomMember>(list.subList(0, limit));
        }
        return StandInFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            return StandInFuture.failure(CODE_NOT_FOUND);
        }
        List<ChatRoomMember> list = new ArrayList<ChatRoomMember>();
        if (accounts != null) {
            for (String id : accounts) {
                ChatRoomMember member = room.members.get(id);
                if (member != null) {
                    list.add(member.copy());
                }
            }
        }
        return StandInFuture.success(list);
    }

    // ---------------------------------------------------------------- helpers

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Runs the event after the answer of the current call: the call's future posts its callback
     * when the caller sets it right after the call, so posting twice puts the event behind it.
     */
    private static void postLater(final Runnable event) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.post(event);
            }
        });
    }
}
