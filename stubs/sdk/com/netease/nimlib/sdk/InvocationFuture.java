/*
 * Stand-in for the NetEase IM (NIM) SDK pending request com.netease.nimlib.sdk.InvocationFuture.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The result goes to this callback on the main thread, also when it is already known. */
    void setCallback(RequestCallback<T> callback);
}
