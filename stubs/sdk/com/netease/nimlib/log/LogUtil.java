/*
 * Stand-in for the NetEase IM SDK's internal logger com.netease.nimlib.log.LogUtil (not the real
 * thing): writes to the Android log.
 */
package com.netease.nimlib.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
