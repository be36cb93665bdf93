/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.KeepCallingNotifyCallback (not the real thing):
 * result of a keep-calling notice; while the call is still unanswered the next one is scheduled.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;

final class KeepCallingNotifyCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl manager;

    KeepCallingNotifyCallback(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Void param) {
        if (manager.chatInfo != null && !manager.callAccepted) {
            AVChatManagerImpl.scheduleKeepCalling(manager);
        }
    }

    @Override
    public void onFailed(int code) {
        LogUtil.error("AVChatManager", "keep calling notify failed, code=" + code);
    }

    @Override
    public void onException(Throwable exception) {
        LogUtil.error("AVChatManager", "keep calling notify throws exception, e=" + exception.getMessage());
    }
}
