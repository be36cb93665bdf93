package com.netease.nim.live.base.util.crash;

import android.content.Context;

import com.netease.nim.live.base.util.log.LogUtil;

/**
 * Default uncaught-exception handler of the app: logs the crash through LogUtil and hands it on
 * to the handler that was installed before, so the platform still ends the process as usual.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static AppCrashHandler instance;

    private final Thread.UncaughtExceptionHandler previousHandler;

    private AppCrashHandler() {
        // The current handler must be read before replacing it, or the chain would lead back to
        // this one.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Installs the handler on the first call; later calls return the same instance.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        // The constructor installs the handler, so it runs at most once per process; later calls
        // only return the instance.
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("AppCrashHandler", "uncaught exception in thread " + thread.getName(), ex);
        // The self check prevents an endless loop. With no earlier handler, the crash is only
        // logged.
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
