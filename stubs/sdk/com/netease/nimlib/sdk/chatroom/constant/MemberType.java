/*
 * Stand-in for the NetEase IM (NIM) SDK chat room member kind
 * com.netease.nimlib.sdk.chatroom.constant.MemberType.
 */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    /** a visitor who is not a fixed member of the room */
    GUEST(-2),
    LIMITED(-1),
    NORMAL(0),
    CREATOR(1),
    ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MemberType typeOfValue(int value) {
        for (MemberType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return GUEST;
    }
}
