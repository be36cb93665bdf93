// Stands in for Umeng Social SDK's log helper (com.umeng.socialize.utils.Log), which is not served
// by Maven Central: the calls the app makes, written to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
