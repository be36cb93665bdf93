/*
 * Part of the NetEase IM SDK stand-in (not a class of the real SDK): the call service of the in-process
 * IM link server, and the other side of every call. It hands out chat ids and RTC uids, answers
 * AVChatService's requests and pushes call notifications over the link. The other side does nothing by
 * itself: an outgoing call rings until answer / hangUpByPeer is called (by a test, or whatever plays the
 * callee), and calls come in through callIn. Once the other side is in a call it joins the call's RTC
 * channel with a stand-in engine of its own. The server grants server-side recording.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.net.link.server.LinkServer;
import com.netease.nimlib.net.protocol.packet.ProtocolPacket;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AVChatServer implements LinkServer.Service {

    private static final IRtcEventHandler NO_EVENTS = new IRtcEventHandler() {
        @Override
        public void onJoinedChannel(int code) {
        }

        @Override
        public void onUserJoined(long uid) {
        }

        @Override
        public void onUserLeave(long uid, int reason) {
        }

        @Override
        public void onCallEstablished() {
        }
    };

    private static final class Call {
        final long chatId;
        final String peer;
        final AVChatType type;
        final long localUid;
        final long peerUid;
        /** true: made by the app's side */
        final boolean outgoing;
        final LinkServer.Session session;
        boolean answered;
        IRtcEngine peerEngine;

        Call(long chatId, String peer, AVChatType type, long localUid, long peerUid, boolean outgoing, LinkServer.Session session) {
            this.chatId = chatId;
            this.peer = peer;
            this.type = type;
            this.localUid = localUid;
            this.peerUid = peerUid;
            this.outgoing = outgoing;
            this.session = session;
        }
    }

    private static AVChatServer instance;

    private final Map<Long, Call> calls = new LinkedHashMap<Long, Call>();
    /** channel name -> channel id */
    private final Map<String, Long> channels = new HashMap<String, Long>();
    private long nextId = 1;
    private long nextUid = 10001;
    private long lastChatId;

    private AVChatServer() {
    }

    public static synchronized AVChatServer getInstance() {
        if (instance == null) {
            instance = new AVChatServer();
            LinkServer.getDefault().register(AVChatService.SID_AVCHAT, instance);
        }
        return instance;
    }

    @Override
    public synchronized void onRequest(LinkServer.Session session, ProtocolPacket request) {
        Map<String, String> in = request.getBody();
        Call call = in.containsKey("chatId") ? calls.get(Long.parseLong(in.get("chatId"))) : null;
        switch (request.getHeader().cid) {
            case AVChatService.CID_CALL: {
                String peer = in.get("account");
                if (peer == null || peer.isEmpty() || !in.containsKey("type")) {
                    session.reply(request, (short) 414, null);
                    return;
                }
                boolean busy = inCall(peer);
                call = new Call(nextId++, peer, AVChatType.valueOf(in.get("type")), nextUid++, nextUid++, true, session);
                calls.put(call.chatId, call);
                lastChatId = call.chatId;
                // The request's "extra" is dropped here, so the callee played by this server never
                // sees the notify option's extension message, which the real service hands to the
                // callee along with the incoming call.
                Map<String, String> out = describe(call);
                if (Boolean.parseBoolean(in.get("keepCalling"))) {
                    out.put("keepCalling", peer);
                }
                session.reply(request, (short) 200, out);
                if (busy) {
                    session.push(ack(call, AVChatEventType.CALLEE_ACK_BUSY));
                    end(call);
                }
                return;
            }
            case AVChatService.CID_ACCEPT:
                if (call == null || call.outgoing || call.answered) {
                    session.reply(request, (short) 404, null);
                    return;
                }
                call.answered = true;
                peerJoins(call);
                session.reply(request, (short) 200, null);
                return;
            case AVChatService.CID_REJECT:
            case AVChatService.CID_HANG_UP:
                if (call == null) {
                    session.reply(request, (short) 404, null);
                    return;
                }
                end(call);
                session.reply(request, (short) 200, null);
                return;
            case AVChatService.CID_CONTROL:
                // The call is only looked up: the command is neither checked nor passed on, and no
                // "control" event is ever pushed. Control observers therefore never fire with this
                // stub, whereas the real service delivers a sent control command to the other side
                // of the call.
                session.reply(request, (short) (call == null ? 404 : 200), null);
                return;
            case AVChatService.CID_KEEP_CALLING:
                session.reply(request, (short) (call == null || call.answered ? 404 : 200), null);
                return;
            case AVChatService.CID_CREATE_CHANNEL: {
                String name = in.get("name");
                if (name == null || name.isEmpty()) {
                    session.reply(request, (short) 414, null);
                } else if (channels.containsKey(name)) {
                    session.reply(request, (short) 409, null);
                } else {
                    channels.put(name, nextId++);
                    Map<String, String> out = new HashMap<String, String>();
                    out.put("name", name);
                    out.put("timetag", String.valueOf(System.currentTimeMillis()));
                    session.reply(request, (short) 200, out);
                }
                return;
            }
            case AVChatService.CID_JOIN_CHANNEL: {
                Long channelId = channels.get(in.get("name"));
                if (channelId == null) {
                    session.reply(request, (short) 404, null);
                    return;
                }
                Map<String, String> out = new HashMap<String, String>();
                out.put("chatId", String.valueOf(channelId));
                out.put("account", in.get("name"));
                out.put("userId", String.valueOf(nextUid++));
                session.reply(request, (short) 200, out);
                return;
            }
            default:
                session.reply(request, (short) 404, null);
        }
    }

    // ---------------------------------------------------------------- the other side

    /** The id of the call made or received last. */
    public synchronized long lastChatId() {
        return lastChatId;
    }

    /** The callee of a ringing outgoing call answers it; false if there is no such call. */
    public synchronized boolean answer(long chatId, boolean accept) {
        Call call = calls.get(chatId);
        if (call == null || !call.outgoing || call.answered) {
            return false;
        }
        if (accept) {
            call.answered = true;
            peerJoins(call);
            call.session.push(ack(call, AVChatEventType.CALLEE_ACK_AGREE));
        } else {
            call.session.push(ack(call, AVChatEventType.CALLEE_ACK_REJECT));
            end(call);
        }
        return true;
    }

    /** The other side hangs up (or, for a call not yet answered, stops ringing); false if there is no such call. */
    public synchronized boolean hangUpByPeer(long chatId) {
        Call call = calls.get(chatId);
        if (call == null) {
            return false;
        }
        call.session.push(event("hangUp", call));
        end(call);
        return true;
    }

    /** account calls the app's side; its chat id, or -1 when no link is connected. */
    public synchronized long callIn(String account, AVChatType type, String extra) {
        List<LinkServer.Session> sessions = LinkServer.getDefault().sessions();
        if (sessions.isEmpty()) {
            return -1;
        }
        Call call = new Call(nextId++, account, type, nextUid++, nextUid++, false, sessions.get(0));
        calls.put(call.chatId, call);
        lastChatId = call.chatId;
        Map<String, String> data = describe(call);
        data.put("event", "incoming");
        if (extra != null) {
            data.put("extra", extra);
        }
        call.session.push(data);
        return call.chatId;
    }

    // ---------------------------------------------------------------- helpers

    private boolean inCall(String account) {
        for (Call call : calls.values()) {
            if (call.peer.equals(account) && call.answered) {
                return true;
            }
        }
        return false;
    }

    private void peerJoins(Call call) {
        RtcConfig config = new RtcConfig();
        config.channel = call.chatId;
        config.user_id = call.peerUid;
        config.rtc_type = call.type == AVChatType.AUDIO ? 1 : 2;
        call.peerEngine = IRtcEngine.create(NimContext.getContext(), NO_EVENTS, null);
        call.peerEngine.joinChannel(config);
        Map<String, String> mapping = event("uidMap", call);
        mapping.put("uid." + call.peer, String.valueOf(call.peerUid));
        call.session.push(mapping);
    }

    private void end(Call call) {
        calls.remove(call.chatId);
        if (call.peerEngine != null) {
            call.peerEngine.dispose();
            call.peerEngine = null;
        }
    }

    private static Map<String, String> describe(Call call) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("chatId", String.valueOf(call.chatId));
        data.put("account", call.peer);
        data.put("type", call.type.name());
        data.put("userId", String.valueOf(call.localUid));
        data.put("uid." + call.peer, String.valueOf(call.peerUid));
        data.put("rtc.record_audio_server", "true");
        data.put("rtc.record_video_server", "true");
        return data;
    }

    private static Map<String, String> event(String name, Call call) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("event", name);
        data.put("chatId", String.valueOf(call.chatId));
        data.put("account", call.peer);
        return data;
    }

    private static Map<String, String> ack(Call call, AVChatEventType type) {
        Map<String, String> data = event("calleeAck", call);
        data.put("ack", type.name());
        return data;
    }
}
