/*
 * Part of the NetEase IM (NIM) stand-in (not a class of the real SDK): the future its services
 * return. The result is posted to the callback on the main thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A failed request always ends in onFailed with the code, and onException is never called, though
 * the real SDK calls onException when a request throws.
 */
final class StandInFuture<T> implements AbortableFuture<T> {

    private RequestCallback<T> callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private T result;
    private int code;

    static <T> StandInFuture<T> success(T result) {
        StandInFuture<T> future = new StandInFuture<T>();
        future.done = true;
        future.result = result;
        future.code = 200;
        return future;
    }

    static <T> StandInFuture<T> failure(int code) {
        StandInFuture<T> future = new StandInFuture<T>();
        future.done = true;
        future.code = code;
        return future;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (callback != null && done && !delivered && !aborted) {
            delivered = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    private void deliver() {
        RequestCallback<T> cb;
        synchronized (this) {
            if (aborted) {
                return;
            }
            cb = callback;
        }
        if (code == 200) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }

    @Override
    public synchronized boolean abort() {
        if (aborted || delivered) {
            return false;
        }
        aborted = true;
        return true;
    }
}
