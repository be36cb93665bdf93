/*
 * Stand-in for the NetEase IM SDK's call timeout kinds com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatTimeOutEvent {
    /** The callee did not answer this side's call in time. */
    OUTGOING_TIMEOUT,
    /** This side did not answer an incoming call in time. */
    INCOMING_TIMEOUT
}
