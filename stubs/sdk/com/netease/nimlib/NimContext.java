/*
 * Stand-in for the NetEase IM SDK's internal context holder com.netease.nimlib.NimContext (not the real
 * thing): the application context the SDK internals work with. Whoever starts the SDK sets it.
 */
package com.netease.nimlib;

import android.content.Context;

public final class NimContext {
    private static volatile Context context;

    private NimContext() {
    }

    public static Context getContext() {
        return context;
    }

    /** Keeps the application context of the one given. */
    public static void setContext(Context context) {
        NimContext.context = context == null ? null : context.getApplicationContext();
    }
}
