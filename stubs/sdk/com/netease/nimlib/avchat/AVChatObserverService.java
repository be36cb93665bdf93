/*
 * Stand-in for the NetEase IM SDK's internal call notification service com.netease.nimlib.avchat.AVChatObserverService
 * (not the real thing; obtained with NIMClient.getService). Observers are called on the main thread.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.Map;

public interface AVChatObserverService {
    void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register);

    void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    /** account -> RTC uid of users who joined the call's channel. */
    void observeUserAccountUidMappingNotification(Observer<Map<String, Long>> observer, boolean register);
}
