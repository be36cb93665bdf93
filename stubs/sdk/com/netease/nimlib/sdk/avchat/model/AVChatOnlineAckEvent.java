/*
 * Stand-in for the NetEase IM SDK's event com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent: another
 * device of this account has answered the incoming call (event ONLINE_ACK_AGREE or _REJECT).
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final int clientType;

    public AVChatOnlineAckEvent(long chatId, String account, AVChatEventType event, int clientType) {
        super(chatId, account, event);
        this.clientType = clientType;
    }

    /** The kind of device that answered. */
    public int getClientType() {
        return clientType;
    }
}
