/*
 * Part of the NetEase IM SDK stand-in (not a class of the real SDK): the IM link server, in this
 * process. LinkClient connects to it by address (a.a.c.d pipe ends, no socket); it answers the link's
 * own service (heartbeat, room token) and hands other requests to the services registered for their
 * service id. Tests can make it unreachable and drop its connections.
 */
package com.netease.nimlib.net.link.server;

import a.a.c.d;
import a.a.c.y;

import com.netease.nimlib.net.protocol.packet.ProtocolPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinkServer {
    public static final String DEFAULT_ADDRESS = "link.nim.standin:8080";

    /** The link's own service and its commands. */
    public static final byte SID_LINK = 1;
    public static final byte CID_HEARTBEAT = 1;
    public static final byte CID_ROOM_TOKEN = 2;
    /** Notifications pushed by the server. */
    public static final byte SID_NOTIFY = 4;
    public static final byte CID_NOTIFY = 1;

    public interface Service {
        /** Must answer with session.reply. */
        void onRequest(Session session, ProtocolPacket request);
    }

    private static final Map<String, LinkServer> SERVERS = new HashMap<String, LinkServer>();

    private final String address;
    private final Map<Byte, Service> services = new HashMap<Byte, Service>();
    private final List<Session> sessions = new ArrayList<Session>();
    private boolean reachable = true;

    private LinkServer(String address) {
        this.address = address;
    }

    public static LinkServer getDefault() {
        return at(DEFAULT_ADDRESS);
    }

    public static LinkServer at(String address) {
        synchronized (SERVERS) {
            LinkServer server = SERVERS.get(address);
            if (server == null) {
                server = new LinkServer(address);
                SERVERS.put(address, server);
            }
            return server;
        }
    }

    /** A connect attempt to address; it fails when no server is reachable there. */
    public static y connect(String address) {
        d end = new d(address);
        y future = new y(end);
        LinkServer server;
        synchronized (SERVERS) {
            server = SERVERS.get(address);
        }
        future.complete(server != null && server.accept(end));
        return future;
    }

    private synchronized boolean accept(d clientEnd) {
        if (!reachable) {
            return false;
        }
        d serverEnd = new d("client");
        d.pair(clientEnd, serverEnd);
        Session session = new Session(serverEnd);
        serverEnd.setReceiver(session);
        sessions.add(session);
        return true;
    }

    public synchronized void register(byte sid, Service service) {
        services.put(sid, service);
    }

    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** Closes every connection, as a server restart would. */
    public void dropConnections() {
        for (Session session : sessions()) {
            session.channel.e();
            removeSession(session);
        }
    }

    public synchronized List<Session> sessions() {
        return Collections.unmodifiableList(new ArrayList<Session>(sessions));
    }

    private synchronized void removeSession(Session session) {
        sessions.remove(session);
    }

    private synchronized Service service(byte sid) {
        return services.get(sid);
    }

    /** One client connection. */
    public final class Session implements d.Receiver {
        final d channel;

        Session(d channel) {
            this.channel = channel;
        }

        @Override
        public void onRead(byte[] data) {
            ProtocolPacket request = new ProtocolPacket(data);
            ProtocolPacket.Header header = request.getHeader();
            if (header.sid == SID_LINK) {
                if (header.cid == CID_HEARTBEAT) {
                    reply(request, (short) 200, null);
                } else if (header.cid == CID_ROOM_TOKEN) {
                    String token = request.getBody().get("token");
                    reply(request, (short) (token != null && token.length() > 0 ? 200 : 414), null);
                } else {
                    reply(request, (short) 404, null);
                }
                return;
            }
            Service service = service(header.sid);
            if (service == null) {
                reply(request, (short) 404, null);
            } else {
                service.onRequest(this, request);
            }
        }

        @Override
        public void onClosed() {
            removeSession(this);
        }

        public void reply(ProtocolPacket request, short code, Map<String, String> data) {
            ProtocolPacket.Header in = request.getHeader();
            ProtocolPacket.Header header = new ProtocolPacket.Header(in.sid, in.cid, in.packetId, code);
            channel.write(new ProtocolPacket(header, data == null ? Collections.<String, String>emptyMap() : data).toBytes());
        }

        public void push(Map<String, String> data) {
            ProtocolPacket.Header header = new ProtocolPacket.Header(SID_NOTIFY, CID_NOTIFY, 0L, (short) 200);
            channel.write(new ProtocolPacket(header, data).toBytes());
        }
    }
}
