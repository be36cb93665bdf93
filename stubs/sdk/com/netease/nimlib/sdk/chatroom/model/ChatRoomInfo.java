/*
 * Stand-in for the NetEase IM (NIM) SDK chat room details com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {

    private final String roomId;
    private final String name;
    private final String creator;
    private final int onlineUserCount;

    public ChatRoomInfo(String roomId, String name, String creator, int onlineUserCount) {
        this.roomId = roomId;
        this.name = name;
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    /** Account of the room's creator (the anchor). */
    public String getCreator() {
        return creator;
    }

    /** Accounts in the room when this was read. */
    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
