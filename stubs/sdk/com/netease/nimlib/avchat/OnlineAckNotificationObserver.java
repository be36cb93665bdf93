/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.OnlineAckNotificationObserver (not the real thing):
 * another device of this account has answered the incoming call that rings here: it stops ringing,
 * the session closes and the manager's observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

final class OnlineAckNotificationObserver implements Observer<AVChatOnlineAckEvent> {
    private final AVChatManagerImpl manager;

    OnlineAckNotificationObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(AVChatOnlineAckEvent event) {
        if (manager.chatInfo == null || manager.chatInfo.getChatId() != event.getChatId()
                || !manager.isIncoming || manager.callAccepted) {
            return;
        }
        manager.closeSession();
        AVChatManagerImpl.notifyObservers(manager.onlineAckObservers, event);
    }
}
