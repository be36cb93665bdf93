/*
 * Drives TCP reconnection: startReconnect schedules a repeating ReconnectTask on a Timer.
 * reconnect asks the listener to reconnect when the network looks usable and stamps
 * lastReconnectTime. onNetworkAvailable, called on network recovery, either waits for the running
 * timer or reconnects at once. The timer is created and cancelled under the instance lock, so at
 * most one exists. stop unregisters the receiver, cancels the timer and sets reconnectState to
 * idle, after which startReconnect does nothing.
 */
package com.netease.nimlib.net.reconnect;

import android.os.SystemClock;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.log.AVChatLogger;
import com.netease.nimlib.net.link.server.ServerAddressManager;
import com.netease.nimlib.util.NetworkUtil;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 重连管理器，负责管理TCP连接重连策略
 */
public final class ReconnectManager {
    private final int stateIdle = 0;
    private final int stateActive = 1;

    /**
     * 重连策略持有者
     */
    ReconnectCallback listener;

    /**
     * 网络内容变化广播接收器
     */
    public NetworkReceiver network;

    /**
     * 重连定时器
     */
    Timer reconnectTimer;

    /**
     * 连续重连计数
     */
    AtomicInteger attemptCount = new AtomicInteger();

    public AtomicBoolean background = new AtomicBoolean(true);

    /**
     * 网络状态
     */
    boolean networkAvailable = false;

    /**
     * 标识重连过程中网络状态
     */
    public AtomicInteger reconnectState = new AtomicInteger(stateIdle);

    /**
     * 最后一次重连时间
     */
    long lastReconnectTime = SystemClock.elapsedRealtime();

    public ReconnectManager(ReconnectCallback listener) {
        this.listener = listener;
    }

    /**
     * 网络恢复时调用：定时器已在运行且距上次重连不久时等待定时器，否则立即重连
     */
    static void onNetworkAvailable(ReconnectManager manager) {
        // More than 900 ms since the last reconnect counts as a timeout, which forces an immediate
        // reconnect below even while the timer runs.
        boolean timeout = SystemClock.elapsedRealtime() - manager.lastReconnectTime > 900L;
        boolean lastAvailable = manager.networkAvailable;
        manager.networkAvailable = NetworkUtil.isNetworkConnected(NimContext.getContext());
        // Server addresses are reset whenever the network is now connected or its connectivity
        // changed since the previous check.
        if (manager.networkAvailable || lastAvailable != manager.networkAvailable) {
            ServerAddressManager.getInstance().reset();
        }
        if (manager.reconnectTimer != null && !manager.background.get() && !timeout) {
            AVChatLogger.log("core", "background mode, wait for reconnect timer");
        } else {
            AVChatLogger.log("core", "network available, do reconnect...");
            manager.reconnect();
        }
    }

    public final void stop() {
        // 注销网络内容变化广播接收器
        if (network != null) {
            network.context.unregisterReceiver(network.receiver);
            network = null;
        }
        // 取消重连定时器
        cancelReconnectTimer();
        // 重置重连状态标识，用于处理后续网络变化
        reconnectState.set(stateIdle);
    }

    /**
     * 处理连续重连策略
     */
    public final void startReconnect(boolean immediate) {
        // While idle (0) no timer is scheduled.
        if (reconnectState.get() == stateIdle) {
            return;
        }
        AVChatLogger.log("core", "start reconnect strategy, schedule reconnect timer " + (immediate ? "fast" : "normal"));
        synchronized (this) {
            if (reconnectTimer == null) {
                Random random = new Random();
                // Java's % keeps the sign, so delay lies in -9..9. With immediate it is fixed at
                // -4, giving a first run at 3000 ms and then every 6000 ms. A delay of 9 gives
                // 9000 ms then every 19000 ms, and -9 (halved to -4 by truncation) gives 1000 ms
                // and 1000 ms.
                int delay = immediate ? -4 : random.nextInt() % 10;
                int firstDelay = (5 + delay / 2) * 1000;
                int period = (delay + 10) * 1000;
                attemptCount.set(0);
                reconnectTimer = new Timer();
                reconnectTimer.schedule(new ReconnectTask(this), firstDelay, period);
            }
        }
    }

    public final void cancelReconnectTimer() {
        synchronized (this) {
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
        }
    }

    final boolean reconnect() {
        // Requires a registered receiver; its available flag is checked first, then NetworkUtil on
        // the receiver's context.
        boolean ok = network != null && (network.available || NetworkUtil.isNetworkAvailable(network.context));
        if (!ok) {
            AVChatLogger.warn("core", "network is not available, cancel reconnect");
            return false;
        }
        listener.onReconnect();
        // onNetworkAvailable measures its 900 ms window from this stamp.
        lastReconnectTime = SystemClock.elapsedRealtime();
        return true;
    }

    public interface ReconnectCallback {
        void onReconnect();

        void onCancel();
    }
}
