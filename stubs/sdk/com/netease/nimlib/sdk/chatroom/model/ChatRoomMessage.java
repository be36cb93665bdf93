/*
 * Stand-in for the NetEase IM (NIM) SDK chat room message
 * com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage. Made by ChatRoomMessageBuilder; the
 * sender fields are filled by the chat room service when it is sent.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class ChatRoomMessage implements IMMessage {

    private final String uuid;
    private final String roomId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private String fromAccount;
    private String fromNick;
    private long time;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private ChatRoomMessageExtension extension;

    /** Used by ChatRoomMessageBuilder: a new message with its own uuid. */
    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this(UUID.randomUUID().toString(), roomId, msgType, content, attachment);
    }

    /** Used by the chat room service for the copy a receiver gets (same uuid). */
    public ChatRoomMessage(String uuid, String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.uuid = uuid;
        this.roomId = roomId;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    /** Used by the chat room service when it sends or delivers the message. */
    public void setSender(String fromAccount, String fromNick, ChatRoomMessageExtension extension,
                          long time, MsgDirectionEnum direct) {
        this.fromAccount = fromAccount;
        this.fromNick = fromNick;
        this.extension = extension;
        this.time = time;
        this.direct = direct;
    }

    /** Nick and avatar the sender entered the room with; null before the message is sent. */
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
