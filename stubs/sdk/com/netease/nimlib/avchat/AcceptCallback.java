/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.AcceptCallback (not the real thing):
 * result of accepting the incoming call. Accepted: the call's media starts, then the caller's
 * callback hears success (or -1 if the engine did not start). Failed: the session closes.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

final class AcceptCallback implements RequestCallback<Void> {
    private final AVChatManagerImpl manager;
    private final AVChatCallback<Void> callback;

    AcceptCallback(AVChatManagerImpl manager, AVChatCallback<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void param) {
        AVChatManagerImpl.markCallAccepted(manager);
        if (manager.createRtcEngine()) {
            AVChatManagerImpl.dispatchSuccess(callback, null);
        } else {
            AVChatManagerImpl.dispatchFailed(callback, -1);
        }
    }

    @Override
    public void onFailed(int code) {
        manager.closeSession();
        AVChatManagerImpl.dispatchFailed(callback, code);
    }

    @Override
    public void onException(Throwable exception) {
        manager.closeSession();
        AVChatManagerImpl.dispatchException(callback, exception);
    }
}
