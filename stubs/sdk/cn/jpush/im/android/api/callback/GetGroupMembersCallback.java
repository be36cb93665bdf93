/*
 * Stand-in for the JMessage IM SDK's group member list callback
 * (cn.jpush.im.android.api.callback.GetGroupMembersCallback). Answered on the main thread.
 */
package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetGroupMembersCallback {

    public GetGroupMembersCallback() {
    }

    public abstract void gotResult(int status, String desc, List<UserInfo> members);
}
