/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.AVChatInfo (not the real thing):
 * a call as the server describes it: chat id, the other side's account (or the channel name), type,
 * this side's RTC uid, the accounts' uids, the RTC parameters and the devices to keep notifying.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.List;
import java.util.Map;

public class AVChatInfo {
    long chatId;
    String account;
    AVChatType chatType;
    String extra;
    long userId;
    Map<String, String> rtcParams;
    Map<String, String> extraRtcParams;
    List<String> keepCallingTargets;
    Map<String, Long> accountUidMap;

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}
