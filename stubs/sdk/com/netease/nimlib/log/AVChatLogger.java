/*
 * Stand-in for the NetEase IM SDK's internal logger com.netease.nimlib.log.AVChatLogger (not the real
 * thing): writes to the Android log under "AVChat/" + tag.
 */
package com.netease.nimlib.log;

import android.util.Log;

public final class AVChatLogger {
    private AVChatLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i("AVChat/" + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w("AVChat/" + tag, msg);
    }
}
