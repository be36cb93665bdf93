/*
 * Stand-in for the NetEase IM (NIM) SDK login state enum com.netease.nimlib.sdk.StatusCode.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID,
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    SYNCING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    VER_ERROR,
    PWD_ERROR;

    /** The client was put out (kicked, forbidden, bad credentials or version) and stays out. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN
                || this == VER_ERROR || this == PWD_ERROR;
    }

    /** Not logged in (or the link is gone): a new login is needed. */
    public boolean shouldReLogin() {
        return this == UNLOGIN || this == NET_BROKEN;
    }
}
