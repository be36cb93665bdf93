/*
 * Runs one command through Runtime.exec, blocking the calling thread until the process exits; any
 * failure is only logged.
 */
package com.dorviria.www.utils;

import android.util.Log;

/**
 * 执行shell命令
 */
public class CmdUtil {

	private static final String TAG = "CmdUtil";

	/**
	 * 执行命令并等待其结束（如 "chmod 705 文件路径"），失败只记录日志
	 */
	public static void exec(String cmd) {
		if (cmd == null || cmd.trim().length() == 0) {
			return;
		}
		try {
			Process process = Runtime.getRuntime().exec(cmd.trim());
			process.waitFor();
		} catch (Exception e) {
			Log.w(TAG, "exec failed: " + cmd, e);
		}
	}
}
