/*
 * Stand-in for the NetEase IM (NIM) SDK enum com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum:
 * Out = sent by the logged-in account, In = received from another account.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
