/*
 * Stand-in for the NetEase IM (NIM) SDK message service com.netease.nimlib.sdk.msg.MsgService
 * (only the custom attachment parser registration the app uses).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public interface MsgService {
    /** The parser reads every custom attachment that arrives (also in chat rooms). */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
