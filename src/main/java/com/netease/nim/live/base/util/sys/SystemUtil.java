package com.netease.nim.live.base.util.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Process helpers.
 */
public class SystemUtil {

    /**
     * Name of the process this code runs in: looked up among the running app processes by pid,
     * else read from /proc/self/cmdline, else the package name (a single-process app runs under
     * its package name).
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // This can return null; the search then falls through to /proc.
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        BufferedReader reader = null;
        try {
            // cmdline holds the arguments separated by NUL; the first one is the process name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (line != null) {
                // trim also strips trailing NULs, which are at or below U+0020. A NUL still inside
                // marks the end of the name.
                line = line.trim();
                int end = line.indexOf('\0');
                if (end >= 0) {
                    line = line.substring(0, end);
                }
                // Accepted only if the result looks like a process name: non-empty, no slash (that
                // would be a path), at least one dot. For example, "com.example:remote" passes.
                if (line.length() > 0 && !line.contains("/") && line.contains(".")) {
                    return line;
                }
            }
        } catch (Exception e) {
            // fall through to the package name
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // Last resort; correct only for the main process.
        return context.getPackageName();
    }
}
