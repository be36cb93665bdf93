/*
 * Part of the NetEase IM SDK stand-in (not a class of the real SDK): the future AVChatService hands out
 * for a request sent over the link. The result goes to the callback on the main thread; an aborted
 * future calls it no more.
 */
package com.netease.nimlib.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class LinkRequestFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private boolean delivered;
    private int code;
    private T result;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        synchronized (this) {
            this.callback = callback;
            if (!done) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    @Override
    public synchronized boolean abort() {
        if (done || aborted) {
            return false;
        }
        aborted = true;
        return true;
    }

    synchronized boolean isAborted() {
        return aborted;
    }

    void complete(int code, T result) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.code = code;
            this.result = result;
        }
        deliver();
    }

    private void deliver() {
        RequestCallback<T> cb;
        synchronized (this) {
            if (aborted || delivered || callback == null) {
                return;
            }
            delivered = true;
            cb = callback;
        }
        if (code == 200) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
