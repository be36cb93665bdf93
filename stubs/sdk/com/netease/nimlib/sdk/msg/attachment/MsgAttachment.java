/*
 * Stand-in for the NetEase IM (NIM) SDK custom message body
 * com.netease.nimlib.sdk.msg.attachment.MsgAttachment.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as JSON text; send is true when it is packed to go to the service. */
    String toJson(boolean send);
}
