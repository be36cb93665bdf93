/*
 * Sends info-level messages to logcat, using a fixed default tag when the caller gives none.
 */
package com.my.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }
}
