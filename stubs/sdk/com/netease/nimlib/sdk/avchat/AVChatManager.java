/*
 * Stand-in for the NetEase IM SDK's audio/video call API com.netease.nimlib.sdk.avchat.AVChatManager.
 * getInstance() hands out the SDK's AVChatManagerImpl, which signals over the stand-in IM link and
 * runs the media on the stand-in RTC engine. Callbacks and observers are called on the main thread.
 */
package com.netease.nimlib.sdk.avchat;

import android.view.SurfaceView;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalParam;

/**
 * Only the methods declared here exist, so code that calls other methods of the real manager does
 * not compile against this stub.
 */
public abstract class AVChatManager {

    public static AVChatManager getInstance() {
        return AVChatManagerImpl.SingletonHolder.instance;
    }

    public abstract void accept(AVChatOptionalParam optionalParam, AVChatCallback<Void> callback);

    public abstract void ackSwitchToVideo(boolean accept, AVChatCallback<Void> callback);

    public abstract void call(String account, AVChatType type, AVChatOptionalParam optionalParam, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback);

    public abstract void createChannelByName(String name, String serverRecordFileType, AVChatCallback<AVChatChannelInfo> callback);

    public abstract boolean enableAudienceRole(boolean enable);

    public abstract SurfaceView getSurfaceRender(String account);

    public abstract void hangUp(AVChatCallback<Void> callback);

    public abstract boolean hasMultipleCameras();

    public abstract boolean isAudienceRole();

    public abstract boolean isLocalAudioMuted();

    public abstract boolean isLocalRecording();

    public abstract boolean isLocalVideoMuted();

    public abstract boolean isRemoteAudioMuted(String account);

    public abstract boolean isRemoteVideoMuted(String account);

    public abstract void joinChannelByName(String channelName, AVChatType chatType, AVChatOptionalParam optionalParam, AVChatCallback<AVChatData> callback);

    public abstract void leaveChannel(AVChatCallback<Void> callback);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteLocalVideo(boolean mute);

    public abstract void muteRemoteAudio(String account, boolean mute);

    public abstract void muteRemoteVideo(String account, boolean mute);

    public abstract void observeAVChatState(AVChatStateObserver observer, boolean register);

    public abstract void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register);

    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean register);

    public abstract void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register);

    public abstract void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register);

    public abstract void requestSwitchToAudio(AVChatCallback<Void> callback);

    public abstract void requestSwitchToVideo(AVChatCallback<Void> callback);

    public abstract void setSpeaker(boolean enable);

    public abstract boolean speakerEnabled();

    public abstract boolean startLocalRecord();

    public abstract boolean stopLocalRecord();

    public abstract void switchCamera();

    public abstract void switchRender(String srcAccount, String destAccount);

    public abstract boolean takeSnapshot(String account);
}
