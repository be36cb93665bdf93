/*
 * Part of the NetEase IM SDK stand-in (not a class of the real SDK): the AVChatRequestService and
 * AVChatObserverService that NIMClient.getService hands out. Requests go over the stand-in IM link
 * (LinkClient) to the in-process AVChatServer; its notifications come back over the link and go to the
 * observers registered here, an incoming call to AVChatManagerImpl. Runs on the main thread.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Packet;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.net.link.LinkClient;
import com.netease.nimlib.net.link.RoomLinkManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AVChatService implements AVChatRequestService, AVChatObserverService {
    /** The call service on the link and its commands. */
    static final byte SID_AVCHAT = 9;
    static final byte CID_CALL = 1;
    static final byte CID_ACCEPT = 2;
    static final byte CID_REJECT = 3;
    static final byte CID_HANG_UP = 4;
    static final byte CID_CONTROL = 5;
    static final byte CID_CREATE_CHANNEL = 6;
    static final byte CID_JOIN_CHANNEL = 7;
    static final byte CID_KEEP_CALLING = 8;

    /** An incoming call rings as long as its caller waits (AVChatManagerImpl's 45 s call timeout). */
    static final long RING_TIMEOUT_MS = 45000L;

    private interface Converter<T> {
        T convert(Map<String, String> data);
    }

    private static final Converter<Void> NO_RESULT = new Converter<Void>() {
        @Override
        public Void convert(Map<String, String> data) {
            return null;
        }
    };

    private static AVChatService instance;

    private final LinkClient link;
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<Observer<AVChatCalleeAckEvent>>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new ArrayList<Observer<AVChatOnlineAckEvent>>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<Observer<AVChatCommonEvent>>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<Observer<AVChatControlEvent>>();
    private final List<Observer<Map<String, Long>>> uidMappingObservers = new ArrayList<Observer<Map<String, Long>>>();

    /** Made on first use, with the link connected; needs NimContext's context. */
    public static synchronized AVChatService getInstance() {
        if (instance == null) {
            // the far end, in this process
            AVChatServer.getInstance();
            instance = new AVChatService();
            instance.link.connect();
        }
        return instance;
    }

    private AVChatService() {
        link = new LinkClient("avchat", new LinkClient.Callback() {
            @Override
            public void onLinkStateChanged(int state) {
                LogUtil.info("AVChatService", "link state " + state);
            }

            @Override
            public void onPacketReceived(Packet.Response response) {
                if (response.request == null) {
                    onNotify(response.data);
                }
            }
        });
    }

    // ---------------------------------------------------------------- requests

    @Override
    public AbortableFuture<AVChatInfo> call(String account, AVChatType type, AVChatNotifyOption notifyOption) {
        Request request = new Request(SID_AVCHAT, CID_CALL).put("account", account).put("type", type);
        if (notifyOption != null) {
            request.put("extra", notifyOption.extendMessage).put("keepCalling", notifyOption.forceKeepCalling);
        }
        final LinkRequestFuture<AVChatInfo> future = new LinkRequestFuture<AVChatInfo>();
        request.callback = new Request.Callback() {
            @Override
            public void onResponse(Packet.Response response) {
                AVChatInfo info = response.code == 200 ? toInfo(response.data) : null;
                if (info != null && future.isAborted()) {
                    // hung up before the answer came: end the call that was made
                    hangUp(info.getChatId());
                }
                future.complete(response.code, info);
            }
        };
        link.send(request);
        return future;
    }

    @Override
    public AbortableFuture<AVChatInfo> joinChannelByName(String name) {
        return send(new Request(SID_AVCHAT, CID_JOIN_CHANNEL).put("name", name), new Converter<AVChatInfo>() {
            @Override
            public AVChatInfo convert(Map<String, String> data) {
                return toInfo(data);
            }
        });
    }

    @Override
    public InvocationFuture<Void> accept(AVChatInfo info) {
        return send(new Request(SID_AVCHAT, CID_ACCEPT).put("chatId", info.getChatId()), NO_RESULT);
    }

    @Override
    public InvocationFuture<Void> reject(AVChatInfo info) {
        return send(new Request(SID_AVCHAT, CID_REJECT).put("chatId", info.getChatId()), NO_RESULT);
    }

    @Override
    public InvocationFuture<Void> hangUp(long chatId) {
        return send(new Request(SID_AVCHAT, CID_HANG_UP).put("chatId", chatId), NO_RESULT);
    }

    @Override
    public InvocationFuture<Void> sendControlCommand(long chatId, byte command) {
        return send(new Request(SID_AVCHAT, CID_CONTROL).put("chatId", chatId).put("command", command), NO_RESULT);
    }

    @Override
    public InvocationFuture<AVChatChannelInfo> createChannelByName(String name, String serverRecordFileType) {
        Request request = new Request(SID_AVCHAT, CID_CREATE_CHANNEL).put("name", name).put("recordType", serverRecordFileType);
        return send(request, new Converter<AVChatChannelInfo>() {
            @Override
            public AVChatChannelInfo convert(Map<String, String> data) {
                return new AVChatChannelInfo(data.get("name"), Long.parseLong(data.get("timetag")));
            }
        });
    }

    @Override
    public InvocationFuture<Void> sendKeepCallingNotifyToIOS(AVChatInfo info) {
        Request request = new Request(SID_AVCHAT, CID_KEEP_CALLING).put("chatId", info.getChatId());
        if (info.keepCallingTargets != null) {
            request.put("targets", join(info.keepCallingTargets));
        }
        // AVChatServer only checks that the call exists and is still unanswered before replying
        // 200. No notification reaches any device here, unlike the real request, which asks the
        // server to keep notifying the callee's iOS devices.
        return send(request, NO_RESULT);
    }

    /** Joins a call's room over the link once the link server has checked token. */
    void joinRoom(String token, RoomLinkManager.Callback callback) {
        new RoomLinkManager(link, callback).join(token);
    }

    private <T> LinkRequestFuture<T> send(Request request, final Converter<T> converter) {
        final LinkRequestFuture<T> future = new LinkRequestFuture<T>();
        request.callback = new Request.Callback() {
            @Override
            public void onResponse(Packet.Response response) {
                future.complete(response.code, response.code == 200 ? converter.convert(response.data) : null);
            }
        };
        link.send(request);
        return future;
    }

    // ---------------------------------------------------------------- observers

    @Override
    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    @Override
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        // AVChatServer never pushes an "onlineAck" event, so observers registered here are never
        // called in this stub. In the real SDK this notification reports that another device of
        // the same account has already handled the incoming call.
        observe(onlineAckObservers, observer, register);
    }

    @Override
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    @Override
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        observe(controlObservers, observer, register);
    }

    @Override
    public void observeUserAccountUidMappingNotification(Observer<Map<String, Long>> observer, boolean register) {
        observe(uidMappingObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    // ---------------------------------------------------------------- notifications

    private void onNotify(Map<String, String> data) {
        String event = data.get("event");
        String account = data.get("account");
        long chatId = data.containsKey("chatId") ? Long.parseLong(data.get("chatId")) : 0L;
        if ("incoming".equals(event)) {
            onIncomingCall(toInfo(data));
        } else if ("calleeAck".equals(event)) {
            AVChatManagerImpl.notifyObservers(calleeAckObservers,
                    new AVChatCalleeAckEvent(chatId, account, AVChatEventType.valueOf(data.get("ack"))));
        } else if ("onlineAck".equals(event)) {
            AVChatManagerImpl.notifyObservers(onlineAckObservers, new AVChatOnlineAckEvent(chatId, account,
                    AVChatEventType.valueOf(data.get("ack")), Integer.parseInt(data.get("clientType"))));
        } else if ("hangUp".equals(event)) {
            AVChatManagerImpl.notifyObservers(hangUpObservers, new AVChatCommonEvent(chatId, account, AVChatEventType.PEER_HANG_UP));
        } else if ("control".equals(event)) {
            AVChatManagerImpl.notifyObservers(controlObservers, new AVChatControlEvent(chatId, account, Byte.parseByte(data.get("command"))));
        } else if ("uidMap".equals(event)) {
            AVChatManagerImpl.notifyObservers(uidMappingObservers, uidMap(data));
        }
    }

    /**
     * A call in: the manager takes it unless it is in a chat already (then it is turned down), rings
     * for RING_TIMEOUT_MS and tells its incoming-call observers. A chat id seen before is ignored.
     */
    private void onIncomingCall(AVChatInfo info) {
        AVChatManagerImpl manager = AVChatManagerImpl.SingletonHolder.instance;
        if (manager.joinedUids.contains(info.getChatId())) {
            return;
        }
        if (manager.chatInfo != null) {
            LogUtil.info("AVChatService", "busy, reject incoming call " + info.getChatId());
            reject(info);
            return;
        }
        manager.setChatInfo(info);
        manager.isIncoming = true;
        manager.isMultiUser = false;
        manager.callAccepted = false;
        observeOnlineAckNotification(manager.onlineAckObserver, true);
        observeHangUpNotification(manager.hangUpObserver, true);
        observeControlNotification(manager.controlObserver, true);
        observeUserAccountUidMappingNotification(manager.userAccountMappingObserver, true);
        manager.handler.postDelayed(manager.ringTimeoutRunnable, RING_TIMEOUT_MS);
        AVChatManagerImpl.notifyObservers(manager.incomingCallObservers,
                new AVChatData(info.getAccount(), info.getChatId(), info.getChatType(), info.extra));
    }

    // ---------------------------------------------------------------- data

    /**
     * chatId, account, type, extra, userId; "uid.<account>": uid; "rtc.<name>", "xrtc.<name>": RTC
     * parameters; keepCalling: accounts joined with ",".
     */
    private static AVChatInfo toInfo(Map<String, String> data) {
        AVChatInfo info = new AVChatInfo();
        info.chatId = Long.parseLong(data.get("chatId"));
        info.account = data.get("account");
        info.chatType = data.containsKey("type") ? AVChatType.valueOf(data.get("type")) : null;
        info.extra = data.get("extra");
        info.userId = data.containsKey("userId") ? Long.parseLong(data.get("userId")) : 0L;
        info.accountUidMap = uidMap(data);
        info.rtcParams = withPrefix(data, "rtc.");
        info.extraRtcParams = withPrefix(data, "xrtc.");
        String targets = data.get("keepCalling");
        info.keepCallingTargets = targets == null || targets.isEmpty()
                ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(targets.split(",")));
        return info;
    }

    private static Map<String, Long> uidMap(Map<String, String> data) {
        Map<String, Long> map = new HashMap<String, Long>();
        for (Map.Entry<String, String> entry : withPrefix(data, "uid.").entrySet()) {
            map.put(entry.getKey(), Long.parseLong(entry.getValue()));
        }
        return map;
    }

    private static Map<String, String> withPrefix(Map<String, String> data, String prefix) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                map.put(entry.getKey().substring(prefix.length()), entry.getValue());
            }
        }
        return map;
    }

    static String join(List<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(value);
        }
        return text.toString();
    }
}
