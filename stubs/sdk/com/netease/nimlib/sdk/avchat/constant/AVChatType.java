/*
 * Stand-in for the NetEase IM SDK's call type com.netease.nimlib.sdk.avchat.constant.AVChatType.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO,
    VIDEO
}
