/*
 * Stand-in for the JMessage IM SDK's group profile (cn.jpush.im.android.api.model.GroupInfo).
 */
package cn.jpush.im.android.api.model;

public class GroupInfo {

    private final long groupID;
    private final String groupName;
    private final String groupOwner;

    GroupInfo(long groupID, String groupName, String groupOwner) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    /** User name of the member who owns the group. */
    public String getGroupOwner() {
        return groupOwner;
    }
}
