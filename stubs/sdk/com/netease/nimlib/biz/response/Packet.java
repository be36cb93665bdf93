/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.biz.response.Packet (not the real
 * thing): an incoming packet read from the link. handle reads the protocol packet and returns the one
 * to pass on.
 */
package com.netease.nimlib.biz.response;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.net.protocol.packet.ProtocolPacket;

import java.util.Collections;
import java.util.Map;

public abstract class Packet {

    public abstract ProtocolPacket handle(ProtocolPacket in);

    /** The answer to a request (request null: a notification from the server). */
    public static class Response extends Packet {
        public final Request request;
        public short code;
        public Map<String, String> data = Collections.emptyMap();

        public Response(Request request, short code) {
            this.request = request;
            this.code = code;
        }

        /** An answer made on this side, without data; null without a request. */
        public static Response create(Request request, short code) {
            return request == null ? null : new Response(request, code);
        }

        @Override
        public ProtocolPacket handle(ProtocolPacket in) {
            code = in.getHeader().code;
            data = in.getBody();
            return in;
        }
    }
}
