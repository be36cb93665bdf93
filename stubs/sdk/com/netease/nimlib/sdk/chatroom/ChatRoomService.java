/*
 * Stand-in for the NetEase IM (NIM) SDK chat room service com.netease.nimlib.sdk.chatroom.ChatRoomService
 * (NIMClient.getService(ChatRoomService.class)). The rooms live in this process: a room is made
 * when the first account enters it, and that account is its creator.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public interface ChatRoomService {
    /** Needs a logged-in account (else 1000); afterwards the room's status observers hear LOGINED. */
    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /**
     * Sends to a room this account is in (else 1000); every receive observer of the room then
     * gets the message, the sender's own included.
     */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    /** Members of the kind asked, newest entry first, that entered before time (0 = now), at most limit. */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit);

    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);
}
