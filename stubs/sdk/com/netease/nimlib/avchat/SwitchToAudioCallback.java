/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.SwitchToAudioCallback (not the real thing):
 * result of telling the other side this call goes to audio; once through, this side switches.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

final class SwitchToAudioCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl manager;
    private final AVChatCallback<Void> callback;

    SwitchToAudioCallback(AVChatManagerImpl manager, AVChatCallback<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void param) {
        AVChatManagerImpl.switchMode(manager, false);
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
