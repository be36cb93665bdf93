/*
 * Part of the NetEase RTC engine stand-in (not a class of the real engine): the engine IRtcEngine.create
 * hands out. Channels are a table in this process; events are posted to the main thread and dropped
 * once the engine is disposed.
 */
package com.netease.nrtc.engine.rawapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StandInRtcEngine extends IRtcEngine {

    /** channel id -> engines in it */
    private static final Map<Long, List<StandInRtcEngine>> CHANNELS = new HashMap<Long, List<StandInRtcEngine>>();

    private final Context context;
    private final IRtcEventHandler eventHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, SurfaceView> renders = new HashMap<Long, SurfaceView>();
    private final Set<Long> mutedRemoteAudio = new HashSet<Long>();
    private final Set<Long> mutedRemoteVideo = new HashSet<Long>();
    private RtcConfig config;
    private boolean joined;
    private boolean established;
    private volatile boolean disposed;
    private boolean video;
    private int role;
    private boolean mutedAudio;
    private boolean mutedVideo;
    private boolean speaker;
    private boolean recording;
    private boolean frontCamera = true;
    private SurfaceView capturePreview;

    /** logPath: the stand-in writes no log. */
    StandInRtcEngine(Context context, IRtcEventHandler eventHandler, String logPath) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    private long uid() {
        return config.user_id;
    }

    @Override
    public boolean joinChannel(RtcConfig config) {
        if (config == null || config.channel == 0 || (config.rtc_type != 1 && config.rtc_type != 2)) {
            throw new IllegalArgumentException("rtc config needs a channel and type 1 (audio) or 2 (video)");
        }
        List<StandInRtcEngine> others;
        synchronized (CHANNELS) {
            if (joined || disposed) {
                return false;
            }
            this.config = config;
            joined = true;
            video = config.rtc_type == 2;
            role = config.user_role;
            if (config.video_optional_param != null) {
                frontCamera = config.video_optional_param.defaultFrontCamera;
            }
            List<StandInRtcEngine> members = CHANNELS.get(config.channel);
            if (members == null) {
                members = new ArrayList<StandInRtcEngine>();
                CHANNELS.put(config.channel, members);
            }
            others = new ArrayList<StandInRtcEngine>(members);
            members.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinedChannel(200);
            }
        });
        for (StandInRtcEngine other : others) {
            userJoined(other.uid());
            other.userJoined(uid());
        }
        return true;
    }

    private void userJoined(final long uid) {
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onUserJoined(uid);
                if (!established) {
                    established = true;
                    eventHandler.onCallEstablished();
                }
            }
        });
    }

    private void post(final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    event.run();
                }
            }
        });
    }

    @Override
    public void leaveChannel() {
        List<StandInRtcEngine> others;
        synchronized (CHANNELS) {
            if (!joined) {
                return;
            }
            joined = false;
            established = false;
            recording = false;
            List<StandInRtcEngine> members = CHANNELS.get(config.channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(config.channel);
            }
            others = new ArrayList<StandInRtcEngine>(members);
        }
        final long uid = uid();
        for (final StandInRtcEngine other : others) {
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.eventHandler.onUserLeave(uid, 0);
                }
            });
        }
    }

    @Override
    public void dispose() {
        leaveChannel();
        disposed = true;
    }

    private boolean inChannel(long uid) {
        synchronized (CHANNELS) {
            if (!joined) {
                return false;
            }
            for (StandInRtcEngine member : CHANNELS.get(config.channel)) {
                if (member.uid() == uid) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void setCapturePreview(SurfaceView view) {
        capturePreview = view;
        if (joined) {
            renders.remove(uid());
        }
    }

    @Override
    public void switchToVideoMode() {
        video = true;
    }

    @Override
    public void switchToAudioMode() {
        video = false;
    }

    @Override
    public boolean setRole(int role) {
        if (role != 0 && role != 1) {
            return false;
        }
        this.role = role;
        return true;
    }

    @Override
    public int getRole() {
        return role;
    }

    @Override
    public SurfaceView getSurfaceRender(long uid) {
        if (!inChannel(uid)) {
            return null;
        }
        SurfaceView view = renders.get(uid);
        if (view == null) {
            // The view made here is a new, blank SurfaceView that nothing ever draws to; this
            // engine's own uid gets one too when no preview was set. A real RTC engine draws the
            // received video into the render view.
            view = uid == uid() && capturePreview != null ? capturePreview : new SurfaceView(context);
            renders.put(uid, view);
        }
        return view;
    }

    /** The stand-in has no camera device. */
    @Override
    public boolean hasMultipleCameras() {
        return false;
    }

    @Override
    public boolean localAudioStreamMuted() {
        return mutedAudio;
    }

    @Override
    public boolean localVideoStreamMuted() {
        return mutedVideo;
    }

    @Override
    public boolean remoteAudioStreamMuted(long uid) {
        return mutedRemoteAudio.contains(uid);
    }

    @Override
    public boolean remoteVideoStreamMuted(long uid) {
        return mutedRemoteVideo.contains(uid);
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        mutedAudio = mute;
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        mutedVideo = mute;
    }

    @Override
    public void muteRemoteAudioStream(long uid, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(uid);
        } else {
            mutedRemoteAudio.remove(uid);
        }
    }

    @Override
    public void muteRemoteVideoStream(long uid, boolean mute) {
        if (mute) {
            mutedRemoteVideo.add(uid);
        } else {
            mutedRemoteVideo.remove(uid);
        }
    }

    @Override
    public void setSpeaker(boolean enable) {
        speaker = enable;
    }

    @Override
    public boolean speakerEnabled() {
        return speaker;
    }

    @Override
    public boolean startLocalRecording() {
        if (!joined || recording) {
            return false;
        }
        recording = true;
        return true;
    }

    @Override
    public void stopLocalRecording() {
        recording = false;
    }

    @Override
    public boolean isLocalRecording() {
        return recording;
    }

    @Override
    public void switchCamera() {
        // This only flips the flag that joinChannel takes from defaultFrontCamera, even though
        // hasMultipleCameras reports false. No camera is opened or swapped, whereas the real
        // engine switches the capture between the device's front and back cameras.
        frontCamera = !frontCamera;
    }

    @Override
    public void switchRender(long uid1, long uid2) {
        SurfaceView first = getSurfaceRender(uid1);
        SurfaceView second = getSurfaceRender(uid2);
        if (first != null && second != null) {
            renders.put(uid1, second);
            renders.put(uid2, first);
        }
    }

    /** No video frames in the stand-in, so there is nothing to capture. */
    @Override
    public boolean takeSnapshot(long uid) {
        return false;
    }
}
