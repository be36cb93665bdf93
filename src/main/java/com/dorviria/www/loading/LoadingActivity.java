/*
 * Splash screen that drops the logo in with a bounce, asks for fine location on Android 6 and
 * later, and decides where to go after a fixed pause. When the stored prefs say the user is logged
 * in, a user-info request runs alongside a 3000 ms timer. Both use the id HTTP_USER_INFO and meet
 * through the is_pause_done flag, so whichever finishes second calls GoHome. A failed request
 * falls back to the cached LoginBean or clears the logged-in flag. GoHome picks the guide,
 * new-user or home screen and then finishes this activity.
 */
package com.dorviria.www.loading;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.AnimateFirstDisplayListener;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisOtherActivity;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.login.NewUserActivity;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.push.JPushReceiver;
import com.dorviria.www.view.CustomDialog;
import com.my.utils.LogUtil;
import com.my.utils.MySharedPreferences;
import com.netease.nim.live.permission.MPermission;
import com.netease.nim.live.permission.annotation.OnMPermissionDenied;
import com.netease.nim.live.permission.annotation.OnMPermissionGranted;
import com.netease.nim.live.permission.util.MPermissionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 加载界面Activity
 */
public class LoadingActivity extends BasisOtherActivity {

    /**
     * Used both as the request id of the auto-login call and as the what of the pause-timer
     * message, so the handler and the HTTP callbacks share one code.
     */
    private static final int HTTP_USER_INFO = 11;
    private static final int HANDLER_LOADING_DONE = 0x0B;

    /**
     * Request code shared by requestBasicPermission and the annotations on the granted and denied
     * callbacks.
     */
    private final int LOCATION_PERMISSION_REQUEST_CODE = 120;

    private final int LOADING_PAUSE_TIME = 3000;

    MySharedPreferences mSp;
    boolean isFromPush = false;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        super.initConfig(savedInstanceState);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, initData finishes the activity
        // at once, so the enter animation and the layout are skipped in that case.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            // 如果本页不是从别的Activity覆盖过来，则需要加入过度动画
            overridePendingTransition(R.anim.loading_fade_enter, R.anim.fade_exit); // 此页进入时渐变
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            // 如果本页不是从别的Activity覆盖过来，则需要初始化此页面
            setContentView(R.layout.activity_loading);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 设置Logo动画
        ImageView logo = (ImageView) findViewById(R.id.loading_logo);
        // Slides the logo from 1500 px above its place down to it; setFillAfter keeps it there
        // after the 2500 ms run, which ends before the 3000 ms pause.
        TranslateAnimation down = new TranslateAnimation(0, 0, -1500, 0);
        down.setFillAfter(true);
        down.setInterpolator(new BounceInterpolator());
        down.setDuration(2500);
        logo.startAnimation(down);
    }

    /** 初始化 */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Requested before the brought-to-front check, so the request is made even when the
        // activity is about to finish.
        if (MPermissionUtil.isOverMarshmallow()) {
            requestBasicPermission();
        }

        // Finishing here, before super.initData, means no timer and no login request are started
        // for a brought-to-front launch.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtil.i("loading--->启动参数异常");
            finish();
            return;
        }

        // 初始化数据
        super.initData(savedInstanceState);

        MySharedPreferences sharedPreferences = new MySharedPreferences(this);
        sharedPreferences.putCheckUpdated(false);

        BasisApp.isProgramExit = false;
        // Must be set before autoLogin and the timer, which both read it.
        mSp = new MySharedPreferences(mContext);

        // 尝试自动登录
        if (mSp.isLogined()) {
            autoLogin();
        }

        // 登录与暂停并行，才能暂留三秒
        mHandler.sendEmptyMessageDelayed(HTTP_USER_INFO, LOADING_PAUSE_TIME);
    }

    /**
     * Set only by the timer message; tells the login callbacks whether the pause is over and they
     * may navigate themselves.
     */
    boolean is_pause_done = false;

    private void getLoading() {
    }

    private void initPush() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs once after the pause, or again at once from onNetLoginFaied. With no stored login it
     * goes home; with a stored login it goes home only when LoginBean.isLogin() is true, otherwise
     * it leaves navigation to onLoginDone, which then sees is_pause_done set.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HTTP_USER_INFO:
                    is_pause_done = true;
                    if (!mSp.isLogined()) {
                        GoHome();
                    } else if (LoginBean.isLogin()) {
                        GoHome();
                    }
                    break;
            }
        }
    };

    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending pause message so it cannot call GoHome after this activity is gone.
            mHandler.removeMessages(HTTP_USER_INFO);
        }
    }

    private void netExceptionDialog() {
        if (isFinishing()) {
            return;
        }
        DialogInterface.OnClickListener dialogLisener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getLoading();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    finish();
                }
            }
        };
        new CustomDialog.Builder(this).setTitle(R.string.app_warn)
            .setMessage(R.string.app_net_exc)
            .setPositiveButton(R.string.app_retry, dialogLisener)
            .setNegativeButton(R.string.app_exit, dialogLisener)
            .create()
            .show();
    }

    /** 跳转到首页 */
    private void GoHome() {
        MySharedPreferences mSp = new MySharedPreferences(this);
        if (mSp.isFirst(this)) {
            Intent intent = new Intent(mContext, GuideActivity.class);
            startActivity(intent);
        } else {
            // 判断用户首次登陆 授权码页面
            SharedPreferences sp = getSharedPreferences("newuser", Context.MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", false);
            if (isFirst) {
                Intent intent = new Intent(this, NewUserActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, HomeTabActivity.class);
                startActivity(intent);
            }

        }
        // Finished on every branch so the back button does not return to the splash.
        finish();
    }

    /** 自动登录 */
    private void autoLogin() {
        HttpParams params = new HttpParams();
        // The reply comes back to httpSuccess, httpFailure or httpError with what equal to
        // HTTP_USER_INFO.
        params.put("user_id", mSp.getUserID());
        httpPost(LoginBean.URL_USER_INFO, params, LoginBean.class, HTTP_USER_INFO);
    }

    public AnimateFirstDisplayListener defautDisplaylitener;
    public DisplayImageOptions defautOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();

    @SuppressWarnings("deprecation")
    private void initImageLoader() {
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).memoryCacheSize(4 * 1024 * 1024)
                .build();
            imageLoader.init(configuration);
            defautDisplaylitener = new AnimateFirstDisplayListener();
            defautOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        }
    }

    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);
        switch (what) {
            case HTTP_USER_INFO:
                LoginBean beanLogin = (LoginBean)result;
                onLoginDone(beanLogin);
                break;
        }
    }

    private void onLoginDone(LoginBean beanLogin) {
        beanLogin.save(mContext);

        JPushReceiver.initJPush(mContext);
        loginJM();

        // Example: if the reply arrives at 1 s, is_pause_done is still false, nothing navigates
        // here and the handler decides at 3 s; if it arrives at 4 s, the timer already ran and
        // this call goes home.
        if (is_pause_done) {
            GoHome();
        }
    }

    private void loginJM() {
        // 检查是否登录JM
        JMessageUtils.checkIfLoginToJM(false);

    }

    @Override
    public void httpFailure(int what, Object obj) {
        switch (what) {
            case HTTP_USER_INFO:
                onNetLoginFaied();
                break;
        }
    }

    private void onNetLoginFaied() {
        LoginBean beanLogin = LoginBean.getFromCache();
        // With a cached bean the saved session is reused; without one the stored logged-in flag is
        // cleared, so the handler treats the user as logged out.
        if (beanLogin == null) {
            mSp.putIsLogined(false);
        } else {
            beanLogin.save(mContext);
        }
        // If the timer already ran, the message is sent again now so the handler re-checks; before
        // the pause ends nothing is sent because the timer will check later.
        if (is_pause_done) {
            mHandler.sendEmptyMessage(HTTP_USER_INFO);
        }
    }

    @Override
    public void httpError(int what, Throwable e) {
        // Treated like a failed response for any request id, since this activity sends only one
        // request.
        onNetLoginFaied();
    }

    @Override
    public boolean httpStart(int what) {
        return true;
    }

    @Override
    public boolean httpStop(int what) {
        return true;
    }

    private void requestBasicPermission() {
        MPermission.with(this).addRequestCode(LOCATION_PERMISSION_REQUEST_CODE).permissions(Manifest.permission.ACCESS_FINE_LOCATION).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermission, which matches the request code against the annotations
        // on the two methods below.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @OnMPermissionGranted(LOCATION_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        Log.d("TAG", "授权成功！\u2026\u2026\u2026\u2026\u2026\u2026");

    }

    @OnMPermissionDenied(LOCATION_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Log.d("TAG", "授权失败！\u2026\u2026\u2026\u2026\u2026\u2026");
    }

}
