/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.OutgoingCallCallback (not the real thing):
 * the server's answer to this side's call. Made: the chat becomes current, the call's notifications
 * are observed, the 45 s call timeout (and keep-calling) starts and the callback gets the chat.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

final class OutgoingCallCallback implements RequestCallback<AVChatInfo> {
    private final AVChatManagerImpl manager;
    private final AVChatType type;
    private final String account;
    private final AVChatCallback<AVChatData> callback;

    OutgoingCallCallback(AVChatManagerImpl manager, AVChatType type, String account, AVChatCallback<AVChatData> callback) {
        this.manager = manager;
        this.type = type;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AVChatInfo info) {
        AVChatManagerImpl.clearCallFuture(manager);
        manager.setChatInfo(info);
        AVChatObserverService service = NIMClient.getService(AVChatObserverService.class);
        service.observeCalleeAckNotification(manager.calleeAckObserver, true);
        service.observeHangUpNotification(manager.hangUpObserver, true);
        service.observeControlNotification(manager.controlObserver, true);
        service.observeUserAccountUidMappingNotification(manager.userAccountMappingObserver, true);
        AVChatManagerImpl.scheduleCallTimeout(manager);
        AVChatManagerImpl.scheduleKeepCalling(manager);
        AVChatManagerImpl.dispatchSuccess(callback, new AVChatData(account, info.getChatId(), type, null));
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
