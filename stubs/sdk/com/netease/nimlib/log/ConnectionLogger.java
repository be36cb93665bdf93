/*
 * Stand-in for the NetEase IM SDK's internal link logger com.netease.nimlib.log.ConnectionLogger (not
 * the real thing): writes to the Android log, prefixed with the link's description.
 */
package com.netease.nimlib.log;

import android.util.Log;

public final class ConnectionLogger {
    private ConnectionLogger() {
    }

    public static void log(String msg, String linkInfo) {
        Log.i("Link", "[" + linkInfo + "] " + msg);
    }
}
