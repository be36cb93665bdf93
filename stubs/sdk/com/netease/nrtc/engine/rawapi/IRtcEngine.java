/*
 * Stand-in for the NetEase RTC engine com.netease.nrtc.engine.rawapi.IRtcEngine (not the real engine).
 * No camera, microphone or media server: engines of this process that join the same channel see each
 * other come and go (IRtcEventHandler); mutes, roles, speaker and local recording are kept as state.
 */
package com.netease.nrtc.engine.rawapi;

import android.content.Context;
import android.view.SurfaceView;

public abstract class IRtcEngine {

    public static IRtcEngine create(Context context, IRtcEventHandler handler, String logPath) {
        return new StandInRtcEngine(context, handler, logPath);
    }

    /** False if already in a channel; IllegalArgumentException for a config without channel or type. */
    public abstract boolean joinChannel(RtcConfig config);

    public abstract void leaveChannel();

    /** Leaves the channel; no events follow. */
    public abstract void dispose();

    public abstract void setCapturePreview(SurfaceView view);

    public abstract void switchToVideoMode();

    public abstract void switchToAudioMode();

    /** role 0 normal, 1 audience; false for any other value. */
    public abstract boolean setRole(int role);

    public abstract int getRole();

    /** The view showing uid (this engine's own uid: the capture preview); null for a uid not in the channel. */
    public abstract SurfaceView getSurfaceRender(long uid);

    public abstract boolean hasMultipleCameras();

    public abstract boolean localAudioStreamMuted();

    public abstract boolean localVideoStreamMuted();

    public abstract boolean remoteAudioStreamMuted(long uid);

    public abstract boolean remoteVideoStreamMuted(long uid);

    public abstract void muteLocalAudioStream(boolean mute);

    public abstract void muteLocalVideoStream(boolean mute);

    public abstract void muteRemoteAudioStream(long uid, boolean mute);

    public abstract void muteRemoteVideoStream(long uid, boolean mute);

    public abstract void setSpeaker(boolean enable);

    public abstract boolean speakerEnabled();

    /** False when not in a channel or already recording. */
    public abstract boolean startLocalRecording();

    public abstract void stopLocalRecording();

    public abstract boolean isLocalRecording();

    public abstract void switchCamera();

    public abstract void switchRender(long uid1, long uid2);

    public abstract boolean takeSnapshot(long uid);
}
