package com.belvebex.library.json;

import android.util.Log;

/**
 * Json解析日志
 */
public class JsonLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
