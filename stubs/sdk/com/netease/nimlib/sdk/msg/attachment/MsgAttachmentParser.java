/*
 * Stand-in for the NetEase IM (NIM) SDK custom attachment parser
 * com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser (registered with
 * MsgService.registerCustomAttachmentParser; turns received JSON back into attachments).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
