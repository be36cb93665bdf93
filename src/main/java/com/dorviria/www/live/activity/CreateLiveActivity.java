/*
 * Lets a user name and open a live room. Tapping start posts the user id and the trimmed room name
 * to the create-live endpoint, and the response leads either straight into LiveActivity or to a
 * chat-service login that goes there on success. The live-login flag in shared preferences picks
 * between those two paths: a successful login sets it and the online-status observer clears it.
 * Share content is rebuilt with the room account before the checked radio button picks which
 * platform gets the share, and then the page finishes. A device model/API blacklist check picks
 * the last argument passed to LiveActivity.start.
 */
package com.dorviria.www.live.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.my.utils.MySharedPreferences;
import com.my.utils.useful.UmengShareUtils;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.bean.CreateLiveInfoBean;
import com.netease.nim.live.entertainment.activity.LiveActivity;
import com.netease.nim.live.im.config.UserPreferences;
import com.netease.nim.live.im.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.live.inject.FlavorDependent;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 创建直播间Activity
 */
public class CreateLiveActivity extends BasisActivity implements View.OnClickListener {

    //创建直播间的网络请求标识
    private final int CREATE_LIVE_REQUEST = 100;

    //控件
    private Button startBtn;
    /**
     * These are tested in the order QQ, WeChat, WeChat moments, QQ zone, Sina; only the first
     * checked one is shared, and if none is checked nothing is shared.
     */
    private RadioButton qqBtn, weChatBtn, weChatZoneBtn, qqZoneBtn, sinaBlogBtn;
    private ClearableEditTextWithIcon editText;

    /**
     * Holds the pending login while it is in flight; each of its three callbacks sets it back to
     * null.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * The observer, onClick and both success paths read the user id and the live-login flag
     * through this field, so it must be set in initData first.
     */
    private MySharedPreferences mSp;

    /**
     * Replaced by resetShare once the room's account is known, so a share goes out with that
     * account's url.
     */
    private UmengShareUtils mShareUtils;//友盟分享

    /**
     * Registered in initViews and unregistered in onDestroy, so it only reacts while this page
     * exists.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode statusCode) {

            Log.d(TAG, "云信状态……………………statusCode：" + statusCode);

            // Either status means the service will not log back in by itself, so local login state
            // is cleared and the flag is set false. The next start then goes through login()
            // instead of straight into the room.
            if (statusCode.wontAutoLogin() || statusCode.shouldReLogin()) {
                Log.d(TAG, "云信没有登录！……………………");

                FlavorDependent.getInstance().onLogout();

                // The cached account is cleared before logging out, so initData on a later open
                // builds its url without the old account.
                LiveCache.clear();
                NIMClient.getService(AuthService.class).logout();

                //设置sharedprefernce记录
                mSp.putLiveIsLogin(false);

            }

        }
    };


    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_live_createlive);

        //注册云信强制下线监听
        registerObservers(true);

        // Must come after setContentView, because initView looks up views from that layout.
        initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Created here because every click and callback that reads the user id or login flag
        // depends on it.
        mSp = new MySharedPreferences(this);

        //网页的url
        String url = "http://m.liveshare.example/index.php/vcloud/" + LiveCache.getAccount();

        //用户头像
        String userImageUrl = LoginBean.getUserImage();

        //分享图片
        String shareImage = ImageUrlUtil.getImageUrl(userImageUrl, 80, 80);

        //实例化
        mShareUtils = new UmengShareUtils(this, "我在模模直播", "来模模直播你的梦想，和你所见的世界，和你喜欢的艺人一起秀！", url, shareImage, null);
        // The share targets are set up when the page loads, with the url built from
        // LiveCache.getAccount() at that moment. They are set up again with the room's account
        // once the room is created, before anything is shared.
        mShareUtils.doShare();
    }

    @Override
    protected void onDestroy() {
        // Unregistering the same observer instance stops status events reaching a finished page.
        super.onDestroy();
        //注销云信强制下线监听
        registerObservers(false);
    }

    /**
     * 注册云信监听
     *
     * @param register
     */
    private void registerObservers(boolean register) {
        // The boolean chooses registration (true) or removal (false) of the one shared observer.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * 按直播间账号重新设置分享内容
     *
     * @param account
     */
    private void resetShare(String account) {
        // Keeps the title, text and 80x80 avatar image used in initData; only the account at the
        // end of the url changes, e.g. account abc gives .../vcloud/abc.
        String url = "http://m.liveshare.example/index.php/vcloud/" + account;
        String shareImage = ImageUrlUtil.getImageUrl(LoginBean.getUserImage(), 80, 80);
        mShareUtils = new UmengShareUtils(this, "我在模模直播", "来模模直播你的梦想，和你所见的世界，和你喜欢的艺人一起秀！", url, shareImage, null);
        mShareUtils.doShare();
    }


    /**
     * 初始化控件
     */
    private void initView() {

        startBtn = (Button) findViewById(R.id.live_createLive_startBtn);

        editText = (ClearableEditTextWithIcon) findViewById(R.id.live_createLive_editText);

        qqBtn = (RadioButton) findViewById(R.id.live_createLive_shareQQ);
        weChatBtn = (RadioButton) findViewById(R.id.live_createLive_shareWX);
        weChatZoneBtn = (RadioButton) findViewById(R.id.live_createLive_shareWXZone);
        qqZoneBtn = (RadioButton) findViewById(R.id.live_createLive_shareQQZone);
        sinaBlogBtn = (RadioButton) findViewById(R.id.live_createLive_shareSinaBlog);

        qqBtn.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);
        weChatZoneBtn.setOnClickListener(this);
        qqZoneBtn.setOnClickListener(this);
        sinaBlogBtn.setOnClickListener(this);
        // The back button is not kept in a field; only its id is matched in onClick.
        findViewById(R.id.live_createLive_backBtn).setOnClickListener(this);
        startBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.live_createLive_backBtn:
                finish();
                break;

            //qq分享
            case R.id.live_createLive_shareQQ:
                qqBtn.setChecked(true);
                break;

            //微信分享
            case R.id.live_createLive_shareWX:
                weChatBtn.setChecked(true);
                break;

            //微信朋友圈分享
            case R.id.live_createLive_shareWXZone:
                weChatZoneBtn.setChecked(true);
                break;

            //qq空间分享
            case R.id.live_createLive_shareQQZone:
                qqZoneBtn.setChecked(true);
                break;

            //新浪微博
            case R.id.live_createLive_shareSinaBlog:
                sinaBlogBtn.setChecked(true);
                break;

            //开始直播
            case R.id.live_createLive_startBtn:
                // The trimmed name is sent as it is, even when empty.
                String roomName = editText.getText().toString().trim();
                HttpParams hp = new HttpParams();
                hp.put("user_id", mSp.getUserID());
                hp.put("room_name", roomName);
                // The response comes back in httpSuccess tagged with CREATE_LIVE_REQUEST and
                // parsed as CreateLiveInfoBean.
                httpPost(Constants.URL_CREATE_LIVE, hp, CreateLiveInfoBean.class, CREATE_LIVE_REQUEST);
                break;

            default:
                break;
        }
    }


    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);

        switch (what) {
            //创建直播间
            case CREATE_LIVE_REQUEST:
                Log.d(TAG, "jieguo:" + result.toString());

                final CreateLiveInfoBean createLiveBean = (CreateLiveInfoBean) result;

                // When the flag is true, no new login is made and the bean's vcloud id is used
                // directly as the room account.
                if (mSp.isLiveIsLogin()) {
                    Log.d(TAG, "已登录云信聊天室……………………");

                    //判断当前设备是否在黑名单中
                    if (checkCurrentDeviceInBlacklist()) {
                        // A blacklisted model and API pair passes false as the last argument; any
                        // other device passes true.
                        LiveActivity.start(this, createLiveBean.getRoom_num(), createLiveBean.getPushUrl(), createLiveBean.getUser_vcloudx_id(), mSp.getUserID(), false);
                    } else {
                        LiveActivity.start(this, createLiveBean.getRoom_num(), createLiveBean.getPushUrl(), createLiveBean.getUser_vcloudx_id(), mSp.getUserID(), true);
                    }
                    // Share content is rebuilt with the room account before any share call, and
                    // finish comes after the share, so the order here must stay.
                    resetShare(createLiveBean.getUser_vcloudx_id());


                    //分享操作
                    if (qqBtn.isChecked()) {
                        //qq分享
                        mShareUtils.shareQQ();

                    } else if (weChatBtn.isChecked()) {
                        //微信分享
                        mShareUtils.shareWeixin();

                    } else if (weChatZoneBtn.isChecked()) {
                        //微信朋友圈分享
                        mShareUtils.shareWeiXinCirle();

                    } else if (qqZoneBtn.isChecked()) {
                        //qq空间分享
                        mShareUtils.shareQZone();

                    } else if (sinaBlogBtn.isChecked()) {
                        //新浪微博分享
                        mShareUtils.shareSina();
                    }

                    //关闭当前页面
                    finish();

                } else {
                    Log.d(TAG, "未登录云信聊天室……………………");

                    //先登录云信，成功后进入直播间
                    login(createLiveBean.getUser_vcloudx_id(), createLiveBean.getUser_vcloudx_token(), createLiveBean.getPushUrl(), createLiveBean.getRoom_num());
                }

                break;

            default:
                break;
        }
    }


    /**
     * 登录云信聊天室
     *
     * @param account
     * @param token
     */
    private void login(final String account, String token, final String url, final String roomId) {
        // The account and token come from the create-live response, not from stored credentials.
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(final LoginInfo param) {
                Log.i(TAG, "login success,account:" + param.getAccount());
                loginRequest = null;

                // Set before entering the room, so the next room creation skips login until the
                // observer clears the flag.
                mSp.putLiveIsLogin(true);

                // The cached account also feeds the url that initData builds the next time this
                // page opens.
                LiveCache.setAccount(account);
                resetShare(account);

                //通知栏提醒开关
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                //状态栏通知属性配置
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                //跳转到直播间
                if (checkCurrentDeviceInBlacklist()) {
                    // Same blacklist rule as httpSuccess; here the account passed to login, the
                    // bean's vcloud id, is the room account.
                    LiveActivity.start(CreateLiveActivity.this, roomId, url, account, mSp.getUserID(), false);
                } else {
                    LiveActivity.start(CreateLiveActivity.this, roomId, url, account, mSp.getUserID(), true);
                }

                //分享操作
                if (qqBtn.isChecked()) {
                    //qq分享
                    mShareUtils.shareQQ();

                } else if (weChatBtn.isChecked()) {
                    //微信分享
                    mShareUtils.shareWeixin();

                } else if (weChatZoneBtn.isChecked()) {
                    //微信朋友圈分享
                    mShareUtils.shareWeiXinCirle();

                } else if (qqZoneBtn.isChecked()) {
                    //qq空间分享
                    mShareUtils.shareQZone();

                } else if (sinaBlogBtn.isChecked()) {
                    //新浪微博分享
                    mShareUtils.shareSina();
                }

                //关闭当前页面
                finish();
            }

            @Override
            public void onFailed(int code) {
                loginRequest = null;
                // These two codes get the wrong-account-or-password message and any other code is
                // logged with its value. On failure or exception the page stays open and nothing
                // is started or shared.
                if (code == 302 || code == 404) {
                    Log.d(TAG, "登录聊天室失败，账号或者密码错误！");
                } else {
                    Log.d(TAG, "登录聊天室失败，code：" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                loginRequest = null;
                Log.d(TAG, "登录聊天室异常：" + exception);
            }
        });
    }


    //黑名单集合（机型与系统API版本）
    Blacklist[] g_blacklist = {
            new Blacklist("SM-G5309W", 19),
            new Blacklist("SM-A5000", 21),
            new Blacklist("GT-I9060I", 19),
            new Blacklist("m3", 22),
            new Blacklist("N1T", 17),
            new Blacklist("SM-G910S", 18),
            new Blacklist("2014011", 17),
            new Blacklist("E7", 17),
            new Blacklist("HUAWEI G750-T01", 17)
    };

    /**
     * Checks every entry without stopping early and returns true if any entry matches Build.MODEL
     * exactly (case-sensitive) and also matches the running SDK_INT. For example, model E7 on API
     * 17 matches, but E7 on API 18 does not.
     */
    public boolean checkCurrentDeviceInBlacklist() {
        boolean bInBlacklist = false;
        String model = android.os.Build.MODEL;
        int api = android.os.Build.VERSION.SDK_INT;
        int listsize = g_blacklist.length;
        for (int i = 0; i < listsize; i++) {
            if (model.equals(g_blacklist[i].getModel()) && (api == g_blacklist[i].getApi())) {
                bInBlacklist = true;
            }
        }
        return bInBlacklist;
    }

    /**
     * Holds a model name and an API level, which checkCurrentDeviceInBlacklist compares field by
     * field with the running device.
     */
    public class Blacklist {
        private String mModel;
        private int mApi;

        public Blacklist(String model, int api) {
            mModel = model;
            mApi = api;
        }

        public String getModel() {
            return mModel;
        }

        public int getApi() {
            return mApi;
        }
    }


}
