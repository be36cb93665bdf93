/*
 * Stand-in for the NetEase IM SDK's multi-user channel description com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
    private final String channelName;
    private final long timetagMs;

    public AVChatChannelInfo(String channelName, long timetagMs) {
        this.channelName = channelName;
        this.timetagMs = timetagMs;
    }

    public String getChannelName() {
        return channelName;
    }

    /** When the channel was made. */
    public long getTimetagMs() {
        return timetagMs;
    }
}
