/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.link.HeartbeatMonitor (not the real
 * thing): sends a heartbeat on the link 3 minutes after the last answer (RequestCallback2 restarts the
 * clock and posts the task on every answer).
 */
package com.netease.nimlib.net.link;

import android.os.Handler;
import android.os.SystemClock;

final class HeartbeatMonitor {
    static final long INTERVAL_MS = 180000L;

    Handler handler;
    long startTime;
    long checkTime;
    long elapsed;
    final Runnable task;

    HeartbeatMonitor(final LinkClient client) {
        task = new Runnable() {
            @Override
            public void run() {
                checkTime = SystemClock.elapsedRealtime();
                elapsed = checkTime - startTime;
                // Every answer posts the task again, so a run whose clock was restarted after it was
                // posted finds less than the interval gone and does nothing.
                if (elapsed >= INTERVAL_MS && client.state.get() >= 2) {
                    client.sendHeartbeat();
                }
            }
        };
    }

    void stop() {
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }
}
