/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.UserAccountUidMappingObserver (not the real thing):
 * takes the account -> RTC uid pairs the server sends into the manager, and reports the users the
 * engine saw join before their account was known.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import java.util.ArrayList;
import java.util.Map;

final class UserAccountUidMappingObserver implements Observer<Map<String, Long>> {
    private final AVChatManagerImpl manager;

    UserAccountUidMappingObserver(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(Map<String, Long> accountUids) {
        AVChatManagerImpl.addAccountUids(manager, accountUids);
        for (Long uid : new ArrayList<Long>(manager.pendingUids)) {
            String account = AVChatManagerImpl.findAccountByUid(manager, uid);
            if (account != null) {
                manager.pendingUids.remove(uid);
                for (AVChatStateObserver observer : new ArrayList<AVChatStateObserver>(manager.stateObservers)) {
                    observer.onUserJoined(account);
                }
            }
        }
    }
}
