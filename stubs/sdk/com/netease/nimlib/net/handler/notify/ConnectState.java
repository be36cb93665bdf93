/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.handler.notify.ConnectState (not
 * the real thing): the link state last reported upward (0 disconnected, 1 connecting, 2 connected).
 */
package com.netease.nimlib.net.handler.notify;

public final class ConnectState {
    public static volatile int state;

    private ConnectState() {
    }
}
