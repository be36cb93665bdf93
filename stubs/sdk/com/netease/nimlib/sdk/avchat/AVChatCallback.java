/*
 * Stand-in for the NetEase IM SDK's call result callback com.netease.nimlib.sdk.avchat.AVChatCallback.
 * Called on the main thread.
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
