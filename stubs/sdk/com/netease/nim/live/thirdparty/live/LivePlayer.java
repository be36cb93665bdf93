/*
 * Stand-in for the NetEase live push-streaming wrapper com.netease.nim.live.thirdparty.live.LivePlayer.
 * There is no camera capture or encoder here: it keeps the broadcast's state (streaming or not,
 * paused with the activity, front or back camera) for the stream address it was given. Starting
 * needs a push address; a start without one fails.
 */
package com.netease.nim.live.thirdparty.live;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public class LivePlayer {

    public interface ActivityProxy {
        Activity getActivity();
    }

    private final View liveView;
    private final String url;
    private final ActivityProxy proxy;
    /** Beauty filter on (devices that can run it). */
    private final boolean filter;
    private boolean living;
    private boolean pausedByActivity;
    private boolean released;
    private boolean frontCamera = true;

    /** liveView: the preview view of the screen; url: the push (upload) address. */
    public LivePlayer(View liveView, String url, ActivityProxy proxy, boolean filter) {
        this.liveView = liveView;
        this.url = url;
        this.proxy = proxy;
        this.filter = filter;
    }

    /** Starts streaming when stopped, stops it when streaming; true when it is streaming now. */
    public boolean startStopLive() {
        if (living) {
            stopLive();
            return false;
        }
        if (released || TextUtils.isEmpty(url)) {
            return false;
        }
        living = true;
        return true;
    }

    /** Stops the stream if it is running. */
    public void tryStop() {
        if (living) {
            stopLive();
        }
    }

    public void stopLive() {
        living = false;
        pausedByActivity = false;
    }

    public void restartLive() {
        stopLive();
        startStopLive();
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** The activity is visible again: a stream paused with it goes on. */
    public void onActivityRestart() {
        if (pausedByActivity && !released) {
            pausedByActivity = false;
            living = true;
        }
    }

    /** The activity left the screen: the stream pauses with it. */
    public void onActivityPause() {
        if (living) {
            living = false;
            pausedByActivity = true;
        }
    }

    /** Ends the stream for good. */
    public void onActivityDestroy() {
        stopLive();
        released = true;
    }
}
