/*
 * Stand-in for the NetEase IM SDK's call options com.netease.nimlib.sdk.avchat.model.AVChatOptionalParam
 * (read when the call's media starts).
 */
package com.netease.nimlib.sdk.avchat.model;

import android.view.SurfaceView;

public class AVChatOptionalParam {
    private boolean multiUser;
    private boolean audienceRole;
    private boolean screenLocker;
    private boolean autoCallProximity = true;
    private boolean serverRecordAudio;
    private boolean serverRecordVideo;
    private boolean videoAutoCrop = true;
    private boolean videoAutoRotate = true;
    private boolean defaultFrontCamera = true;
    private int videoQuality;
    private SurfaceView captureView;

    public boolean multiUser() {
        return multiUser;
    }

    public AVChatOptionalParam setMultiUser(boolean multiUser) {
        this.multiUser = multiUser;
        return this;
    }

    public boolean audienceRole() {
        return audienceRole;
    }

    public AVChatOptionalParam setAudienceRole(boolean audienceRole) {
        this.audienceRole = audienceRole;
        return this;
    }

    public boolean screenLocker() {
        return screenLocker;
    }

    public AVChatOptionalParam setScreenLocker(boolean screenLocker) {
        this.screenLocker = screenLocker;
        return this;
    }

    public boolean autoCallProximity() {
        return autoCallProximity;
    }

    public AVChatOptionalParam setAutoCallProximity(boolean autoCallProximity) {
        this.autoCallProximity = autoCallProximity;
        return this;
    }

    /** Kept only where the server grants it too. */
    public boolean serverRecordAudio() {
        return serverRecordAudio;
    }

    public AVChatOptionalParam setServerRecordAudio(boolean serverRecordAudio) {
        this.serverRecordAudio = serverRecordAudio;
        return this;
    }

    public boolean serverRecordVideo() {
        return serverRecordVideo;
    }

    public AVChatOptionalParam setServerRecordVideo(boolean serverRecordVideo) {
        this.serverRecordVideo = serverRecordVideo;
        return this;
    }

    public boolean videoAutoCrop() {
        return videoAutoCrop;
    }

    public AVChatOptionalParam setVideoAutoCrop(boolean videoAutoCrop) {
        this.videoAutoCrop = videoAutoCrop;
        return this;
    }

    public boolean videoAutoRotate() {
        return videoAutoRotate;
    }

    public AVChatOptionalParam setVideoAutoRotate(boolean videoAutoRotate) {
        this.videoAutoRotate = videoAutoRotate;
        return this;
    }

    public boolean defaultFrontCamera() {
        return defaultFrontCamera;
    }

    public AVChatOptionalParam setDefaultFrontCamera(boolean defaultFrontCamera) {
        this.defaultFrontCamera = defaultFrontCamera;
        return this;
    }

    public int videoQuality() {
        return videoQuality;
    }

    public AVChatOptionalParam setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    /** The view the local camera preview goes to; null: none. */
    public SurfaceView captureView() {
        return captureView;
    }

    public AVChatOptionalParam setCaptureView(SurfaceView captureView) {
        this.captureView = captureView;
        return this;
    }
}
