/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.ControlNotificationObserver (not the real thing):
 * a control command from the other side of the current chat. The other side agreeing to video,
 * or asking for audio, switches the media mode; the manager's observers are told.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

final class ControlNotificationObserver implements Observer<AVChatControlEvent> {
    private final AVChatManagerImpl manager;

    ControlNotificationObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(AVChatControlEvent event) {
        if (manager.chatInfo == null || manager.chatInfo.getChatId() != event.getChatId()) {
            return;
        }
        if (event.getControlCommand() == AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE) {
            AVChatManagerImpl.switchMode(manager, true);
        } else if (event.getControlCommand() == AVChatControlCommand.SWITCH_VIDEO_TO_AUDIO) {
            AVChatManagerImpl.switchMode(manager, false);
        }
        AVChatManagerImpl.notifyObservers(manager.controlObservers, event);
    }
}
