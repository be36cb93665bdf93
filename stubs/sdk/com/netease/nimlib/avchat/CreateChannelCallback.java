/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.CreateChannelCallback (not the real thing):
 * the server's answer to making a multi-user channel, passed to the caller's callback.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

final class CreateChannelCallback implements RequestCallback<AVChatChannelInfo> {
    private final AVChatManagerImpl manager;
    private final AVChatCallback<AVChatChannelInfo> callback;

    CreateChannelCallback(AVChatManagerImpl manager, AVChatCallback<AVChatChannelInfo> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AVChatChannelInfo info) {
        AVChatManagerImpl.dispatchSuccess(callback, info);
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
