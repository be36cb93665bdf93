/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.concurrent.handler.HandlerCreator (not
 * the real thing): a Handler on the main thread of the given context.
 */
package com.netease.nimlib.concurrent.handler;

import android.content.Context;
import android.os.Handler;

public final class HandlerCreator {
    private HandlerCreator() {
    }

    public static Handler create(Context context) {
        return new Handler(context.getMainLooper());
    }
}
