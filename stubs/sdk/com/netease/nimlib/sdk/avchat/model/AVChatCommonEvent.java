/*
 * Stand-in for the NetEase IM SDK's call event com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent:
 * which chat, from which account, what happened.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

import java.io.Serializable;

public class AVChatCommonEvent implements Serializable {
    private final long chatId;
    private final String account;
    private final AVChatEventType event;

    public AVChatCommonEvent(long chatId, String account, AVChatEventType event) {
        this.chatId = chatId;
        this.account = account;
        this.event = event;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
