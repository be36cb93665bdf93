/*
 * Stand-in for the JMessage IM SDK's user look-up callback
 * (cn.jpush.im.android.api.callback.GetUserInfoCallback). Answered on the main thread.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {

    public GetUserInfoCallback() {
    }

    /**
     * isRunInUIThread is ignored: this stub always answers on the main thread, while the real SDK,
     * given false, does not.
     */
    public GetUserInfoCallback(boolean isRunInUIThread) {
    }

    public abstract void gotResult(int status, String desc, UserInfo userInfo);
}
