/*
 * Stand-in for the NetEase IM (NIM) SDK request result callback com.netease.nimlib.sdk.RequestCallback.
 * Called on the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code: the service's error code (e.g. 302 wrong account or token, 404 not found). */
    void onFailed(int code);

    void onException(Throwable exception);
}
