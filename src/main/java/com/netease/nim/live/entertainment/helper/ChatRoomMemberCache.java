package com.netease.nim.live.entertainment.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat-room members seen in this process, by room and account: the user's own member (saved on
 * entering a room) and the members fetched from the room service.
 */
public class ChatRoomMemberCache {

    private static ChatRoomMemberCache instance;

    /**
     * Room id to (account to member). A room's inner map is made on the first save for that room
     * and is dropped whole by clearRoomCache.
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    /**
     * Made on first use; the lock keeps two threads from each making their own instance.
     */
    public static synchronized ChatRoomMemberCache getInstance() {
        if (instance == null) {
            instance = new ChatRoomMemberCache();
        }
        return instance;
    }

    /**
     * The cached member, or null when it is not cached.
     */
    public synchronized ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> members = cache.get(roomId);
        return members == null ? null : members.get(account);
    }

    public synchronized void saveMember(ChatRoomMember member) {
        // A member without a room id or account cannot be keyed and is skipped. fetchMember relies
        // on this when it has a null member to pass in.
        if (member == null || member.getRoomId() == null || member.getAccount() == null) {
            return;
        }
        Map<String, ChatRoomMember> members = cache.get(member.getRoomId());
        if (members == null) {
            members = new HashMap<>();
            cache.put(member.getRoomId(), members);
        }
        members.put(member.getAccount(), member);
    }

    /**
     * Asks the room service for one member, caches it and hands it to the callback (null when the
     * room has no such member).
     */
    public void fetchMember(final String roomId, String account, final RequestCallback<ChatRoomMember> callback) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        // The request is asynchronous, so this method takes no lock. saveMember takes the lock
        // itself when the reply comes.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        // Only one account was asked for, so only the first element counts. A null
                        // or empty reply gives null, which is not cached and is handed to the
                        // callback as is.
                        ChatRoomMember member = members == null || members.isEmpty() ? null : members.get(0);
                        saveMember(member);
                        if (callback != null) {
                            callback.onSuccess(member);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    public synchronized void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }

    public synchronized void clear() {
        cache.clear();
    }
}
