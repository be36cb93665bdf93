/*
 * Stand-in for the NetEase IM (NIM) SDK message interface com.netease.nimlib.sdk.msg.model.IMMessage.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The chat room id (for chat room messages). */
    String getSessionId();

    MsgTypeEnum getMsgType();

    /** The text of a text message. */
    String getContent();

    /** The body of a custom message, null for text. */
    MsgAttachment getAttachment();

    String getFromAccount();

    String getFromNick();

    long getTime();

    MsgDirectionEnum getDirect();

    Map<String, Object> getRemoteExtension();

    /** Extra fields that travel with the message to every receiver. */
    void setRemoteExtension(Map<String, Object> remoteExtension);
}
