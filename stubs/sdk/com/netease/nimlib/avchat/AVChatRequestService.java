/*
 * Stand-in for the NetEase IM SDK's internal call signalling service com.netease.nimlib.avchat.AVChatRequestService
 * (not the real thing; obtained with NIMClient.getService). Results come on the main thread; a failure
 * code is the server's, or 201 when no answer came in time.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

public interface AVChatRequestService {
    /** Rings account. A call aborted before its answer is hung up once the answer comes. */
    AbortableFuture<AVChatInfo> call(String account, AVChatType type, AVChatNotifyOption notifyOption);

    /** 404: no channel of that name. */
    AbortableFuture<AVChatInfo> joinChannelByName(String name);

    InvocationFuture<Void> accept(AVChatInfo info);

    InvocationFuture<Void> reject(AVChatInfo info);

    InvocationFuture<Void> hangUp(long chatId);

    InvocationFuture<Void> sendControlCommand(long chatId, byte command);

    /** 409: a channel of that name exists. */
    InvocationFuture<AVChatChannelInfo> createChannelByName(String name, String serverRecordFileType);

    InvocationFuture<Void> sendKeepCallingNotifyToIOS(AVChatInfo info);
}
