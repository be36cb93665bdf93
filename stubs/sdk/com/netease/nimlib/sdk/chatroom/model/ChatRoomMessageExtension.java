/*
 * Stand-in for the NetEase IM (NIM) SDK sender details of a chat room message
 * com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension (the nick and avatar the sender
 * entered the room with).
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMessageExtension implements Serializable {

    private final String senderNick;
    private final String senderAvatar;
    private final Map<String, Object> senderExtension;

    public ChatRoomMessageExtension(String senderNick, String senderAvatar, Map<String, Object> senderExtension) {
        this.senderNick = senderNick;
        this.senderAvatar = senderAvatar;
        this.senderExtension = senderExtension;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }
}
