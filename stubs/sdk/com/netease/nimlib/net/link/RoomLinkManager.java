/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.link.RoomLinkManager (not the real
 * thing): joins a room with a token, after the server has checked the token (TokenRequest over the IM
 * link; RoomLinkTokenCallback gets the result).
 */
package com.netease.nimlib.net.link;

import com.netease.nimlib.log.AVChatLogger;
import com.netease.nimlib.net.link.server.TokenRequest;

public class RoomLinkManager {
    public interface Callback {
        void onJoined(String token);

        void onTimeout(String token, int code);

        void onFailure(String token, int code);
    }

    private final LinkClient link;
    final Callback callback;

    public RoomLinkManager(LinkClient link, Callback callback) {
        this.link = link;
        this.callback = callback;
    }

    public void join(String token) {
        new TokenRequest(link, token).send(new RoomLinkTokenCallback(this, token));
    }

    void joinWithToken(String token) {
        AVChatLogger.log("LM", "join room link with token");
        if (callback != null) {
            callback.onJoined(token);
        }
    }
}
