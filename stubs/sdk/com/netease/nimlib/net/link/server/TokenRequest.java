/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.link.server.TokenRequest (not the
 * real thing): asks the link server over a LinkClient whether a room token is good. The result code is
 * the server's (200 good), or 408 when no answer came in time.
 */
package com.netease.nimlib.net.link.server;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Packet;
import com.netease.nimlib.net.link.LinkClient;

public final class TokenRequest {
    public interface Callback {
        void onResult(int code);
    }

    private final LinkClient link;
    private final String token;

    public TokenRequest(LinkClient link, String token) {
        this.link = link;
        this.token = token;
    }

    public void send(final Callback callback) {
        Request request = new Request(LinkServer.SID_LINK, LinkServer.CID_ROOM_TOKEN).put("token", token);
        request.callback = new Request.Callback() {
            @Override
            public void onResponse(Packet.Response response) {
                callback.onResult(response.code == 201 ? 408 : response.code);
            }
        };
        link.send(request);
    }
}
