/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.RingTimeoutTask (not the real thing):
 * an incoming call was not answered in time: it is turned down, then the timeout observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

final class RingTimeoutTask implements Runnable {
    private final AVChatManagerImpl manager;

    RingTimeoutTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.chatInfo == null || manager.callAccepted) {
            return;
        }
        LogUtil.info("AVChatManager", "incoming call timeout");
        manager.hangUp(null);
        AVChatManagerImpl.notifyObservers(manager.timeoutObservers, AVChatTimeOutEvent.INCOMING_TIMEOUT);
    }
}
