/*
 * Shows a live stream to a viewer and lets them chat, send likes and gifts, and share, inside a
 * chat room tied to the stream. Playback starts only after the phone-state permission is granted.
 * Player callbacks and a live-state HTTP check switch the screen between the playing controls, the
 * start layout and the finish layout. Gift sending either charges a single gift at once or starts
 * a combo mode. In combo mode each tap sends a chat-room message at once. A handler-driven
 * countdown then posts the combined total to the server when the combo ends.
 */
package com.netease.nim.live.entertainment.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.demo.activity.ViewPagerAdapter;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.me.live.MeMyLiveModelBean;
import com.dorviria.www.view.CustomDialog;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.bean.LiveStateBean;
import com.netease.nim.live.entertainment.adapter.GiftAdapter;
import com.netease.nim.live.entertainment.constant.GiftConstant;
import com.netease.nim.live.entertainment.constant.GiftType;
import com.netease.nim.live.entertainment.helper.ChatRoomMemberCache;
import com.netease.nim.live.entertainment.module.GiftAttachment;
import com.netease.nim.live.entertainment.module.LikeAttachment;
import com.netease.nim.live.entertainment.ui.MessageListViewEx;
import com.netease.nim.live.entertainment.ui.OnShareClickListener;
import com.netease.nim.live.entertainment.ui.PopShareLayout;
import com.netease.nim.live.im.config.UserPreferences;
import com.netease.nim.live.permission.MPermission;
import com.netease.nim.live.permission.annotation.OnMPermissionDenied;
import com.netease.nim.live.permission.annotation.OnMPermissionGranted;
import com.netease.nim.live.thirdparty.video.NEVideoView;
import com.netease.nim.live.thirdparty.video.VideoPlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 观众界面
 */
public class AudienceActivity extends LivePlayerBaseActivity implements VideoPlayer.VideoPlayerProxy {
    private static final String TAG = AudienceActivity.class.getSimpleName();

    /**
     * Request code that links requestBasicPermission to the two annotated permission callbacks
     * below; all three must use the same value.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    /**
     * Tag passed to httpPost so httpSuccess can tell the live-state response apart from other
     * requests.
     */
    private final int GET_LIVESTATE_REQUEST = 10;

    // constant
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    /**
     * Intent extra keys written by start; the values are read back as roomId, url and userId.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_ACCOUNT_ID = "ACCOUNT_ID";
    private static final String EXTRA_USER_ID = "USER_ID";

    /**
     * UI
     */
    private VideoPlayer videoPlayer;

    private View closeBtn;

    private ImageView showGiftBtn;
    private ImageView showShareBtn;

    // 礼物
    private RelativeLayout giftLayout;
    private ViewPager giftViewPager;
    private CirclePageIndicator giftIndicator;
    private ArrayList<View> pageViewList;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Shows the viewer's own balance (moDouCount) inside the gift panel; setModouCount also writes
     * to it.
     */
    private TextView CoinNumber;
    private View rechargeBtn;
    private Button sendGiftBtn;
    private Button sendGifContinuousBtn;
    private RelativeLayout sendGiftContinuousLayout;
    // 直播结束界面
    private ViewGroup liveFinishLayout;
    private Button finishAttentionBtn;
    private Button finishBackBtn;
    private Button shareQQBtn;
    private Button shareQQZoneBtn;
    private Button shareWXBtn;
    private Button shareWXZoneBtn;
    private Button shareSinaBlogBtn;

    /**
     * 消息列表
     */
    private MessageListViewEx messageListView;

    /**
     * Time of the last like that was let through; isFastClick compares against it.
     */
    private long lastClickTime = 0;

    /**
     * Both fields are overwritten on each page built in initGiftLayout, so after setup they hold
     * the grid and adapter of the last gift page.
     */
    private GridView giftView;
    private GiftAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Asks the server whether the anchor is still live; the answer is handled in httpSuccess
        // under GET_LIVESTATE_REQUEST.
        getLiveState();
    }

    /**
     * Posts the anchor's user_id and hides the loading indicator straight after issuing the
     * request, without waiting for the response.
     */
    private void getLiveState() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", userId);
        Log.d(TAG, "主播用户账号…………………………" + userId);
        httpPost(Constants.URL_GET_LIVESTATE, httpParams, LiveStateBean.class, GET_LIVESTATE_REQUEST);
        hideLoading();
    }

    /**
     * Only entry point that fills the extras this screen reads; SINGLE_TOP reuses an instance
     * already on top of the task instead of stacking a second one.
     */
    public static void start(Context context, String roomId, String url, String accountId, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, AudienceActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.audience_activity;
    }

    @Override
    protected int getLayoutId() {
        return R.id.audience_layout;
    }


    /**
     * The player exists only after the permission is granted, so the null check covers resumes
     * that happen before or without a grant.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (videoPlayer != null) {
            videoPlayer.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoPlayer != null) {
            videoPlayer.onActivityPause();
        }
    }

    /**
     * The player is reset before the base class tears down, so the video view is still attached
     * while it is released.
     */
    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.resetVideo();
        }

        super.onDestroy();
    }

    /**
     * After the default back handling, also leaves the chat room and drops its member cache
     * through finishLive.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishLive();
    }

    @Override
    public boolean isDisconnected() {
        return false;
    }

    /**
     * Playback errors and normal completion both end in the same finish layout.
     */
    @Override
    public void onError() {
        Log.d(TAG, "播放出错！");
        showFinishLayout();
    }

    @Override
    public void onCompletion() {
        Log.d(TAG, "直播结束，播放停止！");
        showFinishLayout();
    }

    /**
     * hideContentView clears every overlay first, so only the interaction and control layers are
     * visible once the stream is ready.
     */
    @Override
    public void onPrepared() {
        Log.d(TAG, "播放器准备完毕，开始界面隐藏……………………");
        hideContentView();
        interactionLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onConnected() {
        hideContentView();
        interactionLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A lost connection goes back to the start layout, with everything else hidden.
     */
    @Override
    protected void onDisconnected() {
        hideContentView();
        startLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Player setup is deferred to onBasicPermissionSuccess, so nothing plays until the permission
     * request resolves.
     */
    @Override
    protected void initParam() {
        requestBasicPermission();
    }

    private void initAudienceParam() {
        // 创建播放器SDK封装类，开始播放
        NEVideoView videoView = (NEVideoView) findViewById(R.id.video_view);
        // url comes from the start extras, and the player reports back to this activity through
        // the VideoPlayerProxy callbacks.
        videoPlayer = new VideoPlayer(this, videoView, null, url, UserPreferences.getPlayerStrategy(), this, 3);
        videoPlayer.openVideo();
    }

    @Override
    protected void findViews() {
        super.findViews();
        closeBtn = findViewById(R.id.close_btn);

        controlLayout = (ViewGroup) findViewById(R.id.control_layout);
        showGiftBtn = (ImageView) findViewById(R.id.liveControlLayout_gift);
        showShareBtn = (ImageView) findViewById(R.id.liveControlLayout_share);

        messageListView = (MessageListViewEx) findViewById(R.id.messageListView);

        // Must run before the listener wiring below, because rechargeBtn is only assigned inside
        // initGiftLayout.
        initGiftLayout();

        // 设置点击事件监听器
        rechargeBtn.setOnClickListener(buttonClickListener);
        closeBtn.setOnClickListener(buttonClickListener);
        showGiftBtn.setOnClickListener(buttonClickListener);
        showShareBtn.setOnClickListener(buttonClickListener);

        // 直播结束控件初始化
        liveFinishLayout = (ViewGroup) findViewById(R.id.audience_finish_layout);
        finishAttentionBtn = (Button) findViewById(R.id.live_audience_finish_attention);
        finishBackBtn = (Button) findViewById(R.id.live_audience_finish_backHome);
        shareQQBtn = (Button) findViewById(R.id.live_audience_finish_shareQQ);
        shareQQZoneBtn = (Button) findViewById(R.id.live_audience_finish_shareQQZone);
        shareWXBtn = (Button) findViewById(R.id.live_audience_finish_shareWX);
        shareWXZoneBtn = (Button) findViewById(R.id.live_audience_finish_shareWXZone);
        shareSinaBlogBtn = (Button) findViewById(R.id.live_audience_finish_shareSinaBlog);

        // 直播结束控制控件设置监听器
        finishAttentionBtn.setOnClickListener(buttonClickListener);
        finishBackBtn.setOnClickListener(buttonClickListener);
        shareQQBtn.setOnClickListener(buttonClickListener);
        shareQQZoneBtn.setOnClickListener(buttonClickListener);
        shareWXBtn.setOnClickListener(buttonClickListener);
        shareWXZoneBtn.setOnClickListener(buttonClickListener);
        shareSinaBlogBtn.setOnClickListener(buttonClickListener);
    }

    /**
     * Builds the paged gift picker: one grid page per eight gifts, each backed by a GiftAdapter
     * told its page index.
     */
    @Override
    protected void initGiftLayout() {
        super.initGiftLayout();

        pageViewList = new ArrayList<View>();

        giftLayout = (RelativeLayout) findViewById(R.id.audience_gift_layout);
        giftViewPager = (ViewPager) findViewById(R.id.gift_viewpager);
        giftIndicator = (CirclePageIndicator) findViewById(R.id.gift_viewpager_indicator);
        CoinNumber = (TextView) findViewById(R.id.gift_send_coinNumber);
        rechargeBtn = findViewById(R.id.gift_send_rechageLayoutBtn);
        sendGiftBtn = (Button) findViewById(R.id.gift_send_btn);
        sendGifContinuousBtn = (Button) findViewById(R.id.gift_continuous_sendBtn);
        sendGiftContinuousLayout = (RelativeLayout) findViewById(R.id.gift_continuous_sendLayout);
        // 设置点击事件监听
        sendGiftContinuousLayout.setOnClickListener(buttonClickListener);
        findViewById(R.id.gift_transparent_layout).setOnClickListener(buttonClickListener);
        sendGiftBtn.setOnClickListener(buttonClickListener);
        sendGifContinuousBtn.setOnClickListener(buttonClickListener);

        // Ceiling division into pages of eight. For example, 10 gift images give 10/8 = 1 plus 1
        // for the remainder, so 2 pages; 16 images give exactly 2 pages.
        int pageCount = GiftConstant.images.length / 8 + ((GiftConstant.images.length % 8 == 0) ? 0 : 1);
        Log.d("TAG", "礼物的页数：" + pageCount);
        for (int i = 0; i < pageCount; i++) {
            // Each page is inflated without a parent, and only its GridView (not the inflated
            // root) is added as the pager page.
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.nim_gift_gridview, null);
            giftView = (GridView) view.findViewById(R.id.gift_grid_view);

            adapter = new GiftAdapter(this, i);

            giftView.setAdapter(adapter);
            pageViewList.add(giftView);
        }

        viewPagerAdapter = new ViewPagerAdapter(pageViewList);
        giftViewPager.setAdapter(viewPagerAdapter);
        // The indicator is bound after the adapter is set, so it sees the final page count.
        giftIndicator.setViewPager(giftViewPager);
    }

    private void finishLive() {
        clearChatRoom();
    }

    /**
     * Leaves the chat room, clears the cached members for roomId, then closes the screen. Close,
     * back and the finish screen's home button all end here.
     */
    private void clearChatRoom() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        finish();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
    }

    /**
     * Sends a custom like message to the room, throttled by isFastClick so rapid hearts still
     * animate locally but are not all sent.
     */
    private void sendLike() {
        if (!isFastClick()) {
            LikeAttachment likeAttachment = new LikeAttachment();
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, likeAttachment);
            setMemberType(chatRoomMessage);
            NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false);
        }
    }

    // 防止重复点击
    private boolean isFastClick() {
        // Returns true only when the previous accepted click was between 1 and 999 ms ago.
        // Rejected clicks do not move lastClickTime, so the window runs from the last accepted
        // click. For example, clicks at 0, 500 and 1100 ms give false, true, false. A difference
        // of 0 or less, such as the same millisecond, counts as not fast.
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        boolean ret = false;
        if (timeD > 0 && timeD < 1000) {
            ret = true;
        } else {
            lastClickTime = curTime;
            ret = false;
        }
        return ret;
    }

    /**
     * 按钮点击事件监听实现
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_btn:
                    finishLive();
                    break;
                case R.id.liveControlLayout_gift:
                    // Opening the gift panel hides the control bar and the message list; tapping
                    // the transparent area restores both.
                    controlLayout.setVisibility(View.GONE);
                    messageListView.setVisibility(View.INVISIBLE);
                    showGiftLayout();
                    break;
                case R.id.liveControlLayout_share:
                    showShareLayout(v);
                    break;
                case R.id.gift_send_rechageLayoutBtn:
                    // Recharge opens the MeMyLiveModelBean activity; the two insufficient-balance
                    // dialogs open the same screen.
                    startActivity(new Intent(AudienceActivity.this, MeMyLiveModelBean.class));
                    break;
                case R.id.gift_send_btn:
                    sendGift();
                    break;
                case R.id.gift_transparent_layout:
                    Log.d(TAG, "点击礼物布局空白：");
                    giftLayout.setVisibility(View.GONE);
                    controlLayout.setVisibility(View.VISIBLE);
                    messageListView.setVisibility(View.VISIBLE);
                    break;
                // Tapping around the combo button ends the combo early. Setting timeLen to 0 and
                // running the countdown once makes it drop to -1, which submits the accumulated
                // total and restores the normal send button immediately.
                case R.id.gift_continuous_sendLayout:
                    // 点击连发区域外时切换回普通发送按钮
                    handler.removeCallbacks(runnable);
                    timeLen = 0;
                    runnable.run();
                    sendGifContinuousBtn.setVisibility(View.GONE);
                    sendGiftBtn.setVisibility(View.VISIBLE);
                    sendGiftContinuousLayout.setVisibility(View.GONE);

                    break;
                case R.id.gift_continuous_sendBtn:
                    // Compares the current balance against the selected gift's price times the
                    // count after this tap. For example, with price 10, giftCount 2 and a balance
                    // of 25, 25 < 30 shows the recharge dialog and sends nothing.
                    if (moDouCount < GiftConstant.coins[GiftAdapter.getPosition()] * (giftCount + 1)) {
                        CustomDialog.Alert(AudienceActivity.this, "", "当前模豆不足，充值后才能继续送礼，是否去充值？", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    startActivity(new Intent(AudienceActivity.this, MeMyLiveModelBean.class));
                                }
                            }
                        });
                    } else {
                        // 发送时重置时长
                        handler.removeCallbacks(runnable);
                        timeLen = 30;
                        // 礼物数量增加+1
                        giftCount += 1;
                        Log.d(TAG, "礼物数量：" + giftCount);
                        int sendModouCount = GiftConstant.coins[GiftAdapter.getPosition()];
                        // 减少用户模豆
                        moDouCount -= sendModouCount;
                        CoinNumber.setText(String.valueOf(moDouCount));
                        mobiCount += sendModouCount;
                        coinText.setText(new StringBuilder(String.valueOf(mobiCount)).toString());
                        // 更新UI
                        sendGifContinuousBtn.setText(new StringBuilder(String.valueOf(timeLen)).toString());

                        GiftAttachment giftAttachment;
                        // The attachment carries the running giftCount. Its third argument is 1
                        // for gifts flagged in GiftConstant.isContinuous and 0 otherwise.
                        if (GiftConstant.isContinuous[GiftAdapter.getPosition()]) {
                            // 连击点击未结束之前点击礼物发送数量累加与单个礼物模豆数累加
                            giftAttachment = new GiftAttachment(GiftType.typeOfValue(GiftAdapter.getPosition()), giftCount, 1, BasisApp.getUserId_2());
                        } else {
                            giftAttachment = new GiftAttachment(GiftType.typeOfValue(GiftAdapter.getPosition()), giftCount, 0, BasisApp.getUserId_2());
                        }

                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, giftAttachment);
                        setMemberType(chatRoomMessage);
                        // 发送消息
                        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false);
                        // 展示礼物动画
                        giftAnimation.showGiftAnimation(chatRoomMessage, true);
                        // Restarts the 100 ms countdown tick that was removed at the start of this
                        // branch.
                        handler.postDelayed(runnable, 100);
                    }
                    break;
                case R.id.live_audience_finish_backHome:
                    // Exits the chat room directly and then goes through clearChatRoom, which also
                    // clears the member cache and finishes.
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    clearChatRoom();
                    break;
                case R.id.live_audience_finish_attention:
                    Intent intent = new Intent(AudienceActivity.this, ActorActivity.class);
                    // The anchor's user id from the start extras is passed as "actorId" to the
                    // profile screen.
                    intent.putExtra("actorId", userId);
                    startActivity(intent);
                    break;
                case R.id.live_audience_finish_shareWX:
                    mShareUtils.shareWeixin();
                    break;
                case R.id.live_audience_finish_shareWXZone:
                    mShareUtils.shareWeiXinCirle();
                    break;
                case R.id.live_audience_finish_shareQQ:
                    mShareUtils.shareQQ();
                    break;
                case R.id.live_audience_finish_shareQQZone:
                    mShareUtils.shareQZone();
                    break;
                case R.id.live_audience_finish_shareSinaBlog:
                    mShareUtils.shareSina();
                    break;
            }
        }
    };

    /**
     * Combo state shared by the listener, sendGift and the countdown. timeLen counts 100 ms ticks,
     * so 30 is about three seconds. giftCount starts at 1 because sendGift already sent the first
     * gift of a combo.
     */
    private int timeLen = 30;
    private int giftCount = 1;
    private Handler handler = new Handler();
    // 连发倒计时，结束后统一提交本轮礼物
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeLen--;
            if (timeLen <= 0) {
                handler.removeCallbacks(null);
                // Total charged for the combo. For example, 5 taps of a gift priced 10 give 10 × 5
                // = 50, sent with give_num 5.
                int giftAllcount = GiftConstant.coins[GiftAdapter.getPosition()] * giftCount;
                Log.d(TAG, "连发礼物发送的模豆：" + giftCount + "*" + GiftConstant.coins[GiftAdapter.getPosition()] + "=" + giftAllcount);
                sendGiftRequest(String.valueOf(giftAllcount), String.valueOf(giftCount));
                // 立即消失布局
                sendGifContinuousBtn.setVisibility(View.GONE);
                sendGiftBtn.setVisibility(View.VISIBLE);
                sendGiftContinuousLayout.setVisibility(View.GONE);
                giftCount = 1;
            } else {
                sendGifContinuousBtn.setText(timeLen + "");
                handler.postDelayed(this, 100);
            }


        }
    };

    /**
     * Refreshes the stored gift adapter and collapses the chat input so the panel is not covered
     * by the keyboard area.
     */
    private void showGiftLayout() {
        giftLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetInvalidated();
        inputPanel.collapse(true);
    }

    /**
     * Three outcomes once a gift is selected: not enough balance opens the recharge dialog, a
     * combo gift enters combo mode, and any other gift is charged and reported to the server
     * immediately. A position of -1 means nothing is selected, and only a toast is shown.
     */
    private void sendGift() {
        if (GiftAdapter.getPosition() == -1) {
            Toast.makeText(AudienceActivity.this, "请选择礼物", Toast.LENGTH_SHORT).show();
        } else if (GiftConstant.coins[GiftAdapter.getPosition()] > moDouCount) {
            CustomDialog.Alert(AudienceActivity.this, "", "当前模豆不足，充值后才能继续送礼，是否去充值？", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        startActivity(new Intent(AudienceActivity.this, MeMyLiveModelBean.class));
                    }
                }
            });
        } else if (GiftAdapter.getIsContinuous()) {
            // 切换到连发按钮
            sendGiftBtn.setVisibility(View.GONE);
            sendGifContinuousBtn.setVisibility(View.VISIBLE);
            sendGiftContinuousLayout.setVisibility(View.VISIBLE);
            // 设置初始时长
            timeLen = 30;
            sendGifContinuousBtn.setText("30");
            // 发送第一个礼物
            GiftAttachment giftAttachment = new GiftAttachment(GiftType.typeOfValue(GiftAdapter.getPosition()), 1, 1, BasisApp.getUserId_2());
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, giftAttachment);
            setMemberType(chatRoomMessage);
            NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false);
            int sendModouCount = GiftConstant.coins[GiftAdapter.getPosition()];
            // 减少用户模豆
            moDouCount -= sendModouCount;
            CoinNumber.setText(String.valueOf(moDouCount));
            mobiCount += sendModouCount;
            coinText.setText(new StringBuilder(String.valueOf(mobiCount)).toString());
            // 展示礼物动画
            giftAnimation.showGiftAnimation(chatRoomMessage, true);

            handler.postDelayed(runnable, 100);
        } else {
            // Single gift: count 1 with 0 as the third argument. The room message, the local
            // balance update and the server request all happen together here.
            GiftAttachment giftAttachment = new GiftAttachment(GiftType.typeOfValue(GiftAdapter.getPosition()), 1, 0, BasisApp.getUserId_2());
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, giftAttachment);
            setMemberType(chatRoomMessage);
            int sendModouCount = GiftConstant.coins[GiftAdapter.getPosition()];
            Log.d(TAG, "发送礼物发送的模豆：" + giftCount + "*" + GiftConstant.coins[GiftAdapter.getPosition()] + "=" + sendModouCount);
            mobiCount += sendModouCount;
            coinText.setText(new StringBuilder(String.valueOf(mobiCount)).toString());
            moDouCount -= sendModouCount;
            CoinNumber.setText(String.valueOf(moDouCount));
            NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false);
            sendGiftRequest(String.valueOf(sendModouCount), "1");
            giftAnimation.showGiftAnimation(chatRoomMessage, true);
        }
    }

    /**
     * Runs the blocking sendPost on a new thread so the UI thread is not held up. The sender, the
     * anchor, the count and the total are sent as strings, and the reply is only logged, with no
     * retry or rollback of the local balance.
     */
    private void sendGiftRequest(final String bean, final String count) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> para = new HashMap<>();
                para.put("user_id", BasisApp.getUserId_2());
                para.put("user_give_id", userId);
                para.put("give_num", count);
                para.put("bean", bean);
                String result = sendPost(Constants.URL_SEND_GIFT, para);
                Log.d(TAG, "发送礼物返回结果：" + result);
            }
        }).start();
    }

    /**
     * Tags an outgoing message with the sender's own room member type when the member cache has
     * it. If no member or type is found, the message is sent without a remote extension.
     */
    private void setMemberType(ChatRoomMessage chatRoomMessage) {
        Map<String, Object> content = new HashMap<>();
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, LiveCache.getAccount());
        if (chatRoomMember != null && chatRoomMember.getMemberType() != null) {
            content.put("type", chatRoomMember.getMemberType().getValue());
            Log.d(TAG, "messageType:" + chatRoomMember.getMemberType().getValue());
            chatRoomMessage.setRemoteExtension(content);
        }
    }

    /**
     * Used for player errors and completion. It hides every overlay, shows the finish screen and
     * collapses the chat input.
     */
    private void showFinishLayout() {
        hideContentView();
        liveFinishLayout.setVisibility(View.VISIBLE);
        inputPanel.collapse(true);
    }

    /**
     * Each heart shows an animation locally, while sendLike decides whether it is also broadcast.
     */
    @Override
    protected void showHeart() {
        periscopeLayout.addHeart();
        sendLike();
    }

    /**
     * Shows a share popup anchored at the bottom of the screen; each choice calls the matching
     * share method also used by the finish screen's buttons.
     */
    private void showShareLayout(View view) {
        PopShareLayout shareLayout = new PopShareLayout(this, new OnShareClickListener() {
            @Override
            public void onWeChatZoneClicked() {
                mShareUtils.shareWeiXinCirle();
            }

            @Override
            public void onWeChatClicked() {
                mShareUtils.shareWeixin();
            }

            @Override
            public void onSinaBlogClicked() {
                mShareUtils.shareSina();
            }

            @Override
            public void onQQZoneClicked() {
                mShareUtils.shareQZone();
            }

            @Override
            public void onQQClicked() {
                mShareUtils.shareQQ();
            }
        });
        shareLayout.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Common reset used before showing a single state; callers make their own layout visible
     * afterwards.
     */
    private void hideContentView() {
        controlLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        interactionLayout.setVisibility(View.GONE);
        startLayout.setVisibility(View.GONE);
        liveFinishLayout.setVisibility(View.GONE);
    }

    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);

        switch (what) {
            case GET_LIVESTATE_REQUEST:
                // The result is cast to LiveStateBean, which relies on this request having been
                // issued with LiveStateBean.class in getLiveState.
                LiveStateBean state = (LiveStateBean) result;
                String stateString = state.getStatus();
                Log.d(TAG, "直播状态……………………" + stateString);
                // 状态不为1时显示直播结束界面
                if (!stateString.equals("1")) {
                    startLayout.setVisibility(View.GONE);
                    interactionLayout.setVisibility(View.GONE);
                    liveFinishLayout.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void httpFailure(int what, Object obj) {
        super.httpFailure(what, obj);
        Log.d(TAG, "请求失败……………………");
    }

    private void requestBasicPermission() {
        MPermission.with(this)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE
                )
                .request();
    }

    /**
     * Forwards the system result to MPermission, which calls the method annotated for the matching
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        initAudienceParam();
        Log.d(TAG, "授权成功！……………………");
    }

    /**
     * Without the permission the player is never created and the screen closes.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        finish();
        Log.d(TAG, "授权失败！……………………");
    }

    @Override
    protected void setModouCount(String modou) {
        // Shows the balance passed in with ">" appended.
        CoinNumber.setText(new StringBuilder(String.valueOf(modou)).append(">").toString());
    }
}
