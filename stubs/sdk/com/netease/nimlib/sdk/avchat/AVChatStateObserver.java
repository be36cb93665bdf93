/*
 * Stand-in for the NetEase IM SDK's call state observer com.netease.nimlib.sdk.avchat.AVChatStateObserver:
 * what the RTC engine reports during a call. Called on the main thread.
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserver {
    /** code 200: this side is in the call's channel. */
    void onJoinedChannel(int code);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    /** The other side is there too: the call is up. */
    void onCallEstablished();
}
