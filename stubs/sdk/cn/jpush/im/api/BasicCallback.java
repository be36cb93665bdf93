/*
 * Stand-in for the JMessage IM SDK's result callback (cn.jpush.im.api.BasicCallback).
 * The in-memory IM stand-in (cn.jpush.im.android.api.model.ImServer) answers every request on
 * the main thread, whichever constructor was used.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    private final boolean runInUiThread;

    public BasicCallback() {
        this(true);
    }

    public BasicCallback(boolean isRunInUIThread) {
        this.runInUiThread = isRunInUIThread;
    }

    public boolean isRunInUIThread() {
        return runInUiThread;
    }

    /** status 0 = success, anything else is an error code with its text in desc. */
    public abstract void gotResult(int status, String desc);
}
