/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.CalleeAckNotificationObserver (not the real thing):
 * the callee's answer to this side's call. Agreed: the call's media starts; turned down or busy:
 * the session closes. Either way the call timeout stops and the manager's observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

final class CalleeAckNotificationObserver implements Observer<AVChatCalleeAckEvent> {
    private final AVChatManagerImpl manager;

    CalleeAckNotificationObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(AVChatCalleeAckEvent event) {
        if (manager.chatInfo == null || manager.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        manager.handler.removeCallbacks(manager.callTimeoutRunnable);
        manager.handler.removeCallbacks(manager.keepCallingRunnable);
        if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
            AVChatManagerImpl.markCallAccepted(manager);
            if (!manager.createRtcEngine()) {
                LogUtil.error("AVChatManager", "callee agreed but the rtc engine did not start");
            }
        } else {
            manager.closeSession();
        }
        AVChatManagerImpl.notifyObservers(manager.calleeAckObservers, event);
    }
}
