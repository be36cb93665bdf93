/*
 * Stand-in for the NetEase IM (NIM) SDK chat room member com.netease.nimlib.sdk.chatroom.model.ChatRoomMember.
 * The chat room service keeps one per account that entered the room and hands out copies.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMember implements Serializable {

    private final String roomId;
    private final String account;
    private MemberType memberType;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;
    private boolean online;
    private long enterTime;

    public ChatRoomMember(String roomId, String account, MemberType memberType) {
        this.roomId = roomId;
        this.account = account;
        this.memberType = memberType;
    }

    public ChatRoomMember copy() {
        ChatRoomMember c = new ChatRoomMember(roomId, account, memberType);
        c.nick = nick;
        c.avatar = avatar;
        c.extension = extension;
        c.online = online;
        c.enterTime = enterTime;
        return c;
    }

    /** Used by the chat room service when the account enters the room. */
    public void entered(String nick, String avatar, Map<String, Object> extension, long enterTime) {
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.enterTime = enterTime;
        this.online = true;
    }

    /** Used by the chat room service when the account leaves the room. */
    public void left() {
        online = false;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public boolean isOnline() {
        return online;
    }

    public long getEnterTime() {
        return enterTime;
    }
}
