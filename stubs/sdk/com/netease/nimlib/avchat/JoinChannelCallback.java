/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.JoinChannelCallback (not the real thing):
 * the server's answer to joining a multi-user channel. Joined: the chat becomes current, uid mappings
 * are observed, the media starts and the callback gets the chat (or -1 if the engine did not start,
 * and the session closes).
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

final class JoinChannelCallback implements RequestCallback<AVChatInfo> {
    private final AVChatManagerImpl manager;
    private final AVChatType type;
    private final String channelName;
    private final AVChatCallback<AVChatData> callback;

    JoinChannelCallback(AVChatManagerImpl manager, AVChatType type, String channelName, AVChatCallback<AVChatData> callback) {
        this.manager = manager;
        this.type = type;
        this.channelName = channelName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AVChatInfo info) {
        AVChatManagerImpl.clearCallFuture(manager);
        info.chatType = type;
        manager.setChatInfo(info);
        NIMClient.getService(AVChatObserverService.class)
                .observeUserAccountUidMappingNotification(manager.userAccountMappingObserver, true);
        if (manager.createRtcEngine()) {
            AVChatManagerImpl.dispatchSuccess(callback, new AVChatData(channelName, info.getChatId(), type, null));
        } else {
            manager.closeSession();
            AVChatManagerImpl.dispatchFailed(callback, -1);
        }
    }

    @Override
    public void onFailed(int code) {
        AVChatManagerImpl.clearCallFuture(manager);
        AVChatManagerImpl.dispatchFailed(callback, code);
    }

    @Override
    public void onException(Throwable exception) {
        AVChatManagerImpl.clearCallFuture(manager);
        AVChatManagerImpl.dispatchException(callback, exception);
    }
}
