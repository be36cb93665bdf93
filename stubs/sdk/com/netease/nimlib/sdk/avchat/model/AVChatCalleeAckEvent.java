/*
 * Stand-in for the NetEase IM SDK's callee answer event com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent
 * (event: CALLEE_ACK_AGREE, _REJECT or _BUSY).
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public AVChatCalleeAckEvent(long chatId, String account, AVChatEventType event) {
        super(chatId, account, event);
    }
}
