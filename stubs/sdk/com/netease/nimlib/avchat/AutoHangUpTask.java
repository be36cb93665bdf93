/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.AutoHangUpTask (not the real thing):
 * hangs the chat up because of a phone call on this device; the auto hang-up observers get 1 (or -1
 * if the hang-up failed, 0 if it threw).
 */
package com.netease.nimlib.avchat;

final class AutoHangUpTask implements Runnable {
    private final AVChatManagerImpl manager;

    AutoHangUpTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.chatInfo != null) {
            manager.hangUp(manager.new LocalCallCallback(1));
        }
    }
}
