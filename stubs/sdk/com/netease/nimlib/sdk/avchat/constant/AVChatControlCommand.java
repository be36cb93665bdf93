/*
 * Stand-in for the NetEase IM SDK's in-call control commands com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand
 * (sent to the other side with the call's chat id).
 */
package com.netease.nimlib.sdk.avchat.constant;

public final class AVChatControlCommand {
    public static final byte NOTIFY_AUDIO_ON = 1;
    public static final byte NOTIFY_AUDIO_OFF = 2;
    public static final byte NOTIFY_VIDEO_ON = 3;
    public static final byte NOTIFY_VIDEO_OFF = 4;
    public static final byte SWITCH_AUDIO_TO_VIDEO = 5;
    public static final byte SWITCH_AUDIO_TO_VIDEO_AGREE = 6;
    public static final byte SWITCH_AUDIO_TO_VIDEO_REJECT = 7;
    public static final byte SWITCH_VIDEO_TO_AUDIO = 8;
    public static final byte NOTIFY_RECORD_START = 9;
    public static final byte NOTIFY_RECORD_STOP = 10;

    private AVChatControlCommand() {
    }
}
