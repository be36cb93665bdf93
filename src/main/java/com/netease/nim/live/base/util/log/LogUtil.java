package com.netease.nim.live.base.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the live module: writes to logcat at or above the level given to init, and appends the
 * same lines to a file in the log directory when one was given.
 */
public class LogUtil {

    private static final String LOG_FILE_NAME = "live.log";

    /**
     * Until init, DEBUG and above go to logcat and nothing goes to a file.
     */
    private static int level = Log.DEBUG;
    private static File logFile;

    /**
     * @param logDir directory for the log file; null or empty logs to logcat only
     * @param logLevel lowest android.util.Log priority that is written
     */
    public static void init(String logDir, int logLevel) {
        level = logLevel;
        // Reset first, so an init with no directory, or with a failed mkdirs, turns file logging
        // off.
        logFile = null;
        if (!TextUtils.isEmpty(logDir)) {
            File dir = new File(logDir);
            if (dir.isDirectory() || dir.mkdirs()) {
                logFile = new File(dir, LOG_FILE_NAME);
            }
        }
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        // android.util.Log priorities run from VERBOSE (2) to ASSERT (7). Anything below level is
        // skipped for both logcat and the file.
        if (priority < level) {
            return;
        }
        String text = tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr);
        Log.println(priority, tag, text == null ? "null" : text);
        // Copied to a local so a concurrent init cannot null the field between the check and the
        // call.
        File file = logFile;
        if (file != null) {
            appendToFile(file, priority, tag, text);
        }
    }

    /**
     * Synchronized so lines from different threads do not interleave. The file is opened and
     * closed for every line.
     */
    private static synchronized void appendToFile(File file, int priority, String tag, String text) {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file, true));
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // The letter is priority minus VERBOSE, clamped to 0..4. DEBUG (3) gives 'D', ERROR
            // (6) gives 'E', and ASSERT (7) also gives 'E'.
            writer.println(time + " " + "VDIWE".charAt(Math.min(Math.max(priority - Log.VERBOSE, 0), 4)) + "/" + tag + ": " + text);
        } catch (Exception e) {
            // the file log is best effort; logcat already has the line
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
