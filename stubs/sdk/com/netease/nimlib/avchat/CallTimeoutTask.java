/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.CallTimeoutTask (not the real thing):
 * this side's call was not answered within 45 s: it is hung up, then the timeout observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

final class CallTimeoutTask implements Runnable {
    private final AVChatManagerImpl manager;

    CallTimeoutTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.chatInfo == null || manager.callAccepted) {
            return;
        }
        LogUtil.info("AVChatManager", "call timeout");
        manager.hangUp(null);
        AVChatManagerImpl.notifyObservers(manager.timeoutObservers, AVChatTimeOutEvent.OUTGOING_TIMEOUT);
    }
}
