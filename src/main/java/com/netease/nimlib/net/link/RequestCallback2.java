/*
 * Retry and response callback for a LinkClient's channel handler. A retry request reconnects. A
 * timed-out request is answered to the upper layer with a synthesized response of code 201, and
 * any other response rearms the heartbeat monitor.
 */
package com.netease.nimlib.net.link;

import android.os.SystemClock;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Packet;
import com.netease.nimlib.concurrent.handler.HandlerCreator;

final class RequestCallback2 implements LinkChannelHandler.RequestCallback {
    final LinkClient client;

    RequestCallback2(LinkClient client) {
        this.client = client;
    }

    @Override
    public final void onRetry() {
        client.reconnect();
    }

    @Override
    public final void onResponse(Request.Wrapper wrapper, boolean timeout) {
        // Only a client still in state 2 moves to 3; any other state is left unchanged.
        client.state.compareAndSet(2, 3);

        if (timeout) {
            Packet.Response response = Packet.Response.create(wrapper.request, (short) 201);
            if (response != null && client.callback != null) {
                client.callback.onPacketReceived(response);
            }
        } else {
            HeartbeatMonitor heartbeat = client.heartbeat;
            if (heartbeat.handler == null) {
                heartbeat.handler = HandlerCreator.create(NimContext.getContext());
            }
            heartbeat.startTime = SystemClock.elapsedRealtime();
            heartbeat.checkTime = SystemClock.elapsedRealtime();
            heartbeat.elapsed = 0L;
            // Removing the pending task before posting keeps a single heartbeat check queued, now
            // 180000 ms (3 minutes) after this response.
            heartbeat.handler.removeCallbacks(heartbeat.task);
            heartbeat.handler.postDelayed(heartbeat.task, 180000L);
        }
    }
}
