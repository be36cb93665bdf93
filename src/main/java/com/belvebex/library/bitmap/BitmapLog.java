/*
 * Gates logging for the bitmap package: each method forwards to android.util.Log at debug, warning
 * or error level only while the static debug flag is true.
 */
package com.belvebex.library.bitmap;

import android.util.Log;

/**
 * 位图日志输出，只有debug为true时输出(BitmapHandler.configDebug)
 */
public class BitmapLog {

	public static boolean debug = false;

	public static void log(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void log(String tag, String msg, Throwable e) {
		if (debug) {
			Log.d(tag, msg, e);
		}
	}

	public static void warning(String tag, String msg, Throwable e) {
		if (debug) {
			Log.w(tag, msg, e);
		}
	}

	public static void error(String tag, String msg, Throwable e) {
		if (debug) {
			Log.e(tag, msg, e);
		}
	}
}
