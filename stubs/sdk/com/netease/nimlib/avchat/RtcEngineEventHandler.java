/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.RtcEngineEventHandler (not the real thing):
 * passes the RTC engine's events to the manager's state observers, with uids turned into accounts. A
 * user whose account is not known yet is kept in pendingUids until the uid mapping arrives. In a
 * one-to-one call the other side leaving the channel ends the call (LeaveTask), unless a hang-up
 * notification already queued closes the session first.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

import java.util.ArrayList;
import java.util.List;

final class RtcEngineEventHandler implements IRtcEventHandler {
    private final AVChatManagerImpl manager;

    RtcEngineEventHandler(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    private List<AVChatStateObserver> observers() {
        return new ArrayList<AVChatStateObserver>(manager.stateObservers);
    }

    @Override
    public void onJoinedChannel(int code) {
        for (AVChatStateObserver observer : observers()) {
            observer.onJoinedChannel(code);
        }
    }

    @Override
    public void onUserJoined(long uid) {
        String account = AVChatManagerImpl.findAccountByUid(manager, uid);
        if (account == null) {
            manager.pendingUids.add(uid);
            return;
        }
        for (AVChatStateObserver observer : observers()) {
            observer.onUserJoined(account);
        }
    }

    @Override
    public void onUserLeave(long uid, int reason) {
        manager.pendingUids.remove(Long.valueOf(uid));
        String account = AVChatManagerImpl.findAccountByUid(manager, uid);
        if (account != null) {
            for (AVChatStateObserver observer : observers()) {
                observer.onUserLeave(account, reason);
            }
        }
        if (!manager.isMultiUser && manager.chatInfo != null) {
            manager.handler.post(manager.leaveRunnable);
        }
    }

    @Override
    public void onCallEstablished() {
        for (AVChatStateObserver observer : observers()) {
            observer.onCallEstablished();
        }
    }
}
