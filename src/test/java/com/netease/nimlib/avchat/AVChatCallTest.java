/*
 * Drives the AV chat manager through an outgoing call's life in one test with a scripted peer,
 * AVChatServer: a video call that rings, is accepted and hung up, then an audio call nobody
 * answers, then a dropped link that must reconnect. Callbacks and observers only append strings to
 * the shared log, so each phase is checked by what the log holds. Time moves by idling the main
 * Looper, where the manager's timers and callbacks are posted.
 */
package com.netease.nimlib.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.net.handler.notify.ConnectState;
import com.netease.nimlib.net.link.server.LinkServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first commit's AVChatManagerImpl drives a call through the link and RTC-engine stand-ins; ReconnectManager restores a dropped link.
 * The accepted call joins its room through RoomLinkTokenCallback before its media starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVChatCallTest {
    /**
     * Shared by every callback and observer, and cleared between the call phases.
     */
    private final List<String> log = new ArrayList<String>();

    /**
     * Entries carry the given name, e.g. callback("call") logs "call ok" on success or "call
     * failed" plus the code.
     */
    private AVChatCallback<Object> callback(final String name) {
        return new AVChatCallback<Object>() {
            public void onSuccess(Object result) {
                log.add(name + " ok");
            }

            public void onFailed(int code) {
                log.add(name + " failed " + code);
            }

            public void onException(Throwable e) {
                log.add(name + " exception");
            }
        };
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void callRingsIsAcceptedHangsUpOrTimesOutAndTheLinkReconnects() throws InterruptedException {
        // The SDK context is set before getInstance so the manager can be built.
        NimContext.setContext(RuntimeEnvironment.getApplication());
        AVChatManager manager = AVChatManager.getInstance();
        assertTrue(manager instanceof AVChatManagerImpl);
        AVChatManagerImpl impl = (AVChatManagerImpl) manager;
        AVChatServer peer = AVChatServer.getInstance();
        manager.observeCalleeAckNotification(new Observer<AVChatCalleeAckEvent>() {
            public void onEvent(AVChatCalleeAckEvent e) {
                log.add("ack " + e.getEvent());
            }
        }, true);
        manager.observeTimeoutNotification(new Observer<AVChatTimeOutEvent>() {
            public void onEvent(AVChatTimeOutEvent e) {
                log.add("timeout " + e);
            }
        }, true);
        manager.observeAVChatState(new AVChatStateObserver() {
            public void onJoinedChannel(int code) {
            }

            public void onUserJoined(String account) {
            }

            public void onUserLeave(String account, int event) {
            }

            public void onCallEstablished() {
                log.add("established");
            }
        }, true);

        manager.call("bob", AVChatType.VIDEO, null, null, (AVChatCallback) callback("call"));
        idleFor(5000); // ringing
        // Answers the last call the peer saw, accepting it; true means the peer knew that chat id.
        assertTrue(peer.answer(peer.lastChatId(), true));
        idleFor(100);
        assertTrue(log.contains("call ok"));
        assertTrue(log.toString(), log.toString().contains("ack CALLEE_ACK_AGREE"));
        // "established" comes only after the room token reply, so media waits for the room join.
        assertTrue(log.toString(), log.contains("established")); // media starts once the room token is answered
        manager.hangUp((AVChatCallback) callback("hangUp"));
        idleFor(100);
        assertTrue(log.contains("hangUp ok"));
        // Hang-up clears chatInfo, so no call is held afterwards.
        assertNull(impl.chatInfo);

        log.clear();
        manager.call("bob", AVChatType.AUDIO, null, null, (AVChatCallback) callback("call"));
        // 46000 ms passes the outgoing timeout with no answer, so the log holds exactly the call's
        // success and then one OUTGOING_TIMEOUT.
        idleFor(46000); // nobody answers
        assertEquals("[call ok, timeout OUTGOING_TIMEOUT]", log.toString());
        assertNull(impl.chatInfo);

        // the link drops; ReconnectManager brings it back
        LinkServer.getDefault().dropConnections();
        idleFor(100);
        // Just after the drop, the state must have left 2; the loop below waits for it to return.
        assertTrue(ConnectState.state != 2);
        long start = System.currentTimeMillis();
        // Each round advances both real time and looper time, so work on other threads and posted
        // tasks can progress; after 10 seconds of wall time the loop stops and the next assertion
        // fails.
        while (ConnectState.state != 2 && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            idleFor(50);
        }
        assertEquals(2, ConnectState.state);
    }
}
