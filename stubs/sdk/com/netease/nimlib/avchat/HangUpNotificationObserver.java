/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.HangUpNotificationObserver (not the real thing):
 * the other side hung up the current chat: the session closes and the manager's observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

final class HangUpNotificationObserver implements Observer<AVChatCommonEvent> {
    private final AVChatManagerImpl manager;

    HangUpNotificationObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(AVChatCommonEvent event) {
        if (manager.chatInfo == null || manager.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        manager.closeSession();
        AVChatManagerImpl.notifyObservers(manager.hangUpObservers, event);
    }
}
