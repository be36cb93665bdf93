/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.AppContextProvider (not the real
 * thing): the application context, as held by NimContext.
 */
package com.netease.nimlib;

import android.content.Context;

public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return NimContext.getContext();
    }
}
