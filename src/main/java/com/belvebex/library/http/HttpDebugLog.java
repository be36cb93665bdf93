/*
 * Gates http logging on the static enabled flag: log writes at info level, log with a Throwable at
 * error level, and debug at debug level.
 */
package com.belvebex.library.http;

import android.util.Log;

/**
 * Http日志输出，只有enabled为true时输出(HttpHandler.configDebug)
 */
public class HttpDebugLog {

	public static boolean enabled = false;

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void log(String tag, String msg, Throwable e) {
		if (enabled) {
			Log.e(tag, msg, e);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
}
