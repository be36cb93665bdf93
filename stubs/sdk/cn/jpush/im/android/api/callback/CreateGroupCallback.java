/*
 * Stand-in for the JMessage IM SDK's group creation callback
 * (cn.jpush.im.android.api.callback.CreateGroupCallback). Answered on the main thread.
 */
package cn.jpush.im.android.api.callback;

public abstract class CreateGroupCallback {

    public CreateGroupCallback() {
    }

    public abstract void gotResult(int status, String desc, long groupId);
}
