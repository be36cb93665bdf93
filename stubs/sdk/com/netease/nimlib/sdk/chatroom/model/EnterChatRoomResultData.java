/*
 * Stand-in for the NetEase IM (NIM) SDK chat room entry answer
 * com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {

    private final String roomId;
    private final ChatRoomInfo roomInfo;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(String roomId, ChatRoomInfo roomInfo, ChatRoomMember member) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
        this.member = member;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The entering account as a member of the room. */
    public ChatRoomMember getMember() {
        return member;
    }
}
