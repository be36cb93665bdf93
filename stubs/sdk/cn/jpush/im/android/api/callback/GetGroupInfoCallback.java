/*
 * Stand-in for the JMessage IM SDK's group look-up callback
 * (cn.jpush.im.android.api.callback.GetGroupInfoCallback). Answered on the main thread.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

public abstract class GetGroupInfoCallback {

    public GetGroupInfoCallback() {
    }

    public abstract void gotResult(int status, String desc, GroupInfo groupInfo);
}
