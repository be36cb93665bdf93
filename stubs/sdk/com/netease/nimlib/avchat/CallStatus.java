/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.CallStatus (not the real thing).
 */
package com.netease.nimlib.avchat;

public final class CallStatus {
    private CallStatus() {
    }

    public enum State {
        IDLE
    }
}
