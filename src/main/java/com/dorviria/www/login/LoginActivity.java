/*
 * The login screen handles phone and password sign-in and third-party sign-in through WeChat or
 * Weibo, and its static helpers let other screens open it or log out. A phone login posts the
 * credentials. The HTTP_LOGIN_RESULT reply reaches onLoginSuccess, which stores the credentials,
 * saves the bean, starts push, logs into the message service, requests live-chat account data and
 * leaves through goHome. Third-party sign-in returns through onLogin, which posts an openid. If
 * the reply has no phone number, the phone-binding screen opens, and its RESULT_OK replays onLogin
 * with the kept bundle and with isFirst set. The HTTP_GET_LIVEUSER_REQUEST reply feeds
 * loginChatRoom.
 */
package com.dorviria.www.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisOtherActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.me.systemsetting.AccountbindPhoneActivity;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.push.JPushReceiver;
import com.dorviria.www.utils.ThirdLoginUtils;
import com.dorviria.www.view.CustomDialog;
import com.my.utils.CheckUtils;
import com.my.utils.LogUtil;
import com.my.utils.MySharedPreferences;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.bean.GetLiveUserInfoBean;
import com.netease.nim.live.entertainment.activity.LivePlayerBaseActivity;
import com.netease.nim.live.im.config.UserPreferences;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

/**
 * @Description: 登录界面
 */
public class LoginActivity extends BasisOtherActivity implements View.OnClickListener,
        ThirdLoginUtils.OnLoginSuccessListener {

    /**
     * These request codes are the `what` values: each httpPost call in this class passes one, and
     * httpSuccess switches on it to cast and route the reply.
     */
    static final int HTTP_LOGIN_RESULT = 55, HTTP_GET_INFO_RESULT = 56,
            HTTP_GET_SECURITYKEY = 11, HTTP_THIRD_LOGIN = 57,
            HTTP_GET_LIVEUSER_REQUEST = 58;

    EditText editUser, editPassword;

    boolean isNeedMsg = false;

    /**
     * login() captures these trimmed values, and onLoginSuccess writes them to preferences; paths
     * that skip login(), such as register or bind, keep whatever values they held before.
     */
    String user, password;

    MySharedPreferences mSp;

    Activity mContext;

    /**
     * onActivityResult in this class acts only on REQUEST_REGIST, REQUEST_FORGET and REQUEST_BIND.
     */
    public static final int REQUEST_LOGIN = 111; // 登录回调
    public static final int REQUEST_REGIST = 112; // 注册回调
    public static final int REQUEST_FORGET = 113; // 忘记密码回调
    public static final int REQUEST_BIND = 114; // 三方绑定回调

    /**
     * onLogin keeps mThird and mBundle so that a successful phone-binding result can replay the
     * same third-party login; openid keeps the prefixed id built there.
     */
    ThirdLoginUtils.ThirdLogin mThird;
    Bundle mBundle;
    String openid;

    boolean isRequst = false;// 判断是否需要回传给其他跳转界面
    boolean isFirst = false;// 判断是否注册进入
    private String TAG = LivePlayerBaseActivity.class.getSimpleName();

    /**
     * Clears the login state and push, finishes every activity the app tracks, then opens a fresh
     * login screen and finishes the caller.
     */
    public static void toLoginAllClear(Activity mContext) {
        LoginBean.logout(mContext);
        JPushReceiver.StopJPush(mContext);
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((BasisApp) mContext.getApplication()).finishAll();
        mContext.startActivity(intent);
        mContext.finish();
    }

    /**
     * 进入主页
     */
    public static void toHomeActivity(Activity mContext) {
        // Logs out like toLoginAllClear and also leaves the live cache, then opens the home tab in
        // place of the login screen.
        LoginBean.logout(mContext);
        JPushReceiver.StopJPush(mContext);
        LiveCache.loginOut();
        Intent intent = new Intent(mContext, HomeTabActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeTabActivity already in the task rather than
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((BasisApp) mContext.getApplication()).finishAll();
        mContext.startActivity(intent);
        mContext.finish();

    }


    /**
     * This variant starts the screen without a result, so isRequst stays false and a successful
     * login opens the home tab.
     */
    public static void toLogin(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so it must be one. The isRequst extra makes goHome return
     * RESULT_OK to the caller's onActivityResult under `request`.
     */
    public static void toLogin(Context context, int request) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isRequst", true);
        ((Activity) context).startActivityForResult(intent, request);
    }

    /**
     * true 已登录 false 没登录
     *
     * @param context
     * @param request
     * @return
     */
    public static boolean toLoginIfNotLogin(final Context context, final int request) {
        // Returns true at once when logged in. Otherwise it shows the dialog and returns false
        // without waiting, and only the positive button starts the login for a result.
        if (LoginBean.isLogin()) {
            return true;
        } else {
            CustomDialog.Alert(context, "", "您尚未登录，是否立即登录",
                    "登录", "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                toLogin(context, request);
                            }
                        }
                    });
        }
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The private overload reads mSp and the edit fields, which initViews creates.
        initData();
    }

    @Override
    public void initViews() {
        mContext = this;
        setContentView(R.layout.user_login);
        setTitle("登录");

        mSp = new MySharedPreferences(mContext);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.login_regist).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_text_weixin).setOnClickListener(this);
        findViewById(R.id.login_text_weibo).setOnClickListener(this);

        editUser = (EditText) findViewById(R.id.login_edit_user);
        editPassword = (EditText) findViewById(R.id.login_edit_password);

        // The IME Done key on the password field takes the same path as tapping OK. Returning true
        // only for DONE leaves other actions to their default handling.
        editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById(R.id.btn_ok).performClick();
                    bool = true;
                }
                return bool;
            }
        });

    }

    private void initData() {
        // The extra is set by toLogin(Context, int).
        isRequst = getIntent().getBooleanExtra("isRequst", false);
        // Saved credentials are filled in only when a stored user name is non-empty.
        if (!TextUtils.isEmpty(mSp.getUser())) {
            editUser.setText(mSp.getUser());
            editPassword.setText(mSp.getPassword());
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 需要登录的注册账号
     */
    private void login() {
        // Validation order: an empty user shows one toast and a password failing the length check
        // shows another; only when both pass is the request sent, with app_login 1.
        user = editUser.getText().toString().trim();
        password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            BasisApp.showToast(R.string.user_user_empty);
        } else if (!(CheckUtils.checkPasswordLength(password))) {
            BasisApp.showToast(R.string.user_password_hint_rule);
        } else {

            HttpParams parmas = new HttpParams();
            parmas.put("app_login", 1);
            parmas.put("mobile", user);
            parmas.put("password", password);

            httpPost(LoginBean.URL, parmas, LoginBean.class, HTTP_LOGIN_RESULT);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:// 右边返回
                finish();
                break;
            case R.id.btn_ok:// 确定按钮
                login();
                break;
            case R.id.login_regist:// 注册按钮
                Intent intent = new Intent(mContext, RegistBaseActivity.class);
                startActivityForResult(intent, REQUEST_REGIST);
                break;
            case R.id.login_forget:// 忘记密码
                Intent intent1 = new Intent(mContext, ForgetBaseActivity.class);
                startActivityForResult(intent1, REQUEST_FORGET);
                break;
            case R.id.login_text_weixin:// 微信登录
                // Loading shows only when loginWeixin reports true, while Weibo always shows it.
                // onFailed hides it in both cases.
                if (ThirdLoginUtils.getInstance(this).loginWeixin(this, this)) {
                    showLoading();
                }
                break;
            case R.id.login_text_weibo:// 微博登录
                ThirdLoginUtils.getInstance(this).loginWeibo(this, this);
                showLoading();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult---resultCode-->" + resultCode);
        LogUtil.i("onActivityResult--requestCode->" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ThirdLoginUtils before this class's own handling.
        ThirdLoginUtils.getInstance(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Registration and password reset both count as logged in, using the shared LoginBean
            // instance.
            if (REQUEST_REGIST == requestCode) {
                onLoginSuccess(LoginBean.getInstance());
            }
            if (REQUEST_FORGET == requestCode) {
                onLoginSuccess(LoginBean.getInstance());
            }
            // 第三方绑定
            if (REQUEST_BIND == requestCode) {
                // isFirst makes the next successful third-party reply also open NewUserActivity.
                isFirst = true;
                onLogin(mBundle, mThird);
            }

        }
    }

    /**
     * The credentials and the logged-in flag are stored before push, message login and the
     * live-data request start, and goHome finishes this screen last.
     */
    private void onLoginSuccess(LoginBean beanLogin) {
        mSp.putUser(user);
        mSp.putPassword(password);
        mSp.putIsLogined(true);
        beanLogin.save(mContext);
        // 启动推送
        JPushReceiver.initJPush(mContext);
        // 登陆极光平台
        loginJM();
        // 获取心聊数据
        getLiveData();

        goHome();
    }

    /**
     * 登陆极光平台
     */
    private void loginJM() {
        JMessageUtils.login();
    }

    /**
     * 获取心聊数据
     */
    private void getLiveData() {
        HttpParams params = new HttpParams();
        // The user id comes from preferences and is sent to fetch the live account id and token.
        params.put("user_id", mSp.getUserID());
        httpPost(Constants.URL_GET_USER_INFO, params, GetLiveUserInfoBean.class, HTTP_GET_LIVEUSER_REQUEST);
    }

    private void goHome() {
        // When launched for a result, it reports success and broadcasts an unread update in place
        // of opening the home tab.
        if (isRequst) {
            setResult(RESULT_OK);
            // 发送广播更新未读信息提示
            HomeTabActivity.sentUnReadBroadcast(this);
        } else {
            Intent intent = new Intent(this, HomeTabActivity.class);
            startActivity(intent);
        }
        // The overridden finish also releases ThirdLoginUtils.
        finish();
    }

    @Override
    public void httpSuccess(int what, Object obj) {
        switch (what) {
            case HTTP_LOGIN_RESULT:
                LoginBean beanLogin = (LoginBean) obj;
                onLoginSuccess(beanLogin);
                break;
            case HTTP_THIRD_LOGIN:
                LoginBean loginbean = (LoginBean) obj;
                // A third-party account without a phone is sent to binding with its bean, and the
                // REQUEST_BIND result replays onLogin.
                if (TextUtils.isEmpty(loginbean.getUser_phone())) {
                    Intent intent = new Intent(this, AccountbindPhoneActivity.class);
                    intent.putExtra("bean", loginbean);
                    startActivityForResult(intent, REQUEST_BIND);// 等待绑定手机
                } else {

                    // 第三方登录可以直接进入用户基本信息界面
                    if (isFirst) {
                        // The regist extra makes NewUserActivity finish after submitting rather
                        // than open the home tab. Login still completes right after this launch.
                        Intent intent = new Intent(this, NewUserActivity.class);
                        intent.putExtra("regist", "regist");
                        startActivity(intent);
                    }
                    onLoginSuccess(loginbean);
                }
                break;
            case HTTP_GET_LIVEUSER_REQUEST:
                GetLiveUserInfoBean getLiveDataBean = (GetLiveUserInfoBean) obj;
                // The live id and token are saved before the NIM login, and nothing is done when
                // the reply is null.
                if (getLiveDataBean != null) {
                    Log.d(TAG, "获取云信账号信息成功！");
                    // 保存数据
                    mSp.putLiveUserId(getLiveDataBean.getUser_vcloudx_id());
                    mSp.putLiveUserToken(getLiveDataBean.getUser_vcloudx_token());
                    loginChatRoom(getLiveDataBean.getUser_vcloudx_id(), getLiveDataBean.getUser_vcloudx_token());
                }
                break;
        }
    }

    /**
     * loginRequest holds the pending NIM login and is cleared in each of the three callbacks.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private void loginChatRoom(final String userId, String userToken) {
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(userId, userToken));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.i(TAG, "login live success,account:" + param.getAccount());
                loginRequest = null;
                mSp.putLiveIsLogin(true);
                LiveCache.setAccount(userId);
                // Once logged in, the user's stored notification preferences are applied to the
                // NIM client.
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
            }

            @Override
            public void onFailed(int code) {
                loginRequest = null;
                // Codes 302 and 404 are logged as a wrong account or password, and any other code
                // is logged as it is.
                if (code == 302 || code == 404) {
                    Log.d(TAG, "登录聊天室失败，账号或者密码错误！");
                } else {
                    Log.d(TAG, "登录聊天室失败，code："+code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                loginRequest = null;
                Log.d(TAG, "登录聊天室异常：" + exception);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Releases ThirdLoginUtils before the activity finishes.
        ThirdLoginUtils.getInstance(this).resease();
        super.finish();
    }

    @Override
    public void onLogin(Bundle bundle, ThirdLoginUtils.ThirdLogin third) {
        mBundle = bundle;
        mThird = third;
        HttpParams httpParams = new HttpParams();
        // Example: a WEIXIN bundle with unionid "abc" gives openid "weixin_abc" and params
        // app_login "3" and weixin "weixin_abc". Weibo uses uid with the prefix "sina_" and
        // app_login "4".
        if (bundle != null) {
            switch (third) {
                case QQ:
                    openid = "qq_" + bundle.get("openid").toString();
                    break;
                case WEIBO:
                    openid = "sina_" + bundle.get("uid").toString();
                    httpParams.put("app_login", "4");
                    httpParams.put("weibo", openid);
                    break;
                case WEIXIN:
                    openid = "weixin_" + bundle.get("unionid").toString();
                    httpParams.put("app_login", "3");
                    httpParams.put("weixin", openid);
                    break;
            }
        }
        // openid is a field, so this checks whether any openid has been set, and it toasts a
        // failure when none has.
        if (TextUtils.isEmpty(openid)) {
            Toast.makeText(this, "第三方登录失败", Toast.LENGTH_SHORT).show();
        } else {
            httpPost(Constants.URL_LOGIN, httpParams, LoginBean.class, HTTP_THIRD_LOGIN);

        }
    }

    @Override
    public void onFailed() {
        // Hides the loading that onClick shows for third-party sign-in.
        hideLoading();
    }

    @Override
    public void onGetInfo(Map<String, Object> info, ThirdLoginUtils.ThirdLogin third) {

    }
}
