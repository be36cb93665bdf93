/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.AckSwitchToVideoCallback (not the real thing):
 * result of answering the other side's request to switch to video; agreeing switches this side
 * to video once the answer is through.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

final class AckSwitchToVideoCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl manager;
    private final boolean accept;
    private final AVChatCallback<Void> callback;

    AckSwitchToVideoCallback(AVChatManagerImpl manager, boolean accept, AVChatCallback<Void> callback) {
        this.manager = manager;
        this.accept = accept;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void param) {
        if (accept) {
            AVChatManagerImpl.switchMode(manager, true);
        }
        AVChatManagerImpl.dispatchSuccess(callback, null);
    }

    @Override
    public void onFailed(int code) {
        AVChatManagerImpl.dispatchFailed(callback, code);
    }

    @Override
    public void onException(Throwable exception) {
        AVChatManagerImpl.dispatchException(callback, exception);
    }
}
