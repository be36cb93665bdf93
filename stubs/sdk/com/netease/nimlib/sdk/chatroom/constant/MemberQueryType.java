/*
 * Stand-in for the NetEase IM (NIM) SDK chat room member query kind
 * com.netease.nimlib.sdk.chatroom.constant.MemberQueryType.
 */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** fixed members (creator, admins, normal members), online or not */
    NORMAL,
    /** fixed members who are in the room now */
    ONLINE_NORMAL,
    /** visitors who are in the room now */
    GUEST
}
