/*
 * Stand-in for the NetEase IM SDK's call event kinds com.netease.nimlib.sdk.avchat.constant.AVChatEventType
 * (what an ack or hang-up notification reports).
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    /** Another device of this account took the incoming call. */
    ONLINE_ACK_AGREE,
    /** Another device of this account turned the incoming call down. */
    ONLINE_ACK_REJECT,
    PEER_HANG_UP
}
