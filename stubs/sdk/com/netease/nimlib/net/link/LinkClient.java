/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.link.LinkClient (not the real
 * thing): the client end of the IM link, connected to the in-process LinkServer (no socket).
 * state: 0 disconnected, 1 connecting, 2 connected, 3 connected and answered at least once.
 * Requests sent while not connected wait for the connection, each at most 30 s. When the link drops,
 * ReconnectManager's timer connects it again; a connected link sends a heartbeat every 3 minutes.
 * Everything runs on the main thread.
 */
package com.netease.nimlib.net.link;

import android.os.Handler;
import android.os.Looper;

import a.a.c.d;
import a.a.c.y;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Packet;
import com.netease.nimlib.log.ConnectionLogger;
import com.netease.nimlib.net.handler.notify.ConnectState;
import com.netease.nimlib.net.link.server.LinkServer;
import com.netease.nimlib.net.link.server.ServerAddressManager;
import com.netease.nimlib.net.reconnect.NetworkReceiver;
import com.netease.nimlib.net.reconnect.ReconnectManager;

import java.util.concurrent.atomic.AtomicInteger;

public class LinkClient {
    public interface Callback {
        /** 0 disconnected, 1 connecting, 2 connected; told only when it changes. */
        void onLinkStateChanged(int state);

        /** Answers to requests without a callback of their own, and notifications (request null). */
        void onPacketReceived(Packet.Response response);
    }

    private static final Request.Callback IGNORE = new Request.Callback() {
        @Override
        public void onResponse(Packet.Response response) {
        }
    };

    y connectFuture;
    final AtomicInteger state = new AtomicInteger(0);
    final String linkInfo;
    d channel;
    /** Link bookkeeping, then the listener given to the constructor. */
    final Callback callback;
    final HeartbeatMonitor heartbeat = new HeartbeatMonitor(this);
    private final Callback listener;
    private final LinkChannelHandler channelHandler;
    private final ReconnectManager reconnectManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int reportedState;

    public LinkClient(String linkInfo, Callback listener) {
        this.linkInfo = linkInfo;
        this.listener = listener;
        this.channelHandler = new LinkChannelHandler(this, new RequestCallback2(this));
        this.callback = new Callback() {
            @Override
            public void onLinkStateChanged(int newState) {
                if (newState == 2) {
                    LinkClient.this.reconnectManager.cancelReconnectTimer();
                    // the next round of addresses starts again from the first one
                    ServerAddressManager.getInstance().reset();
                    // its answer starts the heartbeat
                    sendHeartbeat();
                    channelHandler.flush();
                }
                if (newState != reportedState) {
                    reportedState = newState;
                    ConnectState.state = newState;
                    LinkClient.this.listener.onLinkStateChanged(newState);
                }
            }

            @Override
            public void onPacketReceived(Packet.Response response) {
                if (response.request != null && response.request.callback != null) {
                    response.request.callback.onResponse(response);
                } else {
                    LinkClient.this.listener.onPacketReceived(response);
                }
            }
        };
        this.reconnectManager = new ReconnectManager(new ReconnectManager.ReconnectCallback() {
            /** Called on the reconnect timer's thread. */
            @Override
            public void onReconnect() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state.get() == 0) {
                            reconnect();
                        } else if (state.get() >= 2) {
                            LinkClient.this.reconnectManager.cancelReconnectTimer();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                LinkClient.this.reconnectManager.stop();
            }
        });
    }

    /** Connects, and keeps the link up from now on. */
    public void connect() {
        if (reconnectManager.network == null) {
            reconnectManager.network = new NetworkReceiver(NimContext.getContext(), reconnectManager);
        }
        reconnectManager.reconnectState.set(1);
        if (state.get() == 0) {
            reconnect();
        }
    }

    public int getState() {
        return state.get();
    }

    /** The answer goes to request.callback, or else to the listener. */
    public void send(Request request) {
        channelHandler.send(request);
    }

    /**
     * Drops the current channel, if any, and connects to the next server address. When this round of
     * addresses is used up, the link stays disconnected until the reconnect timer fires.
     */
    void reconnect() {
        d old;
        synchronized (this) {
            old = channel;
            channel = null;
        }
        heartbeat.stop();
        if (old != null) {
            old.e();
            channelHandler.onChannelLost();
        }
        String address = ServerAddressManager.getInstance().next();
        if (address == null) {
            ConnectionLogger.log("no server address left, wait for the reconnect timer", linkInfo);
            state.set(0);
            callback.onLinkStateChanged(0);
            reconnectManager.startReconnect(false);
            return;
        }
        state.set(1);
        callback.onLinkStateChanged(1);
        ConnectionLogger.log("connect to " + address, linkInfo);
        y future = LinkServer.connect(address);
        final d end = future.c();
        end.setReceiver(new d.Receiver() {
            @Override
            public void onRead(byte[] data) {
                if (isCurrent(end)) {
                    channelHandler.onRead(data);
                }
            }

            @Override
            public void onClosed() {
                onChannelClosed(end);
            }
        });
        synchronized (this) {
            connectFuture = future;
        }
        future.addListener(new ConnectListener(this));
    }

    private synchronized boolean isCurrent(d end) {
        return channel == end;
    }

    /** The server closed the channel: wait for the reconnect timer. */
    private void onChannelClosed(d end) {
        synchronized (this) {
            if (channel != end) {
                return;
            }
            channel = null;
        }
        ConnectionLogger.log("link dropped", linkInfo);
        state.set(0);
        heartbeat.stop();
        channelHandler.onChannelLost();
        callback.onLinkStateChanged(0);
        reconnectManager.startReconnect(false);
    }

    void sendHeartbeat() {
        Request request = new Request(LinkServer.SID_LINK, LinkServer.CID_HEARTBEAT);
        request.callback = IGNORE;
        channelHandler.send(request);
    }
}
