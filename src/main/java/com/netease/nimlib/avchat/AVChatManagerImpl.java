/*
 * Runs one audio/video chat session at a time on top of an RTC engine. Outgoing calls and channel
 * joins go through AVChatRequestService and keep an AbortableFuture until answered. setChatInfo
 * installs the session, and createRtcEngine then builds the engine and joins the channel from a
 * merged RtcConfig. App observers sit in one list per event type and are fanned out by
 * notifyObservers, while delayed tasks on a main-looper Handler drive ring, call, keep-calling and
 * leave timeouts. closeSession undoes all of this, so most in-call operations first require a
 * non-null chatInfo, and isMultiUser decides which operations a session allows.
 */
package com.netease.nimlib.avchat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.netease.nimlib.AppContextProvider;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.rtc.RtcConfigUtil;
import com.netease.nimlib.rtc.storage.StorageManager;
import com.netease.nimlib.rtc.storage.StorageType;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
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
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single process-wide instance is held by SingletonHolder. Most fields are package-visible so
 * helper callbacks and tasks built with this manager can read and change session state.
 */
public final class AVChatManagerImpl extends AVChatManager {
    /**
     * Non-null only between createRtcEngine and closeRtcEngine; the public engine operations check
     * it before use and quietly do nothing when it is null.
     */
    IRtcEngine rtcEngine;
    /**
     * The current session, where null means no session. Set by setChatInfo and cleared by
     * closeSession; ensureChatInfo fails most operations while it is null.
     */
    public AVChatInfo chatInfo;
    /**
     * The call or join request still waiting for a reply. hangUp and leaveChannel abort it while
     * it is set, and clearCallFuture drops it.
     */
    AbortableFuture<AVChatInfo> callFuture;
    private final String TAG;
    /**
     * Timeout lengths in milliseconds. scheduleCallTimeout posts with the literal 45000, equal to
     * CALL_TIMEOUT_MS, and scheduleKeepCalling uses 5000, equal to RING_TIMEOUT_MS.
     */
    private final int RING_TIMEOUT_MS;
    private final int CALL_TIMEOUT_MS;
    private final int JOIN_TIMEOUT_MS;
    private final int ACK_TIMEOUT_MS;
    /**
     * Maps account names to the uids the engine works with, filled from the session's
     * accountUidMap and through addAccountUids. Every account-based operation looks its uid up
     * here first.
     */
    Map<String, Long> accountUids;
    private AVChatOptionalParam optionalParam;
    /**
     * Set back to true by closeSession whenever a session existed.
     */
    boolean needsReset;
    /**
     * Set by markCallAccepted. Together with isIncoming it decides whether hangUp rejects a
     * ringing incoming call or ends an established one.
     */
    public boolean callAccepted;
    public boolean isIncoming;
    /**
     * False for sessions started by call and true for joinChannelByName. When true, accept, hangUp
     * and mode switching refuse, and leaveChannel is allowed.
     */
    public boolean isMultiUser;
    public CallStatus.State state;
    /**
     * App observers for each event type, notified through notifyObservers; each list starts with
     * capacity 1 because usually one observer registers.
     */
    public List<Observer<AVChatData>> incomingCallObservers;
    List<AVChatStateObserver> stateObservers;
    List<Observer<AVChatCalleeAckEvent>> calleeAckObservers;
    List<Observer<AVChatOnlineAckEvent>> onlineAckObservers;
    List<Observer<AVChatCommonEvent>> hangUpObservers;
    List<Observer<AVChatControlEvent>> controlObservers;
    List<Observer<AVChatTimeOutEvent>> timeoutObservers;
    private List<Observer<Integer>> autoHangUpObservers;
    private RtcConfig rtcConfig;
    /**
     * A synchronized list of uids, emptied when a session closes.
     */
    List<Long> pendingUids;
    /**
     * Internal observers bound to this manager; closeSession unregisters each of them from
     * AVChatObserverService.
     */
    Observer<Map<String, Long>> userAccountMappingObserver;
    Observer<AVChatCalleeAckEvent> calleeAckObserver;
    public Observer<AVChatOnlineAckEvent> onlineAckObserver;
    public Observer<AVChatCommonEvent> hangUpObserver;
    Observer<AVChatControlEvent> controlObserver;
    /**
     * Tasks posted with a delay on handler; closeSession removes all five so none can run after
     * the session has ended.
     */
    Runnable callTimeoutRunnable;
    Runnable keepCallingRunnable;
    public Runnable ringTimeoutRunnable;
    private Runnable autoHangUpRunnable;
    Runnable leaveRunnable;
    /**
     * Receives engine callbacks and is passed to IRtcEngine.create each time an engine is built.
     */
    private IRtcEventHandler rtcEventHandler;
    /**
     * Bound to the main looper of the constructor's context, so every posted timeout task runs on
     * the main thread.
     */
    public Handler handler;
    /**
     * setChatInfo adds each session's chat id here. Being a set, a repeated id is stored once, and
     * closeSession does not clear it.
     */
    public Set<Long> joinedUids;

    /**
     * Builds the manager with empty observer lists, a default config and all helper tasks ready;
     * no engine exists until createRtcEngine. The context only supplies the main looper for
     * handler.
     */
    public AVChatManagerImpl(Context context) {
        this.TAG = "AVChatManager";
        this.RING_TIMEOUT_MS = 5000;
        this.CALL_TIMEOUT_MS = 45000;
        this.JOIN_TIMEOUT_MS = 45000;
        this.ACK_TIMEOUT_MS = 30000;
        // ConcurrentHashMap rejects null keys and values, so a null account in a lookup or a null
        // uid in an added mapping throws NullPointerException.
        this.accountUids = new ConcurrentHashMap<>();
        this.optionalParam = new AVChatOptionalParam();
        this.needsReset = true;
        this.callAccepted = false;
        this.isIncoming = false;
        this.isMultiUser = false;
        this.state = CallStatus.State.IDLE;
        this.incomingCallObservers = new ArrayList<>(1);
        this.stateObservers = new ArrayList<>(1);
        this.calleeAckObservers = new ArrayList<>(1);
        this.onlineAckObservers = new ArrayList<>(1);
        this.hangUpObservers = new ArrayList<>(1);
        this.controlObservers = new ArrayList<>(1);
        this.timeoutObservers = new ArrayList<>(1);
        this.autoHangUpObservers = new ArrayList<>(1);
        this.rtcConfig = new RtcConfig();
        this.pendingUids = new Vector();
        this.userAccountMappingObserver = new UserAccountUidMappingObserver(this);
        this.calleeAckObserver = new CalleeAckNotificationObserver(this);
        this.onlineAckObserver = new OnlineAckNotificationObserver(this);
        this.hangUpObserver = new HangUpNotificationObserver(this);
        this.controlObserver = new ControlNotificationObserver(this);
        this.callTimeoutRunnable = new CallTimeoutTask(this);
        this.keepCallingRunnable = new KeepCallingTask(this);
        this.ringTimeoutRunnable = new RingTimeoutTask(this);
        this.autoHangUpRunnable = new AutoHangUpTask(this);
        this.leaveRunnable = new LeaveTask(this);
        this.rtcEventHandler = new RtcEngineEventHandler(this);
        this.handler = new Handler(context.getMainLooper());
        this.joinedUids = new HashSet();
    }

    /**
     * Only drops the reference and does not abort the request. It always returns null, so a helper
     * can use the result directly.
     */
    static AbortableFuture clearCallFuture(AVChatManagerImpl manager) {
        manager.callFuture = null;
        return null;
    }

    /**
     * Returns null for an account with no mapped uid; callers log and skip the engine call in that
     * case.
     */
    private Long getUid(String account) {
        return this.accountUids.get(account);
    }

    /**
     * Reverse lookup done by a linear scan, returning null when no entry matches. For example,
     * with {a=7, b=9}, uid 9 returns b; if two accounts share a uid, whichever the iteration meets
     * first wins.
     */
    static String findAccountByUid(AVChatManagerImpl manager, long uid) {
        for (Map.Entry<String, Long> entry : manager.accountUids.entrySet()) {
            if (entry.getValue().longValue() == uid) {
                return entry.getKey();
            }
        }
        return null;
    }

    static void addAccountUids(AVChatManagerImpl manager, Map map) {
        manager.putAccountUids(map);
    }

    /**
     * Changes the engine mode and records the new type on chatInfo, doing nothing when there is no
     * engine. chatInfo must be non-null whenever an engine exists, since it is written without a
     * check.
     */
    static void switchMode(AVChatManagerImpl manager, boolean toVideo) {
        if (manager.rtcEngine != null) {
            if (toVideo) {
                manager.rtcEngine.switchToVideoMode();
                manager.chatInfo.chatType = AVChatType.VIDEO;
                LogUtil.info("AVChatManager", "switch to video mode");
            } else {
                manager.rtcEngine.switchToAudioMode();
                manager.chatInfo.chatType = AVChatType.AUDIO;
                LogUtil.info("AVChatManager", "switch to audio mode");
            }
        }
    }

    /**
     * Static bridges let helper callback classes reach the private notify helpers, which all
     * ignore a null callback.
     */
    static void dispatchFailed(AVChatCallback callback, int code) {
        notifyFailed(callback, code);
    }

    static void dispatchSuccess(AVChatCallback callback, Object result) {
        notifySuccess(callback, result);
    }

    static void dispatchException(AVChatCallback callback, Throwable throwable) {
        notifyException(callback, throwable);
    }

    /**
     * A null list or observer is ignored. Duplicates are kept: registering twice adds two entries
     * and doubles each notification, and one unregister removes only the first entry.
     */
    private static <T> void updateObserver(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers != null && observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }

        }
    }

    /**
     * Iterates over a snapshot, so an observer may register or unregister during its own callback
     * without a ConcurrentModificationException; such changes apply from the next notification.
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T arg) {
        if (observers != null && !observers.isEmpty()) {
            List<Observer<T>> copy = new ArrayList<>(observers.size());
            copy.addAll(observers);
            for (Observer<T> observer : copy) {
                observer.onEvent(arg);
            }
        }
    }

    /**
     * Adds to the existing mapping rather than replacing it. A null map makes putAll throw
     * NullPointerException.
     */
    private void putAccountUids(Map<String, Long> accountUids) {
        this.accountUids.putAll(accountUids);
    }

    /**
     * Always disposes any previous engine first so at most one engine exists, and engine logs go
     * to the TYPE_LOG storage path. Returns false if creation throws; otherwise it returns
     * joinRtcChannel's result. That is false with no session, leaving the new engine created but
     * not joined.
     */
    final boolean createRtcEngine() {
        this.closeRtcEngine();

        try {
            Context context = AppContextProvider.getContext();
            IRtcEventHandler eventHandler = this.rtcEventHandler;
            StorageType storageType = StorageType.TYPE_LOG;
            this.rtcEngine = IRtcEngine.create(context, eventHandler, StorageManager.getInstance().getPath(storageType));
        } catch (Exception e) {
            LogUtil.error("AVChatManager", "rtcEngine create throw exception, e=" + e.getMessage());
            return false;
        }
        return this.joinRtcChannel();
    }

    static boolean checkChatInfo(AVChatManagerImpl manager, AVChatCallback callback, String errorMsg) {
        return manager.ensureChatInfo(callback, errorMsg);
    }

    /**
     * Guard used by most public operations. When there is no session it reports failure code -1 to
     * the callback, if one is given, and logs errorMsg; callers passing null get only the log.
     */
    private <T> boolean ensureChatInfo(AVChatCallback<T> callback, String errorMsg) {
        boolean exist = this.chatInfo != null;
        if (!exist) {
            notifyFailed(callback, -1);
            LogUtil.error("AVChatManager", errorMsg);
        }

        return exist;
    }

    /**
     * The order matters. Pending tasks are removed first so no timeout runs against a half-cleared
     * session, then the notification observers are unregistered, then session fields are reset,
     * and finally the engine is disposed. A second call finds chatInfo and the engine null and
     * only repeats the removals and the log.
     */
    final void closeSession() {
        this.handler.removeCallbacks(this.ringTimeoutRunnable);
        this.handler.removeCallbacks(this.callTimeoutRunnable);
        this.handler.removeCallbacks(this.autoHangUpRunnable);
        this.handler.removeCallbacks(this.keepCallingRunnable);
        this.handler.removeCallbacks(this.leaveRunnable);
        NIMClient.getService(AVChatObserverService.class).observeCalleeAckNotification(this.calleeAckObserver, false);
        NIMClient.getService(AVChatObserverService.class).observeOnlineAckNotification(this.onlineAckObserver, false);
        NIMClient.getService(AVChatObserverService.class).observeHangUpNotification(this.hangUpObserver, false);
        NIMClient.getService(AVChatObserverService.class).observeControlNotification(this.controlObserver, false);
        NIMClient.getService(AVChatObserverService.class).observeUserAccountUidMappingNotification(this.userAccountMappingObserver, false);
        // Per-session fields are reset only when a session existed; isMultiUser, state and
        // rtcConfig keep their values.
        if (this.chatInfo != null) {
            this.pendingUids.clear();
            this.accountUids.clear();
            this.chatInfo = null;
            this.optionalParam = null;
            this.isIncoming = false;
            this.callAccepted = false;
            this.needsReset = true;
        }

        this.closeRtcEngine();
        LogUtil.info("AVChatManager", "close session");
    }

    /**
     * Posts keepCallingRunnable after 5000 ms only when there is at least one keep-calling target.
     * chatInfo must be non-null here, since it is read without a check.
     */
    static void scheduleKeepCalling(AVChatManagerImpl manager) {
        if (manager.chatInfo.keepCallingTargets != null && manager.chatInfo.keepCallingTargets.size() > 0) {
            manager.handler.postDelayed(manager.keepCallingRunnable, 5000L);
        }
    }

    private static <T> void notifyFailed(AVChatCallback<T> callback, int code) {
        if (callback != null) {
            callback.onFailed(code);
        }

    }

    private static <T> void notifySuccess(AVChatCallback<T> callback, T object) {
        if (callback != null) {
            callback.onSuccess(object);
        }

    }

    private static <T> void notifyException(AVChatCallback<T> callback, Throwable throwable) {
        if (callback != null) {
            callback.onException(throwable);
        }

    }

    /**
     * Builds the config in three layers: the session's rtcParams merged into the current config,
     * then extraRtcParams, then fields set directly from chatInfo and optionalParam. The direct
     * assignments therefore override anything merged. Returns false without joining when there is
     * no session, or when joinChannel rejects the config. rtcEngine must already exist, as
     * createRtcEngine ensures.
     */
    private boolean joinRtcChannel() {
        boolean success = false;
        if (this.chatInfo != null) {
            // optionalParam is null after closeSession or when a caller passed null; defaults are
            // used then.
            if (this.optionalParam == null) {
                this.optionalParam = new AVChatOptionalParam();
            }

            // Merges build on this.rtcConfig, which survives across sessions because closeSession
            // does not reset it.
            this.rtcConfig = RtcConfigUtil.merge(this.chatInfo.rtcParams, this.rtcConfig);
            this.rtcConfig = RtcConfigUtil.merge(this.chatInfo.extraRtcParams, this.rtcConfig);
            // AUDIO maps to 1 and every other chat type to 2.
            this.rtcConfig.rtc_type = this.chatInfo.getChatType() == AVChatType.AUDIO ? 1 : 2;
            this.rtcConfig.user_id = this.chatInfo.userId;
            this.rtcConfig.channel = this.chatInfo.getChatId();
            this.rtcConfig.user_type = 2;
            this.rtcConfig.user_type = 2;
            // The token is the decimal text of the chat id as bytes; for example, chat id 12345
            // gives the bytes of "12345".
            this.rtcConfig.encrypt_token = Long.toString(this.chatInfo.getChatId()).getBytes();
            this.rtcConfig.encrypt_type = 0;
            this.rtcConfig.multi_user = this.optionalParam.multiUser();
            this.rtcConfig.user_role = this.optionalParam.audienceRole() ? 1 : 0;
            if (this.rtcConfig.device_optional_param == null) {
                this.rtcConfig.device_optional_param = new RtcConfig.DeviceOptionalParam();
            }

            this.rtcConfig.device_optional_param.screenLocker = this.optionalParam.screenLocker();
            this.rtcConfig.device_optional_param.takeOverProximity = this.optionalParam.autoCallProximity();
            if (this.rtcConfig.server_optional_param == null) {
                this.rtcConfig.server_optional_param = new RtcConfig.ServerOptionalParam();
            }

            // Server recording stays on only if both the caller's option and the merged server
            // config allow it; for example, option true with merged false gives false.
            this.rtcConfig.server_optional_param.record_audio_server = this.optionalParam.serverRecordAudio() && this.rtcConfig.server_optional_param.record_audio_server;
            this.rtcConfig.server_optional_param.record_video_server = this.optionalParam.serverRecordVideo() && this.rtcConfig.server_optional_param.record_video_server;
            if (this.rtcConfig.video_optional_param == null) {
                this.rtcConfig.video_optional_param = new RtcConfig.VideoOptionalParam();
            }

            this.rtcConfig.video_optional_param.autoCrop = this.optionalParam.videoAutoCrop();
            this.rtcConfig.video_optional_param.autoRotate = this.optionalParam.videoAutoRotate();
            this.rtcConfig.video_optional_param.defaultFrontCamera = this.optionalParam.defaultFrontCamera();
            this.rtcConfig.video_optional_param.quality = this.optionalParam.videoQuality();
            // The capture preview view is handed to the engine before the join so local video has
            // a surface from the start.
            this.rtcEngine.setCapturePreview(this.optionalParam.captureView());

            try {
                success = this.rtcEngine.joinChannel(this.rtcConfig);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            LogUtil.info("AVChatManager", "startRtcEngine " + success);
        }

        return success;
    }

    /**
     * Leaves the channel before disposing, then nulls the field so later engine operations see no
     * engine and do nothing.
     */
    private void closeRtcEngine() {
        if (this.rtcEngine != null) {
            this.rtcEngine.leaveChannel();
            this.rtcEngine.dispose();
            this.rtcEngine = null;
            LogUtil.info("AVChatManager", "closeRtcEngine completed");
        }

    }

    /**
     * Each call posts another copy of the task 45000 ms later. Handler.removeCallbacks in
     * closeSession removes every pending copy at once.
     */
    static void scheduleCallTimeout(AVChatManagerImpl manager) {
        manager.handler.postDelayed(manager.callTimeoutRunnable, 45000L);
    }

    /**
     * Sends the keep-calling notice only while a session with at least one target exists; the
     * reply goes to KeepCallingNotifyCallback.
     */
    static void sendKeepCallingNotify(AVChatManagerImpl manager) {
        if (manager.chatInfo != null && manager.chatInfo.keepCallingTargets != null && !manager.chatInfo.keepCallingTargets.isEmpty()) {
            NIMClient.getService(AVChatRequestService.class).sendKeepCallingNotifyToIOS(manager.chatInfo).setCallback(new KeepCallingNotifyCallback(manager));
        }
    }

    static boolean markCallAccepted(AVChatManagerImpl manager) {
        manager.callAccepted = true;
        return true;
    }

    /**
     * Installs a session. info must be non-null with a non-null accountUidMap, whose entries are
     * added to any uids already mapped.
     */
    public final void setChatInfo(AVChatInfo info) {
        this.chatInfo = info;
        this.joinedUids.add(info.getChatId());
        this.putAccountUids(info.accountUidMap);
    }

    /**
     * The ring timeout is cancelled before the session check, so even a failed accept stops it.
     * Multi-user sessions get an exception; otherwise the options are stored where joinRtcChannel
     * reads them, and AcceptCallback handles the server reply.
     */
    @Override
    public final void accept(AVChatOptionalParam optionalParam, AVChatCallback<Void> callback) {
        this.handler.removeCallbacks(this.ringTimeoutRunnable);
        if (this.ensureChatInfo(callback, "current chat info is null when invoke accept")) {
            if (this.isMultiUser) {
                notifyException(callback, new RuntimeException("accept don't work in multi user session!"));
            } else {
                this.optionalParam = optionalParam;
                NIMClient.getService(AVChatRequestService.class).accept(this.chatInfo).setCallback(new AcceptCallback(this, callback));
            }

        }
    }

    /**
     * Answers the peer's audio-to-video request with AGREE or REJECT, and AckSwitchToVideoCallback
     * receives the choice along with the reply.
     */
    @Override
    public final void ackSwitchToVideo(boolean accept, AVChatCallback<Void> callback) {
        if (this.ensureChatInfo(callback, "current chat info is null when invoke ackSwitchToVideo")) {
            if (this.isMultiUser) {
                notifyException(callback, new RuntimeException("multi user session not support switch mode!"));
            } else {
                NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), accept ? AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE : AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_REJECT).setCallback(new AckSwitchToVideoCallback(this, accept, callback));
            }
        }

    }

    /**
     * Starts an outgoing two-party call without checking for an existing session: it overwrites
     * optionalParam and the flags and replaces callFuture. OutgoingCallCallback handles the reply;
     * until callFuture is cleared, hangUp aborts the request instead of hanging up.
     */
    @Override
    public final void call(String account, AVChatType type, AVChatOptionalParam optionalParam, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        this.optionalParam = optionalParam;
        this.isIncoming = false;
        this.isMultiUser = false;
        this.callFuture = NIMClient.getService(AVChatRequestService.class).call(account, type, notifyOption);
        this.callFuture.setCallback(new OutgoingCallCallback(this, type, account, callback));
    }

    @Override
    public final void createChannelByName(String name, String serverRecordFileType, AVChatCallback<AVChatChannelInfo> callback) {
        NIMClient.getService(AVChatRequestService.class).createChannelByName(name, serverRecordFileType).setCallback(new CreateChannelCallback(this, callback));
    }

    /**
     * Audience maps to role 1 and anything else to 0. Returns false with no session or no engine.
     */
    @Override
    public final boolean enableAudienceRole(boolean enable) {
        boolean success = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke enableAudienceRole") && this.rtcEngine != null) {
            success = this.rtcEngine.setRole(enable ? 1 : 0);
        }

        return success;
    }

    /**
     * Returns null, after a log, when there is no engine or the account has no mapped uid.
     */
    @Override
    public final SurfaceView getSurfaceRender(String account) {
        SurfaceView result = null;
        if (this.rtcEngine == null) {
            LogUtil.error("AVChatManager", "getSurfaceRender#engine is null");
        } else if (this.getUid(account) == null) {
            LogUtil.error("AVChatManager", "getSurfaceRender#find account is null");
        } else {
            result = this.rtcEngine.getSurfaceRender(this.getUid(account));
        }

        return result;
    }

    /**
     * A two-party session can end in three ways. An unaccepted incoming call is rejected and its
     * ring timeout cancelled. A request still pending is aborted, and the method returns without
     * closing the session or calling the callback. Otherwise a hang-up request is sent. Both the
     * reject and the hang-up close the session at once, without waiting for the server reply.
     */
    @Override
    public final void hangUp(AVChatCallback<Void> callback) {
        if (this.ensureChatInfo(callback, "current chat info is null when invoke hang up")) {
            if (this.isMultiUser) {
                notifyException(callback, new RuntimeException("hangUp don't work in multi user session!"));
            } else {
                LogUtil.info("AVChatManager", "hangUp");
                if (this.isIncoming && !this.callAccepted) {
                    this.handler.removeCallbacks(this.ringTimeoutRunnable);
                    NIMClient.getService(AVChatRequestService.class).reject(this.chatInfo).setCallback(new NamedRequestCallback(callback, "reject"));
                } else {
                    if (this.callFuture != null) {
                        LogUtil.info("AVChatManager", "hang up before call has response, now abort call and hang up automatically");
                        this.callFuture.abort();
                        this.callFuture = null;
                        return;
                    }

                    NIMClient.getService(AVChatRequestService.class).hangUp(this.chatInfo.getChatId()).setCallback(new NamedRequestCallback(callback, "hang up"));
                }

                this.closeSession();
            }
        }

    }

    @Override
    public final boolean hasMultipleCameras() {
        return this.rtcEngine != null ? this.rtcEngine.hasMultipleCameras() : false;
    }

    /**
     * True only when an engine exists and reports role 1.
     */
    @Override
    public final boolean isAudienceRole() {
        boolean success = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke isAudienceRole")) {
            if (this.rtcEngine != null) {
                success = this.rtcEngine.getRole() == 1;
            } else {
                success = false;
            }
        }

        return success;
    }

    /**
     * This query and the two after it return false with no session or no engine, and log only when
     * the session is missing.
     */
    @Override
    public final boolean isLocalAudioMuted() {
        return this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke isLocalAudioMuted") && this.rtcEngine != null ? this.rtcEngine.localAudioStreamMuted() : false;
    }

    @Override
    public final boolean isLocalRecording() {
        return this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke isLocalRecording") && this.rtcEngine != null ? this.rtcEngine.isLocalRecording() : false;
    }

    @Override
    public final boolean isLocalVideoMuted() {
        return this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke isLocalVideoMuted") && this.rtcEngine != null ? this.rtcEngine.localVideoStreamMuted() : false;
    }

    /**
     * The account must already map to a uid; an unknown account returns false after a log.
     */
    @Override
    public final boolean isRemoteAudioMuted(String account) {
        boolean mute = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke isRemoteAudioMuted")) {
            Long uid = this.getUid(account);
            if (uid == null) {
                LogUtil.error("AVChatManager", "isRemoteAudioMuted # account is null");
            } else if (this.rtcEngine != null) {
                mute = this.rtcEngine.remoteAudioStreamMuted(uid);
            }
        }

        return mute;
    }

    @Override
    public final boolean isRemoteVideoMuted(String account) {
        boolean mute = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke isRemoteVideoMuted")) {
            Long uid = this.getUid(account);
            if (uid == null) {
                LogUtil.error("AVChatManager", "isRemoteVideoMuted # account is null");
            } else if (this.rtcEngine != null) {
                mute = this.rtcEngine.remoteVideoStreamMuted(uid);
            }
        }

        return mute;
    }

    /**
     * Multi-user form of call. It sets isMultiUser so the two-party operations refuse, and passes
     * the requested chat type to JoinChannelCallback because the join request itself carries only
     * the name.
     */
    @Override
    public final void joinChannelByName(String channelName, AVChatType chatType, AVChatOptionalParam optionalParam, AVChatCallback<AVChatData> callback) {
        this.optionalParam = optionalParam;
        this.isIncoming = false;
        this.isMultiUser = true;
        this.callFuture = NIMClient.getService(AVChatRequestService.class).joinChannelByName(channelName);
        this.callFuture.setCallback(new JoinChannelCallback(this, chatType, channelName, callback));
    }

    /**
     * Unlike hangUp, a pending join request is aborted and the session still closes. Success is
     * reported at once without any server request.
     */
    @Override
    public final void leaveChannel(AVChatCallback<Void> callback) {
        if (this.ensureChatInfo(callback, "current chat info is null when invoke hang up")) {
            if (!this.isMultiUser) {
                notifyException(callback, new RuntimeException("leaveChannel only work in multi user session!"));
            } else {
                if (this.callFuture != null) {
                    LogUtil.info("AVChatManager", "hang up before call has response, now abort call and hang up automatically");
                    this.callFuture.abort();
                    this.callFuture = null;
                }

                this.closeSession();
                notifySuccess(callback, (Void) null);
            }
        }

    }

    /**
     * Mutes the engine first, then tells the peer with a control command. No user callback is
     * attached, so the send result is only logged, as "mute local audio on" when muting.
     */
    @Override
    public final void muteLocalAudio(boolean mute) {
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke muteLocalAudio") && this.rtcEngine != null) {
            this.rtcEngine.muteLocalAudioStream(mute);
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), mute ? AVChatControlCommand.NOTIFY_AUDIO_OFF : AVChatControlCommand.NOTIFY_AUDIO_ON).setCallback(new NamedRequestCallback((AVChatCallback) null, "mute local audio " + (mute ? "on" : "off")));
        }

    }

    /**
     * Same pattern as muteLocalAudio, using the video notify commands.
     */
    @Override
    public final void muteLocalVideo(boolean mute) {
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke muteLocalVideo") && this.rtcEngine != null) {
            this.rtcEngine.muteLocalVideoStream(mute);
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), mute ? AVChatControlCommand.NOTIFY_VIDEO_OFF : AVChatControlCommand.NOTIFY_VIDEO_ON).setCallback(new NamedRequestCallback((AVChatCallback) null, "mute local video " + (mute ? "on" : "off")));
        }

    }

    /**
     * Only changes local playback of that account's stream; no control command is sent.
     */
    @Override
    public final void muteRemoteAudio(String account, boolean mute) {
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke muteRemoteAudio")) {
            Long uid = this.getUid(account);
            if (uid == null) {
                LogUtil.error("AVChatManager", "muteRemoteAudio # account is null");
            } else if (this.rtcEngine != null) {
                this.rtcEngine.muteRemoteAudioStream(uid, mute);
            }
        }

    }

    @Override
    public final void muteRemoteVideo(String account, boolean mute) {
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke muteRemoteVideo")) {
            Long uid = this.getUid(account);
            if (uid == null) {
                LogUtil.error("AVChatManager", "muteRemoteVideo # account is null");
            } else if (this.rtcEngine != null) {
                this.rtcEngine.muteRemoteVideoStream(uid, mute);
            }
        }

    }

    /**
     * Does not go through updateObserver but behaves the same way: a null observer is ignored and
     * duplicates are kept.
     */
    @Override
    public final void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer != null) {
            if (register) {
                this.stateObservers.add(observer);
            } else {
                this.stateObservers.remove(observer);
            }
        }

    }

    @Override
    public final void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        updateObserver(this.autoHangUpObservers, observer, register);
    }

    @Override
    public final void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        updateObserver(this.calleeAckObservers, observer, register);
    }

    @Override
    public final void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        updateObserver(this.controlObservers, observer, register);
    }

    @Override
    public final void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        updateObserver(this.hangUpObservers, observer, register);
    }

    @Override
    public final void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        updateObserver(this.incomingCallObservers, observer, register);
    }

    @Override
    public final void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        updateObserver(this.onlineAckObservers, observer, register);
    }

    @Override
    public final void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register) {
        updateObserver(this.timeoutObservers, observer, register);
    }

    /**
     * SwitchToAudioCallback handles the reply, whereas requestSwitchToVideo only forwards its
     * result through NamedRequestCallback.
     */
    @Override
    public final void requestSwitchToAudio(AVChatCallback<Void> callback) {
        if (this.ensureChatInfo(callback, "current chat info is null when invoke requestSwitchToAudio")) {
            if (this.isMultiUser) {
                notifyException(callback, new RuntimeException("multi user session not support switch mode!"));
            } else {
                NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), AVChatControlCommand.SWITCH_VIDEO_TO_AUDIO).setCallback(new SwitchToAudioCallback(this, callback));
            }
        }

    }

    @Override
    public final void requestSwitchToVideo(AVChatCallback<Void> callback) {
        if (this.ensureChatInfo(callback, "current chat info is null when invoke requestSwitchToVideo")) {
            if (this.isMultiUser) {
                notifyException(callback, new RuntimeException("multi user session not support switch mode!"));
            } else {
                NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO).setCallback(new NamedRequestCallback(callback, "request switch to video"));
            }
        }

    }

    /**
     * Needs only an engine, not a session; calls made before the engine exists are dropped.
     */
    @Override
    public final void setSpeaker(boolean enable) {
        if (this.rtcEngine != null) {
            this.rtcEngine.setSpeaker(enable);
        }

    }

    @Override
    public final boolean speakerEnabled() {
        return this.rtcEngine == null ? false : this.rtcEngine.speakerEnabled();
    }

    /**
     * The peer is told only when recording actually started, and result can only be true if
     * chatInfo was present. The command has no callback, so its outcome is not checked.
     */
    @Override
    public final boolean startLocalRecord() {
        boolean result = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke startLocalRecord") && this.rtcEngine != null) {
            result = this.rtcEngine.startLocalRecording();
        }

        if (result) {
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), AVChatControlCommand.NOTIFY_RECORD_START);
        }

        return result;
    }

    /**
     * Returns true only if recording was running. Stopping while idle sends nothing.
     */
    @Override
    public final boolean stopLocalRecord() {
        boolean result = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke stopLocalRecord") && this.rtcEngine != null && this.rtcEngine.isLocalRecording()) {
            this.rtcEngine.stopLocalRecording();
            result = true;
        }

        if (result) {
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(this.chatInfo.getChatId(), AVChatControlCommand.NOTIFY_RECORD_STOP);
        }

        return result;
    }

    @Override
    public final void switchCamera() {
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke switchCamera") && this.rtcEngine != null) {
            this.rtcEngine.switchCamera();
        }

    }

    /**
     * Both accounts must map to uids; if either is missing, it logs and skips the engine call.
     */
    @Override
    public final void switchRender(String srcAccount, String destAccount) {
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke switchRender")) {
            Long srcUid = this.getUid(srcAccount);
            Long destUid = this.getUid(destAccount);
            if (srcUid != null && destUid != null) {
                if (this.rtcEngine != null) {
                    this.rtcEngine.switchRender(srcUid, destUid);
                }

            } else {
                LogUtil.error("AVChatManager", "switchRender # account is null");
            }
        }
    }

    /**
     * Returns the engine's result, or false with no session, an unmapped account or no engine.
     */
    @Override
    public final boolean takeSnapshot(String account) {
        boolean result = false;
        if (this.ensureChatInfo((AVChatCallback) null, "current chat info is null when invoke takeSnapshot")) {
            Long uid = this.getUid(account);
            if (uid == null) {
                LogUtil.error("AVChatManager", "takeSnapshot # account is null");
            } else if (this.rtcEngine != null) {
                result = this.rtcEngine.takeSnapshot(uid);
            }
        }

        return result;
    }

    /**
     * Holder idiom: the instance is built on the first access to this class, and JVM class
     * initialization makes it a single instance across threads.
     */
    public static final class SingletonHolder {
        public static final AVChatManagerImpl instance = new AVChatManagerImpl(AppContextProvider.getContext());
    }

    /**
     * Reports the outcome of a locally handled call to the auto hang-up observers;
     * failures are reported as the negated code.
     */
    public final class LocalCallCallback implements AVChatCallback {
        private int successCode;
        private String logDescription;

        public LocalCallCallback(int successCode) {
            this.successCode = successCode;
            this.logDescription = "handle local call";
        }

        @Override
        public final void onException(Throwable throwable) {
            // An exception reports 0, a value apart from success and negated failure codes unless
            // successCode is 0.
            AVChatManagerImpl.notifyObservers(AVChatManagerImpl.this.autoHangUpObservers, 0);
            if (!TextUtils.isEmpty(this.logDescription)) {
                LogUtil.info("AVChatManager", this.logDescription + " throws exception, e=" + throwable.getMessage());
            }

        }

        @Override
        public final void onFailed(int code) {
            // For example, with successCode 3 a success reports 3 and a failure -3, whatever code
            // the server sent.
            AVChatManagerImpl.notifyObservers(AVChatManagerImpl.this.autoHangUpObservers, this.successCode * -1);
        }

        @Override
        public final void onSuccess(Object avChatData) {
            AVChatManagerImpl.notifyObservers(AVChatManagerImpl.this.autoHangUpObservers, this.successCode);
        }
    }

    /**
     * Adapts a request result to a user callback that may be null. Success is always reported as a
     * null Void, and each outcome is logged under logDescription unless that is empty.
     */
    private final class NamedRequestCallback implements RequestCallback {
        private AVChatCallback<Void> callback;
        private String logDescription;

        public NamedRequestCallback(AVChatCallback<Void> callback, String logDescription) {
            this.callback = callback;
            this.logDescription = logDescription;
        }

        @Override
        public final void onException(Throwable throwable) {
            AVChatManagerImpl.notifyException(this.callback, throwable);
            if (!TextUtils.isEmpty(this.logDescription)) {
                LogUtil.info("AVChatManager", this.logDescription + " throws exception, e=" + throwable.getMessage());
            }

        }

        @Override
        public final void onFailed(int code) {
            AVChatManagerImpl.notifyFailed(this.callback, code);
            if (!TextUtils.isEmpty(this.logDescription)) {
                LogUtil.error("AVChatManager", this.logDescription + " failed, code=" + code);
            }

        }

        @Override
        public final void onSuccess(Object object) {
            AVChatManagerImpl.notifySuccess(this.callback, (Void) null);
            if (!TextUtils.isEmpty(this.logDescription)) {
                LogUtil.info("AVChatManager", this.logDescription + " success");
            }

        }
    }
}
