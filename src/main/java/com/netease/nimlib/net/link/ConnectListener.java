/*
 * Completion listener for a LinkClient connect attempt. It clears the pending connect future, and
 * if the client has left state 1 it closes any new channel and stops. On failure it triggers
 * reconnect; otherwise it stores the channel, sets the client to state 2 and reports 2 to the
 * callback.
 */
package com.netease.nimlib.net.link;

import a.a.c.y;
import a.a.c.z;
import a.a.e.a.l;

import com.netease.nimlib.log.ConnectionLogger;

final class ConnectListener implements z {
    final LinkClient client;

    ConnectListener(LinkClient client) {
        this.client = client;
    }

    @Override
    public final void a(l event) {
        y future = (y) event;

        synchronized (client) {
            // Cleared under the client lock, the same lock that guards channel further down.
            client.connectFuture = null;
        }

        int state = future.c_() ? 2 : 0;
        ConnectionLogger.log("on connect completed, state=" + (future.c_() ? "CONNECTED" : "DISCONNECTED"), client.linkInfo);

        if (state == 0 && future.c().c() != null) {
            future.c().c().toString();
        }

        if (client.state.get() != 1) {
            // 如果这时已经断网，则丢弃连接成功的通道
            if (state == 2) {
                future.c().e();
            }
            return;
        }

        if (state != 2) {
            client.reconnect();
            return;
        }

        client.state.set(2);

        synchronized (client) {
            client.channel = future.c();
        }

        // 上层回调，TCP连接成功
        if (client.callback != null) {
            client.callback.onLinkStateChanged(2);
        }
    }
}
