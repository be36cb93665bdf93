/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.reconnect.ReconnectTask (not the
 * real thing): one tick of the reconnect timer, counted, then a reconnect attempt.
 */
package com.netease.nimlib.net.reconnect;

import com.netease.nimlib.log.AVChatLogger;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
    private final ReconnectManager manager;

    ReconnectTask(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AVChatLogger.log("core", "reconnect timer, attempt " + manager.attemptCount.incrementAndGet());
        manager.reconnect();
    }
}
