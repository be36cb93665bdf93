/*
 * Stand-in for the NetEase IM SDK's call notification options com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    /** Extra text the callee gets with the call (AVChatData.getExtra). */
    public String extendMessage;
    /** Keep notifying the callee's devices every 5 s until the call is answered. */
    public boolean forceKeepCalling = true;
}
