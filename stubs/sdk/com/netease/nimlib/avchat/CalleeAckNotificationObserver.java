/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.CalleeAckNotificationObserver (not the real thing):
 * the callee's answer to this side's call. Agreed: the call's room is joined (RoomLinkManager, with the
 * chat id as token) and then, if the call is still current, its media starts; turned down or busy:
 * the session closes. Either way the call timeout stops and the manager's observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.net.link.RoomLinkManager;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

final class CalleeAckNotificationObserver implements Observer<AVChatCalleeAckEvent> {
    private final AVChatManagerImpl manager;

    CalleeAckNotificationObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(final AVChatCalleeAckEvent event) {
        if (manager.chatInfo == null || manager.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        manager.handler.removeCallbacks(manager.callTimeoutRunnable);
        manager.handler.removeCallbacks(manager.keepCallingRunnable);
        if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
            AVChatManagerImpl.markCallAccepted(manager);
            AVChatService.getInstance().joinRoom(String.valueOf(event.getChatId()), new RoomLinkManager.Callback() {
                @Override
                public void onJoined(String token) {
                    if (manager.chatInfo != null && manager.chatInfo.getChatId() == event.getChatId() && !manager.createRtcEngine()) {
                        LogUtil.error("AVChatManager", "callee agreed but the rtc engine did not start");
                    }
                }

                @Override
                public void onTimeout(String token, int code) {
                    onFailure(token, code);
                }

                @Override
                public void onFailure(String token, int code) {
                    LogUtil.error("AVChatManager", "callee agreed but the room was not joined, code=" + code);
                }
            });
        } else {
            manager.closeSession();
        }
        AVChatManagerImpl.notifyObservers(manager.calleeAckObservers, event);
    }
}
