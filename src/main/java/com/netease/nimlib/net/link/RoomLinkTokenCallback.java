/*
 * Receives the result of a room link token request for one token: 200 joins with that token and
 * any other code is logged. Code 408 is reported as a timeout with 0, and the rest as a failure
 * carrying the code; with no callback, failures are only logged.
 */
package com.netease.nimlib.net.link;

import com.netease.nimlib.log.AVChatLogger;
import com.netease.nimlib.net.link.server.TokenRequest;

final class RoomLinkTokenCallback implements TokenRequest.Callback {
    final String token;

    final RoomLinkManager owner;

    RoomLinkTokenCallback(RoomLinkManager owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void onResult(int code) {
        if (code == 200) {
            owner.joinWithToken(token);
        } else {
            AVChatLogger.log("LM", "request room link token failed: " + code);
            if (owner.callback != null) {
                if (code == 408) {
                    owner.callback.onTimeout(token, 0);
                } else {
                    owner.callback.onFailure(token, code);
                }
            }
        }
    }
}
