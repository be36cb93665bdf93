/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.LeaveTask (not the real thing):
 * the other side left a one-to-one call's media channel without hanging up: the call is hung up
 * here and the hang-up observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

final class LeaveTask implements Runnable {
    private final AVChatManagerImpl manager;

    LeaveTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.chatInfo == null || manager.isMultiUser) {
            return;
        }
        AVChatCommonEvent event = new AVChatCommonEvent(manager.chatInfo.getChatId(), manager.chatInfo.getAccount(),
                AVChatEventType.PEER_HANG_UP);
        manager.hangUp(null);
        AVChatManagerImpl.notifyObservers(manager.hangUpObservers, event);
    }
}
