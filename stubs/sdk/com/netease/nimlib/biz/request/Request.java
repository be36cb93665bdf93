/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.biz.request.Request (not the real
 * thing): a request sent over the link (LinkClient.send): service id, command id and text parameters.
 * Its answer goes to its callback, on the main thread.
 */
package com.netease.nimlib.biz.request;

import com.netease.nimlib.biz.response.Packet;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public interface Callback {
        /** code 200: done; 201: no answer in time. */
        void onResponse(Packet.Response response);
    }

    public final byte sid;
    public final byte cid;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public Callback callback;

    public Request(byte sid, byte cid) {
        this.sid = sid;
        this.cid = cid;
    }

    /** A null value is left out. */
    public Request put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /** A request as sent: with the serial number its answer comes back with. */
    public static final class Wrapper {
        public final Request request;
        public final long serial;

        public Wrapper(Request request, long serial) {
            this.request = request;
            this.serial = serial;
        }
    }
}
