/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.avchat.KeepCallingTask (not the real thing):
 * notifies the callee's devices again that this side is still calling.
 */
package com.netease.nimlib.avchat;

final class KeepCallingTask implements Runnable {
    private final AVChatManagerImpl manager;

    KeepCallingTask(AVChatManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AVChatManagerImpl.sendKeepCallingNotify(manager);
    }
}
