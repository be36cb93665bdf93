/*
 * Stand-in for the NetEase IM SDK's in-call control event com.netease.nimlib.sdk.avchat.model.AVChatControlEvent
 * (a command of AVChatControlCommand sent by the other side).
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, byte controlCommand) {
        super(chatId, account, null);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
