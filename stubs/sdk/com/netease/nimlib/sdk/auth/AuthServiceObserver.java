/*
 * Stand-in for the NetEase IM (NIM) SDK login state observers
 * com.netease.nimlib.sdk.auth.AuthServiceObserver (NIMClient.getService(AuthServiceObserver.class)).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    /**
     * register true adds, false removes the observer. It hears each change of the login state
     * (not the state at the time of registering, and nothing when a call leaves it as it was).
     */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
