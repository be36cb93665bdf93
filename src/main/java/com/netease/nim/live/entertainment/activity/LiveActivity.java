/*
 * Runs the broadcaster's side of a live chat room: it starts the camera stream, offers camera
 * switching and sharing, and handles leaving the room. start() packs the room, stream URL and
 * filter flag into the Intent. initParam builds the LivePlayer and starts it either at once, after
 * probing the camera, or from the annotated permission callbacks once MPermission grants access.
 * The shared isStartLive flag decides how leaving works: while live, a confirmation dialog reports
 * the logout and shows the finish layout; otherwise the room is left and the activity finishes.
 * Lifecycle and network events are passed on to the player, and the disconnected flag pairs stop
 * with restart.
 */
package com.netease.nim.live.entertainment.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.view.CustomDialog;
import com.netease.nim.live.base.util.log.LogUtil;
import com.netease.nim.live.entertainment.helper.ChatRoomMemberCache;
import com.netease.nim.live.entertainment.model.Gift;
import com.netease.nim.live.entertainment.ui.OnShareClickListener;
import com.netease.nim.live.entertainment.ui.PopShareLayout;
import com.netease.nim.live.permission.MPermission;
import com.netease.nim.live.permission.annotation.OnMPermissionDenied;
import com.netease.nim.live.permission.annotation.OnMPermissionGranted;
import com.netease.nim.live.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.live.permission.util.MPermissionUtil;
import com.netease.nim.live.thirdparty.live.LivePlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends LivePlayerBaseActivity implements LivePlayer.ActivityProxy {

    // constant
    private static final String TAG = "LiveActivity";
    /**
     * Intent extra keys written by start(); in this class only EXTRA_USER_FILTER is read back, in
     * initParam.
     */
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_ACCOUNT_ID = "ACCOUNT_ID";
    private static final String EXTRA_USER_ID = "USER_ID";
    private static final String EXTRA_USER_FILTER = "USER_FILTER";
    /**
     * The annotated permission callbacks below carry the literal 100, so this request code and
     * those annotations must stay equal for results to reach them.
     */
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    /**
     * Tag passed to httpPost with the logout report sent from sendLogoutChatRoom.
     */
    private static final int LOGOUT_CHARTROOM_REQUEST = 30;

    /**
     * Requested together on Marshmallow and later; the denial callbacks check which of these three
     * are still missing to pick their message.
     */
    private static final String[] LIVE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    // data
    private LivePlayer livePlayer;
    /**
     * Set by onDisconnected and cleared by onConnected; initParam refuses to start streaming while
     * it is true, and onConnected restarts only when it was set.
     */
    private boolean disconnected = false;
    /**
     * Becomes true only when startStopLive reports success, and false after the logout is
     * confirmed.
     */
    private boolean isStartLive = false; //房主是否开启直播

    /**
     * Only ever cleared here, in onDestroy.
     */
    private List<Gift> giftList = new ArrayList<>();

    // view
    private View backBtn;
    private ImageView switchBtn, shareBtn;
    private ViewGroup liveFinishLayout;
    private Button liveFinishBtn, shareWXBtn, shareWXZoneBtn, shareQQBtn, shareQQZoneBtn, shareSinaBlogBtn;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP means that if this activity is already at the top of the task, no
     * second instance is stacked on it.
     */
    public static void start(Context context, String roomId, String pullUrl, String account, String userId, boolean isFilter) {
        Intent intent = new Intent();
        intent.setClass(context, LiveActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_URL, pullUrl);
        intent.putExtra(EXTRA_ACCOUNT_ID, account);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_FILTER, isFilter);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * setListener uses the view fields assigned in findViews, so findViews must have run before
     * this point or the listener calls hit null.
     */
    @Override
    public void initViews() {
        super.initViews();
        setListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.live_player_activity;
    }

    @Override
    protected int getLayoutId() {
        return R.id.live_layout;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * livePlayer exists only after initParam, so each lifecycle hook checks it for null before
     * forwarding.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (livePlayer != null) {
            livePlayer.onActivityRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (livePlayer != null) {
            livePlayer.onActivityPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (livePlayer != null) {
            livePlayer.onActivityDestroy();
        }
        giftList.clear();
    }

    /**
     * super is never called, so Back never finishes the activity directly. tryStop runs before
     * either branch, so it has already happened even if the confirmation dialog is then cancelled.
     */
    @Override
    public void onBackPressed() {
        if (livePlayer != null) livePlayer.tryStop();
        if (isStartLive == true) {
            logoutChatRoom();
        } else {
            exitChatRoom();
        }
    }

    /**
     * Leaves the room through the SDK, then clearChatRoom drops the member cache and finishes.
     */
    private void exitChatRoom() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        clearChatRoom();
    }

    /**
     * Only the positive button acts. The activity stays open and swaps the live UI for the finish
     * layout, whose buttons then share or go home. The player is released here with
     * onActivityDestroy, ahead of the lifecycle onDestroy.
     */
    private void logoutChatRoom() {
        CustomDialog.Alert(this, "", getString(R.string.finish_confirm), getString(R.string.confirm), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            cancelBanned();
                            sendLogoutChatRoom();
                            isStartLive = false;
                            interactionLayout.setVisibility(View.GONE);
                            findViewById(R.id.live_closeLayout).setVisibility(View.GONE);
                            liveFinishLayout.setVisibility(View.VISIBLE);
                            if (livePlayer != null) livePlayer.onActivityDestroy();
                        }
                    }
                });
    }

    /**
     * Every path that closes this screen ends here, so the cached member data for roomId is always
     * dropped before finish().
     */
    private void clearChatRoom() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        //清理聊天室资料缓存
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        finish();
    }

    /**
     * Reports the master account and the current audience count to the server. hideLoading is
     * called right after posting, not when the response arrives.
     */
    private void sendLogoutChatRoom() {
        HttpParams params = new HttpParams();
        params.put("vcloudx_id", masterAccount);
        params.put("num", audienceCount);
        httpPost(Constants.URL_LOGOUT_CHARTROOM, params, LOGOUT_CHARTROOM_REQUEST);
        hideLoading();
    }

    /**
     * The filter flag from start() picks the LivePlayer constructor argument; the player is built
     * even when offline, so lifecycle forwarding still has a target.
     */
    @Override
    protected void initParam() {
        Log.d(TAG, "初始化推流……………………！");
        if (getIntent().getBooleanExtra(EXTRA_USER_FILTER, false)) {
            livePlayer = new LivePlayer(liveView, url, this, true);
        } else {
            livePlayer = new LivePlayer(liveView, url, this, false);
        }

        // When offline, only a toast is shown and nothing starts; a later onConnected does not
        // start streaming here, because restartLive belongs to a stream that was already running.
        if (disconnected) {
            Toast.makeText(getActivity(), R.string.net_broken, Toast.LENGTH_SHORT).show();
        } else {
            // On Marshmallow and later, starting is deferred to onLivePermissionGranted. Older
            // versions have no runtime prompt, so the camera is probed directly instead.
            if (MPermissionUtil.isOverMarshmallow()) {
                requestLivePermission();
            } else if (isCameraCanUse()) {
                // The interaction layout replaces the start layout only if the player reports that
                // streaming began; on false the start screen stays as it is.
                if (livePlayer.startStopLive()) {
                    isStartLive = true;
                    interactionLayout.setVisibility(View.VISIBLE);
                    startLayout.setVisibility(View.GONE);
                }
            } else {
                // Confirming this dialog leaves the room and finishes the activity.
                CustomDialog.Alert(LiveActivity.this, "温馨提示", "您拒绝了摄像头权限请求,无法开启直播，请到系统设置页面开启权限",
                        getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    clearChatRoom();
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        backBtn = (View) findViewById(R.id.live_closeBtn);
        switchBtn = (ImageView) findViewById(R.id.liveControlLayout_switch);
        shareBtn = (ImageView) findViewById(R.id.liveControlLayout_share);
        controlLayout = (ViewGroup) findViewById(R.id.control_layout);

        liveFinishLayout = (ViewGroup) findViewById(R.id.live_finish_layout);
        liveFinishBtn = (Button) findViewById(R.id.live_finish_backHome);
        shareWXBtn = (Button) findViewById(R.id.live_finish_shareWX);
        shareWXZoneBtn = (Button) findViewById(R.id.live_finish_shareWXZone);
        shareQQBtn = (Button) findViewById(R.id.live_finish_shareQQ);
        shareQQZoneBtn = (Button) findViewById(R.id.live_finish_shareQQZone);
        shareSinaBlogBtn = (Button) findViewById(R.id.live_finish_shareSinaBlog);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Single dispatcher for every button registered in setListener, switching on the view id.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.live_closeBtn:
                    // While live, closing stops the stream and asks for confirmation; otherwise
                    // the room is left and the screen closes at once.
                    if (isStartLive == true && livePlayer != null) {
                        livePlayer.tryStop();
                        logoutChatRoom();
                    } else {
                        clearChatRoom();
                    }
                    break;
                case R.id.liveControlLayout_switch:
                    if (livePlayer != null) livePlayer.switchCamera();
                    break;
                case R.id.liveControlLayout_share:
                    showShareLayout(v);
                    break;
                // "Back home" on the finish layout leaves the room and finishes.
                case R.id.live_finish_backHome:
                    exitChatRoom();
                    break;
                case R.id.live_finish_shareQQ:
                    mShareUtils.shareQQ();
                    break;
                case R.id.live_finish_shareQQZone:
                    mShareUtils.shareQZone();
                    break;
                case R.id.live_finish_shareWX:
                    mShareUtils.shareWeixin();
                    break;
                case R.id.live_finish_shareWXZone:
                    mShareUtils.shareWeiXinCirle();
                    break;
                case R.id.live_finish_shareSinaBlog:
                    mShareUtils.shareSina();
                    break;
            }
        }
    };

    /**
     * Looks up the room creator in the member cache; masterNick changes only on a cache hit and
     * keeps its previous value otherwise. roomInfo must already be loaded here.
     */
    @Override
    protected void updateUI() {
        super.updateUI();
        ChatRoomMember roomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, roomInfo.getCreator());
        if (roomMember != null) {
            masterNick = roomMember.getNick();
        }
    }

    private void setListener() {
        backBtn.setOnClickListener(buttonClickListener);
        switchBtn.setOnClickListener(buttonClickListener);
        shareBtn.setOnClickListener(buttonClickListener);

        liveFinishBtn.setOnClickListener(buttonClickListener);
        shareQQBtn.setOnClickListener(buttonClickListener);
        shareQQZoneBtn.setOnClickListener(buttonClickListener);
        shareWXBtn.setOnClickListener(buttonClickListener);
        shareWXZoneBtn.setOnClickListener(buttonClickListener);
        shareSinaBlogBtn.setOnClickListener(buttonClickListener);
    }

    /**
     * No-op on the broadcaster side.
     */
    @Override
    protected void showHeart() {

    }

    /**
     * Acts only after a recorded disconnect, so repeated connect events do not restart a stream
     * that never stopped.
     */
    @Override
    protected void onConnected() {
        if (disconnected) {
            LogUtil.i(TAG, "live on connected");
            if (livePlayer != null) {
                livePlayer.restartLive();
            }

            disconnected = false;
        }
    }

    /**
     * Stops the stream on every disconnect and marks it, so onConnected knows to restart it.
     */
    @Override
    protected void onDisconnected() {
        LogUtil.i(TAG, "live on disconnected");
        if (livePlayer != null) {
            livePlayer.stopLive();
        }

        disconnected = true;
    }

    /**
     * No-op on the broadcaster side.
     */
    @Override
    protected void setModouCount(String totalCount){

    }

    /**
     * Popup anchored at the bottom of the tapped view's window; each option calls the same
     * mShareUtils method as the matching finish-layout button.
     */
    private void showShareLayout(View v) {
        new PopShareLayout(this, new OnShareClickListener() {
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
        }).showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The result comes back through onRequestPermissionsResult, and MPermission dispatches it to
     * whichever method below carries the matching code and outcome.
     */
    private void requestLivePermission() {
        Log.d(TAG, "开始请求权限！………………………………");
        MPermission.with(LiveActivity.this)
                .addRequestCode(LIVE_PERMISSION_REQUEST_CODE)
                .permissions(LIVE_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to MPermission first, so the annotated callbacks fire before the
        // superclass sees it.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Same start sequence as the pre-Marshmallow path in initParam.
     */
    @OnMPermissionGranted(100)
    public void onLivePermissionGranted() {
        Log.d(TAG, "请求权限成功…………………………………………");
        if (livePlayer.startStopLive()) {
            isStartLive = true;
            interactionLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
        }
    }

    @OnMPermissionDenied(100)
    public void onLivePermissionDenied() {
        // The message depends on how many permissions are still denied. For example, with only
        // RECORD_AUDIO denied, size is 1 and the first element is not CAMERA, so the recording
        // message is used. READ_PHONE_STATE alone also lands in that branch, and an empty list
        // falls to the combined message.
        List<String> deniedPermission = MPermission.getDeniedPermissions(this, LIVE_PERMISSIONS);
        String tipStr;
        if (deniedPermission.size() == 1) {
            if (deniedPermission.get(0).equals(Manifest.permission.CAMERA)) {
                tipStr = "您拒绝了摄像头权限请求,将无法开启直播!";
            } else {
                tipStr = "您拒绝了录音权限请求,开启直播后将无法录音!";
            }
        } else {
            tipStr = "您拒绝了摄像头和录音权限请求,将无法开启直播!";
        }
        // Whichever message is shown, confirming leaves the room and finishes.
        CustomDialog.Alert(LiveActivity.this, "温馨提示", tipStr, getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            clearChatRoom();
                        }
                    }
                });
    }

    @OnMPermissionNeverAskAgain(100)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        // Uses the same selection as the denial callback, but fills only the permission name into
        // a shared sentence. For example, CAMERA alone gives "您拒绝了摄像头权限请求,…"
        List<String> deniedPermission = MPermission.getNeverAskAgainPermissions(this, LIVE_PERMISSIONS);
        String tipStr;
        if (deniedPermission.size() == 1) {
            Log.d(TAG, "被关闭的权限：" + deniedPermission.get(0));
            if (deniedPermission.get(0).equals(Manifest.permission.CAMERA)) {
                tipStr = "摄像头";
            } else {
                tipStr = "录音";
            }
        } else {
            tipStr = "摄像头和录音";
        }
        String finalTipStr = "您拒绝了" + tipStr + "权限请求,无法开启直播，请到系统设置页面开启权限!";

        CustomDialog.Alert(LiveActivity.this, "温馨提示", "" + finalTipStr, getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            clearChatRoom();
                        }
                    }
                });
    }

    /**
     * Opens the default back-facing camera and writes its parameters back as a test. Camera.open()
     * returns null when there is no back camera, and the following getParameters then throws,
     * which is caught and gives false. Any opened camera is released so the LivePlayer can acquire
     * it afterwards.
     */
    private boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
}
