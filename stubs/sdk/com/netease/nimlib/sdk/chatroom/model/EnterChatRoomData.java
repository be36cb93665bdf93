/*
 * Stand-in for the NetEase IM (NIM) SDK chat room entry request
 * com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class EnterChatRoomData implements Serializable {

    private final String roomId;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    /** The name shown with this account's messages in the room (the account when not set). */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    /** Extra fields of this member, seen by others with its messages (getSenderExtension). */
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
