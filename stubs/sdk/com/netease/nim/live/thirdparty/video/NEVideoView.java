/*
 * Stand-in for the NetEase live player's video view com.netease.nim.live.thirdparty.video.NEVideoView.
 * There is no stream decoder here: the view is a plain black View that goes through the player's
 * states for the stream address it is given and reports them to its listeners (prepared, playing,
 * stopped). An empty address fails (stopped with error). A stream has no end of its own here;
 * endStreamForTest() ends it as the anchor ending the broadcast would.
 */
package com.netease.nim.live.thirdparty.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NEVideoView extends View {

    public interface OnStateListener {
        void onPrepared(NEVideoView view);

        void onPlaying(NEVideoView view);

        /** error false: the stream ended; true: it could not be played. */
        void onStopped(NEVideoView view, boolean error);
    }

    private enum State {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnStateListener> listeners = new ArrayList<OnStateListener>();
    private State state = State.IDLE;
    private boolean startWhenPrepared;
    private String path;
    /** Changes with every new stream, so posted steps of an old one are dropped. */
    private int generation;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addOnStateListener(OnStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnStateListener(OnStateListener listener) {
        listeners.remove(listener);
    }

    /** Opens a stream; it is prepared (or fails) on the main thread. */
    public void setVideoPath(String path) {
        this.path = path;
        final int current = ++generation;
        startWhenPrepared = false;
        state = State.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != generation) {
                    return;
                }
                if (TextUtils.isEmpty(NEVideoView.this.path)) {
                    state = State.STOPPED;
                    for (OnStateListener l : new ArrayList<OnStateListener>(listeners)) {
                        l.onStopped(NEVideoView.this, true);
                    }
                    return;
                }
                state = State.PREPARED;
                for (OnStateListener l : new ArrayList<OnStateListener>(listeners)) {
                    l.onPrepared(NEVideoView.this);
                }
                if (startWhenPrepared && current == generation && state == State.PREPARED) {
                    play();
                }
            }
        });
    }

    /** Plays the prepared stream (or as soon as it is prepared). */
    public void start() {
        if (state == State.PREPARING) {
            startWhenPrepared = true;
        } else if (state == State.PREPARED || state == State.PAUSED) {
            play();
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
        startWhenPrepared = false;
    }

    /** Closes the stream; listeners hear onStopped(false) if it was open. */
    public void stopPlayback() {
        boolean open = state != State.IDLE && state != State.STOPPED;
        generation++;
        state = State.STOPPED;
        if (open) {
            for (OnStateListener l : new ArrayList<OnStateListener>(listeners)) {
                l.onStopped(this, false);
            }
        }
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /** Only for tests: the broadcast ends, as when the anchor stops streaming. */
    public void endStreamForTest() {
        stopPlayback();
    }

    private void play() {
        state = State.PLAYING;
        for (OnStateListener l : new ArrayList<OnStateListener>(listeners)) {
            l.onPlaying(this);
        }
    }
}
