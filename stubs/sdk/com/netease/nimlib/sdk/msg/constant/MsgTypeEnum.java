/*
 * Stand-in for the NetEase IM (NIM) SDK message kind enum com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    custom
}
