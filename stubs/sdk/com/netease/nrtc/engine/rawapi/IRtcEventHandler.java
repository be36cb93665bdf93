/*
 * Stand-in for the NetEase RTC engine's event callback com.netease.nrtc.engine.rawapi.IRtcEventHandler
 * (not the real engine). Called on the main thread.
 */
package com.netease.nrtc.engine.rawapi;

public interface IRtcEventHandler {
    /** code 200: this engine is in the channel. */
    void onJoinedChannel(int code);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    /** The first other user has joined: media could flow now. */
    void onCallEstablished();
}
