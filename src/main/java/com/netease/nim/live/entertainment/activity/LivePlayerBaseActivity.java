/*
 * Room setup happens in two steps. initViews reads the four start extras and builds the layers.
 * initData then sets the balance, prepares sharing, registers the chat-room observers, enters the
 * room, requests the anchor's profile and finally calls the subclass's initParam. The observers
 * use views built in findViews, so initViews must run before initData; onDestroy removes the same
 * observer instances. mobiCount is shared between two paths: the profile response sets it, and
 * each gift from another member adds that gift's coin value, both ending in updateCoinText.
 * Displayed messages collect in messageItems, which MessageAdapter renders as one TextView line
 * each.
 */
package com.netease.nim.live.entertainment.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.MyUtils;
import com.my.utils.useful.UmengShareUtils;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.entertainment.constant.GiftConstant;
import com.netease.nim.live.entertainment.helper.BarrageAnimation;
import com.netease.nim.live.entertainment.helper.ChatRoomMemberCache;
import com.netease.nim.live.entertainment.helper.GiftAnimation;
import com.netease.nim.live.entertainment.module.BarrageAttachment;
import com.netease.nim.live.entertainment.module.GiftAttachment;
import com.netease.nim.live.entertainment.module.LikeAttachment;
import com.netease.nim.live.entertainment.ui.InputPanel;
import com.netease.nim.live.entertainment.ui.MessageListViewEx;
import com.netease.nim.live.entertainment.ui.PeriscopeLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the two live-room screens (the anchor's LiveActivity and the viewer's AudienceActivity).
 * It reads the room from the start extras, enters the NetEase chat room, and runs the room's
 * shared layer inside the layout's getLayoutId() container: the "connecting" cover (startLayout)
 * and the interaction layer (coin count, gift banner, barrage lanes, message list, input bar and
 * floating hearts). Incoming gifts, likes and barrages are shown there; the subclass adds the
 * player, its controls and what happens on connect and disconnect.
 */
public abstract class LivePlayerBaseActivity extends BasisActivity {

    private static final String LOG_TAG = "LivePlayerBaseActivity";

    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_ACCOUNT_ID = "ACCOUNT_ID";
    private static final String EXTRA_USER_ID = "USER_ID";

    /** Request id of the anchor's profile (coin count), kept clear of the subclasses' ids. */
    private static final int ANCHOR_INFO_REQUEST = 1001;

    // room data
    protected String roomId;            // 聊天室id
    protected String url;               // 推流或拉流地址
    protected String masterAccount;     // 主播的云信账号
    protected String userId;            // 主播的用户id
    protected String masterNick;        // 主播昵称
    /**
     * Set only in updateUI from roomInfo's online count, so it reflects the moment the room was
     * entered or the creator's member arrived.
     */
    protected int audienceCount;        // 在线人数
    protected ChatRoomInfo roomInfo;

    // coins
    protected int moDouCount;           // 当前用户的模豆余额
    /**
     * Starts at 0 and is replaced by the profile response, so coins added by gifts that arrive
     * before that response are overwritten.
     */
    protected int mobiCount;            // 主播的模币数

    // view
    protected ViewGroup rootView;
    /**
     * Starts GONE, and this class never makes it visible.
     */
    protected ViewGroup interactionLayout;
    protected ViewGroup controlLayout;
    protected ViewGroup startLayout;
    protected View liveView;
    protected TextView coinText;
    protected InputPanel inputPanel;
    protected PeriscopeLayout periscopeLayout;
    protected GiftAnimation giftAnimation;

    protected UmengShareUtils mShareUtils;

    private BarrageAnimation barrageAnimation;
    private MessageListViewEx messageListView;
    /**
     * Backing list of MessageAdapter. addMessage only appends to it, so it holds every line shown
     * since the screen opened.
     */
    private final List<ChatRoomMessage> messageItems = new ArrayList<>();
    private MessageAdapter messageAdapter;

    /**
     * Layout of the screen.
     */
    protected abstract int getActivityLayout();

    /**
     * Id of the container in that layout that holds this class's layers.
     */
    protected abstract int getLayoutId();

    /**
     * Sets up the player; called once the views and the room data are ready.
     */
    protected abstract void initParam();

    /**
     * The user tapped the room (a like).
     */
    protected abstract void showHeart();

    /**
     * The chat room is connected.
     */
    protected abstract void onConnected();

    /**
     * The chat room link is lost.
     */
    protected abstract void onDisconnected();

    /**
     * Shows the user's modou balance.
     */
    protected abstract void setModouCount(String modou);

    @Override
    public void initViews() {
        super.initViews();
        // A missing extra is null. enterRoom and getAnchorInfo skip their work for an empty roomId
        // or userId, and a null masterAccount turns the share link's last part into "null".
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        url = getIntent().getStringExtra(EXTRA_URL);
        masterAccount = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);

        // setContentView must come first, because the findViewById lookups in findViews need the
        // inflated layout.
        setContentView(getActivityLayout());
        findViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        LoginBean loginBean = LoginBean.getInstance();
        // The balance is stored as text. parseCount accepts decimals and truncates them, so "12.9"
        // becomes 12, and empty or unparsable text becomes 0.
        moDouCount = loginBean == null ? 0 : parseCount(loginBean.getUser_bean());
        setModouCount(String.valueOf(moDouCount));

        String shareUrl = "http://m.liveshare.example/index.php/vcloud/" + masterAccount;
        // The image address and bitmap are null, so the share has no picture. Title, text and link
        // are all non-empty here, so doShare keeps them as given.
        mShareUtils = new UmengShareUtils(this, "我在模模直播", "来模模直播你的梦想，和你所见的世界，和你喜欢的艺人一起秀！", shareUrl, null, null);
        mShareUtils.doShare();

        // The observers are registered before entering, so the new room's status change and first
        // messages reach this screen.
        registerObservers(true);
        enterRoom();
        getAnchorInfo();

        // initParam runs after both requests have been sent, but their callbacks are asynchronous
        // and may arrive later.
        initParam();
    }

    @Override
    protected void onDestroy() {
        // false removes the two observer instances that initData added; otherwise the SDK keeps a
        // reference to this finished screen.
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * Builds the room layers in the getLayoutId() container (the content root when the layout has
     * no such container). Subclasses look up their own views after calling this.
     */
    protected void findViews() {
        // When getLayoutId names no view in the layout, the content root is used, and the layers
        // are inserted into it by the index rule below.
        rootView = (ViewGroup) findViewById(getLayoutId());
        if (rootView == null) {
            rootView = (ViewGroup) findViewById(android.R.id.content);
        }
        // Null when the layout has no videoview; this class only stores the view.
        liveView = findViewById(R.id.videoview);

        // 互动层
        FrameLayout interaction = new FrameLayout(this);
        // Tapping any part of this layer that no child consumes collapses the input panel and
        // counts as a like through showHeart.
        interaction.setVisibility(View.GONE);
        interaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPanel.collapse(true);
                showHeart();
            }
        });
        interactionLayout = interaction;

        LinearLayout topColumn = new LinearLayout(this);
        topColumn.setOrientation(LinearLayout.VERTICAL);
        topColumn.setPadding(dp(10), dp(60), dp(10), 0);
        LinearLayout coinRow = new LinearLayout(this);
        // The ARGB value is black at alpha 0x66, about 40% opacity, giving a translucent strip
        // behind the coin text.
        coinRow.setBackgroundColor(0x66000000);
        coinRow.setPadding(dp(8), dp(3), dp(8), dp(3));
        TextView coinLabel = new TextView(this);
        coinLabel.setText("模币 ");
        coinLabel.setTextColor(Color.WHITE);
        coinLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        coinRow.addView(coinLabel, wrap());
        coinText = new TextView(this);
        coinText.setTextColor(Color.WHITE);
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        coinRow.addView(coinText, wrap());
        topColumn.addView(coinRow, wrap());
        // coinText exists from here on, so this shows the starting mobiCount of 0 until the
        // profile or a gift changes it.
        updateCoinText();

        LinearLayout giftColumn = new LinearLayout(this);
        giftColumn.setPadding(0, dp(40), 0, dp(10));
        topColumn.addView(giftColumn, wrap());
        giftAnimation = new GiftAnimation(giftColumn);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against topColumn without being attached, so the lane's XML layout params are
        // read as LinearLayout params; the lanes are added a few lines below.
        ViewGroup upLane = (ViewGroup) inflater.inflate(R.layout.barrage_layout, topColumn, false);
        ViewGroup downLane = (ViewGroup) inflater.inflate(R.layout.barrage_layout, topColumn, false);
        // INVISIBLE, unlike GONE, keeps each lane's space in the column, so the layout does not
        // shift when a barrage appears.
        upLane.setVisibility(View.INVISIBLE);
        downLane.setVisibility(View.INVISIBLE);
        topColumn.addView(upLane);
        topColumn.addView(downLane);
        // The lower lane is passed first and the upper lane second.
        barrageAnimation = new BarrageAnimation(downLane, upLane);
        interaction.addView(topColumn, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        periscopeLayout = new PeriscopeLayout(this);
        // A 90 by 280 dp box anchored bottom-right and raised 110 dp, so the hearts rise beside
        // the message area rather than over the bottom bar.
        FrameLayout.LayoutParams heartParams = new FrameLayout.LayoutParams(dp(90), dp(280), Gravity.BOTTOM | Gravity.RIGHT);
        heartParams.bottomMargin = dp(110);
        interaction.addView(periscopeLayout, heartParams);

        LinearLayout bottomColumn = new LinearLayout(this);
        bottomColumn.setOrientation(LinearLayout.VERTICAL);
        // A MessageListViewEx already in the window's view tree is reused. Only when there is none
        // is a list built here, two-thirds of the screen wide and 160 dp tall; for example, a 1080
        // px screen gives a 720 px list.
        messageListView = findMessageList(getWindow().getDecorView());
        if (messageListView == null) {
            messageListView = new MessageListViewEx(this);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 2 / 3, dp(160));
            listParams.leftMargin = dp(10);
            bottomColumn.addView(messageListView, listParams);
        }
        messageAdapter = new MessageAdapter();
        messageListView.setAdapter(messageAdapter);

        // Text sent from the panel goes out as a barrage, never as a plain text message.
        inputPanel = new InputPanel(this, new InputPanel.OnSendListener() {
            @Override
            public void onSend(String text) {
                sendBarrage(text);
            }
        });
        bottomColumn.addView(inputPanel.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // kept above the screen's control bar at the bottom
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        bottomParams.bottomMargin = dp(56);
        interaction.addView(bottomColumn, bottomParams);

        // 开始（连接中）界面
        FrameLayout start = new FrameLayout(this);
        TextView startText = new TextView(this);
        startText.setText("正在进入直播间…");
        startText.setTextColor(Color.WHITE);
        startText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        start.addView(startText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startLayout = start;

        // The container's first child is the player's view: the layers go right above it and
        // below the layout's own controls, which keep getting their touches first.
        int index = Math.min(1, rootView.getChildCount());
        // An empty container gives index 0 and places the cover at 1. Otherwise the interaction
        // layer sits at 1 and the start cover at 2, so the cover is drawn over the interaction
        // layer.
        rootView.addView(interaction, index, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(start, index + 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hook for the screens that have a gift list (AudienceActivity); this class has none.
     */
    protected void initGiftLayout() {
    }

    /**
     * The room information changed (entered the room, the creator's member arrived).
     */
    protected void updateUI() {
        if (roomInfo != null) {
            // The online count is copied only here, so it changes only when this method runs.
            audienceCount = roomInfo.getOnlineUserCount();
        }
        // Also redraws the coin label, so a subclass override that skips super loses that refresh.
        updateCoinText();
    }

    /**
     * Lifts the mutes the anchor set in this show. The room service of this build keeps no mute
     * list, so no member is muted and there is nothing to lift.
     */
    protected void cancelBanned() {
        Log.d(LOG_TAG, "cancelBanned: no muted members in room " + roomId);
    }

    /**
     * Blocking form POST (UTF-8) with the app's API headers; the response body, or null when the
     * request fails. Must not run on the UI thread.
     */
    protected String sendPost(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Each key and value is URL-encoded as UTF-8 and joined as k=v&k=v, with a
                    // null value sent as empty. For example, {a=1, b=null} gives "a=1&b=", in the
                    // map's iteration order.
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            byte[] data = body.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting and each read are limited to 15 seconds; a timeout lands in the catch and
            // returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The app's API headers come from MyUtils.SetHeader applied to a fresh HttpHandler
            // header set. Each one is copied onto the connection and replaces a property of the
            // same name set above, such as Content-Type.
            HttpHeader header = MyUtils.SetHeader(HttpHandler.create());
            for (String name : header.nameSet()) {
                connection.setRequestProperty(name, header.getHeader(name));
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            // The body is written and closed before getResponseCode, which sends the request and
            // reads the status line.
            out.close();

            // Any status other than 200, including other 2xx codes, returns null, the same as a
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return result.toString("UTF-8");
        } catch (Exception e) {
            Log.d(LOG_TAG, "sendPost failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                // The finally block disconnects on every path, including the early null return and
                // the catch.
                connection.disconnect();
            }
        }
    }

    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);
        // Only the anchor-profile response is handled here. The id check and the type check keep
        // other requests sent by this screen or a subclass from touching the coin count.
        if (what == ANCHOR_INFO_REQUEST && result instanceof LoginBean) {
            mobiCount = ((LoginBean) result).getUser_coin();
            updateCoinText();
        }
    }

    /**
     * The anchor's coin count for the coin label.
     */
    private void getAnchorInfo() {
        // Without a userId no request is made, and the coin label shows only the coins added by
        // gifts.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_id", userId);
        // Asynchronous; the result comes back through httpSuccess under ANCHOR_INFO_REQUEST.
        httpPost(Constants.URL_GET_USERINFO, params, LoginBean.class, ANCHOR_INFO_REQUEST);
        hideLoading();
    }

    private void updateCoinText() {
        // coinText is null until findViews builds it, so calls made earlier change nothing.
        if (coinText != null) {
            coinText.setText(String.valueOf(mobiCount));
        }
    }

    /**
     * Enters the chat room under the user's own name and avatar, keeps the user's member in the
     * member cache and, for a viewer, fetches the anchor's member too.
     */
    private void enterRoom() {
        // Without a room id no chat room is entered and no member is cached.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Null when nobody is logged in, and then the entry data carries no nick or avatar.
        LiveCache.UserInfo me = LiveCache.getUserInfo();
        if (me != null) {
            data.setNick(me.getName());
            data.setAvatar(me.getAvatar());
        }
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // The callback can arrive after the user has left; a finishing screen ignores it,
                // so neither views nor state are touched.
                if (isFinishing()) {
                    return;
                }
                roomInfo = result.getRoomInfo();
                ChatRoomMemberCache.getInstance().saveMember(result.getMember());
                updateUI();

                String creator = roomInfo.getCreator();
                // The creator's member is fetched only when the cache lacks it, and a success only
                // triggers updateUI. Failures are ignored, so the screen runs on without that
                // member.
                if (!TextUtils.isEmpty(creator)
                        && ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, creator) == null) {
                    ChatRoomMemberCache.getInstance().fetchMember(roomId, creator, new RequestCallback<ChatRoomMember>() {
                        @Override
                        public void onSuccess(ChatRoomMember member) {
                            if (!isFinishing()) {
                                updateUI();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure only logs and shows a toast; there is no retry.
                Log.d(LOG_TAG, "进入聊天室失败，code：" + code);
                Toast.makeText(LivePlayerBaseActivity.this, "进入直播间聊天室失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Log.d(LOG_TAG, "进入聊天室异常：" + exception);
                Toast.makeText(LivePlayerBaseActivity.this, "进入直播间聊天室失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void registerObservers(boolean register) {
        // One flag both adds and removes, so registering and unregistering always act on the same
        // pair of observer fields.
        ChatRoomServiceObserver observer = NIMClient.getService(ChatRoomServiceObserver.class);
        observer.observeReceiveMessage(incomingMessageObserver, register);
        observer.observeOnlineStatus(onlineStatusObserver, register);
    }

    private final Observer<ChatRoomStatusChangeData> onlineStatusObserver = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData data) {
            // Status events arrive for every chat room; those of other rooms are dropped by
            // comparing room ids.
            if (data == null || !TextUtils.equals(data.roomId, roomId)) {
                return;
            }
            // LOGINED calls onConnected. NET_BROKEN, UNLOGIN or any status that won't log in again
            // by itself calls onDisconnected, and any other status calls neither.
            if (data.status == StatusCode.LOGINED) {
                onConnected();
            } else if (data.status == StatusCode.NET_BROKEN || data.status == StatusCode.UNLOGIN
                    || data.status.wontAutoLogin()) {
                onDisconnected();
            }
        }
    };

    /**
     * Messages of this room. The user's own gifts and likes were already shown by the screen that
     * sent them, so only those of others are played here; every gift, barrage and text goes into
     * the message list.
     */
    private final Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null) {
                return;
            }
            for (ChatRoomMessage message : messages) {
                // Messages of other rooms are skipped by session id.
                if (!TextUtils.equals(message.getSessionId(), roomId)) {
                    continue;
                }
                // The sender is compared with the live account ignoring case. When either is null,
                // the message counts as someone else's, so its gift or heart is played.
                boolean fromMe = message.getFromAccount() != null && LiveCache.getAccount() != null
                        && message.getFromAccount().equalsIgnoreCase(LiveCache.getAccount());
                if (message.getAttachment() instanceof GiftAttachment) {
                    if (!fromMe) {
                        giftAnimation.showGiftAnimation(message, false);
                        // The coin value of the gift's type is added to the anchor's count; the
                        // user's own gifts don't change it here.
                        mobiCount += GiftConstant.getGiftCoin(((GiftAttachment) message.getAttachment()).getGiftType());
                        updateCoinText();
                    }
                    addMessage(message);
                } else if (message.getAttachment() instanceof LikeAttachment) {
                    if (!fromMe) {
                        periscopeLayout.addHeart();
                    }
                } else if (message.getAttachment() instanceof BarrageAttachment) {
                    // Barrages play for every sender, the user's own included, unlike gifts and
                    // likes.
                    barrageAnimation.showBarrageAnimation(message);
                    addMessage(message);
                } else if (message.getMsgType() == MsgTypeEnum.text) {
                    addMessage(message);
                }
            }
        }
    };

    /**
     * Sends the text as a barrage, marked with the user's VIP flag.
     */
    private void sendBarrage(String text) {
        LoginBean loginBean = LoginBean.getInstance();
        // The VIP flag is 0 when nobody is logged in.
        BarrageAttachment attachment = new BarrageAttachment(loginBean == null ? 0 : loginBean.getUserIsVip(), text);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        // false marks a first send, not a resend. Success does nothing, and failure and exception
        // both show the same toast.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(LivePlayerBaseActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(LivePlayerBaseActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addMessage(ChatRoomMessage message) {
        messageItems.add(message);
        messageAdapter.notifyDataSetChanged();
        // Runs on every add, so the newest line stays in view.
        messageListView.scrollToBottom();
    }

    /**
     * Depth-first search that returns the first MessageListViewEx in child order, or null.
     */
    private static MessageListViewEx findMessageList(View view) {
        if (view instanceof MessageListViewEx) {
            return (MessageListViewEx) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MessageListViewEx found = findMessageList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the extension's sender nick, then fromNick, then the account id, so a message with
     * no nick shows its account.
     */
    private static String senderNick(ChatRoomMessage message) {
        if (message.getChatRoomMessageExtension() != null
                && !TextUtils.isEmpty(message.getChatRoomMessageExtension().getSenderNick())) {
            return message.getChatRoomMessageExtension().getSenderNick();
        }
        return !TextUtils.isEmpty(message.getFromNick()) ? message.getFromNick() : message.getFromAccount();
    }

    /**
     * One line of the message list: "nick：text" for barrages and texts, "nick 送出 gift xN" for gifts.
     */
    private static String messageText(ChatRoomMessage message) {
        if (message.getAttachment() instanceof GiftAttachment) {
            GiftAttachment gift = (GiftAttachment) message.getAttachment();
            // The gift type's value indexes GiftConstant.titles; a null type or an index outside
            // the array falls back to "礼物".
            int index = gift.getGiftType() == null ? -1 : gift.getGiftType().getValue();
            String title = index >= 0 && index < GiftConstant.titles.length ? GiftConstant.titles[index] : "礼物";
            // Counts below 1 show as x1, so a count of 0 gives "x1".
            return senderNick(message) + " 送出 " + title + " x" + Math.max(gift.getCount(), 1);
        }
        if (message.getAttachment() instanceof BarrageAttachment) {
            return senderNick(message) + "：" + ((BarrageAttachment) message.getAttachment()).getContent();
        }
        return senderNick(message) + "：" + message.getContent();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return messageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are always TextViews built below, so the cast holds. Styling is set
            // once at creation, and reuse changes only the text.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(LivePlayerBaseActivity.this);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setPadding(dp(4), dp(2), dp(4), dp(2));
                textView.setShadowLayer(2, 1, 1, Color.BLACK);
            }
            textView.setText(messageText(messageItems.get(position)));
            return textView;
        }
    }

    private static int parseCount(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Casting the double truncates toward zero, so "-1.5" gives -1; values beyond int
            // range clamp to Integer.MAX_VALUE or MIN_VALUE under Java's narrowing rule.
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel for positive values; for example, 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
