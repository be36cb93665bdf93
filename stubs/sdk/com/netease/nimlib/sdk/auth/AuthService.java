/*
 * Stand-in for the NetEase IM (NIM) SDK login service com.netease.nimlib.sdk.auth.AuthService
 * (obtained with NIMClient.getService(AuthService.class)).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Any non-empty account with a non-empty token logs in; otherwise onFailed(302). */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
