/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.link.LinkChannelHandler (not the
 * real thing): writes LinkClient's requests to its channel and reads what comes back. An answer goes
 * with its request (by serial number); a notification (the service and commands PacketInNotify's
 * PacketInfo names) is read by PacketInNotify. A request waits for a connection and gets 30 s to be
 * answered; requests already written when the channel is lost count as timed out at once.
 */
package com.netease.nimlib.net.link;

import android.os.Handler;
import android.os.Looper;

import a.a.c.d;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Packet;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.log.ConnectionLogger;
import com.netease.nimlib.net.handler.notify.PacketInNotify;
import com.netease.nimlib.net.protocol.packet.ProtocolPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LinkChannelHandler {
    interface RequestCallback {
        /** Writing failed: the channel is gone. */
        void onRetry();

        void onResponse(Request.Wrapper wrapper, boolean timeout);
    }

    static final long REQUEST_TIMEOUT_MS = 30000L;
    private static final PacketInfo NOTIFY_INFO = PacketInNotify.class.getAnnotation(PacketInfo.class);

    private final LinkClient client;
    private final RequestCallback requestCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Request.Wrapper> pending = new LinkedHashMap<Long, Request.Wrapper>();
    private final Map<Long, Runnable> timeouts = new HashMap<Long, Runnable>();
    private final List<Request.Wrapper> unsent = new ArrayList<Request.Wrapper>();
    private long nextSerial = 1;

    LinkChannelHandler(LinkClient client, RequestCallback requestCallback) {
        this.client = client;
        this.requestCallback = requestCallback;
    }

    void send(Request request) {
        final Request.Wrapper wrapper = new Request.Wrapper(request, nextSerial++);
        pending.put(wrapper.serial, wrapper);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (finish(wrapper.serial) != null) {
                    requestCallback.onResponse(wrapper, true);
                }
            }
        };
        timeouts.put(wrapper.serial, timeout);
        handler.postDelayed(timeout, REQUEST_TIMEOUT_MS);
        if (client.state.get() >= 2) {
            write(wrapper);
        } else {
            unsent.add(wrapper);
        }
    }

    /** Writes the requests that waited for the connection. */
    void flush() {
        List<Request.Wrapper> waiting = new ArrayList<Request.Wrapper>(unsent);
        unsent.clear();
        for (Request.Wrapper wrapper : waiting) {
            write(wrapper);
        }
    }

    /** Requests already written will get no answer on the lost channel. */
    void onChannelLost() {
        for (Request.Wrapper wrapper : new ArrayList<Request.Wrapper>(pending.values())) {
            if (!unsent.contains(wrapper)) {
                finish(wrapper.serial);
                requestCallback.onResponse(wrapper, true);
            }
        }
    }

    void onRead(byte[] data) {
        ProtocolPacket in;
        try {
            in = new ProtocolPacket(data);
        } catch (IllegalArgumentException e) {
            ConnectionLogger.log("drop unreadable packet", client.linkInfo);
            return;
        }
        ProtocolPacket.Header header = in.getHeader();
        if (isNotify(header)) {
            Packet.Response notification = new Packet.Response(null, header.code);
            notification.handle(new PacketInNotify().handle(in));
            client.callback.onPacketReceived(notification);
            return;
        }
        Request.Wrapper wrapper = finish(header.packetId);
        if (wrapper == null) {
            // answered after it timed out
            return;
        }
        requestCallback.onResponse(wrapper, false);
        Packet.Response response = new Packet.Response(wrapper.request, header.code);
        response.handle(in);
        client.callback.onPacketReceived(response);
    }

    private static boolean isNotify(ProtocolPacket.Header header) {
        return header.sid == NOTIFY_INFO.type() && Arrays.asList(NOTIFY_INFO.names()).contains(String.valueOf(header.cid));
    }

    private void write(Request.Wrapper wrapper) {
        d channel;
        synchronized (client) {
            channel = client.channel;
        }
        Request request = wrapper.request;
        ProtocolPacket.Header header = new ProtocolPacket.Header(request.sid, request.cid, wrapper.serial, (short) 0);
        if (channel == null || !channel.write(new ProtocolPacket(header, request.params).toBytes())) {
            unsent.add(wrapper);
            requestCallback.onRetry();
        }
    }

    private Request.Wrapper finish(long serial) {
        Request.Wrapper wrapper = pending.remove(serial);
        Runnable timeout = timeouts.remove(serial);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
        if (wrapper != null) {
            unsent.remove(wrapper);
        }
        return wrapper;
    }
}
