/*
 * Stand-in for the NetEase IM (NIM) SDK abortable request com.netease.nimlib.sdk.AbortableFuture.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Drops the request: its callback is not called any more. False when it had already ended. */
    boolean abort();
}
