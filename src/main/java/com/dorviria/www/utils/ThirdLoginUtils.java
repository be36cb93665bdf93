/*
 * Runs a WEIXIN or WEIBO sign-in through ThirdLoginService and reports it to one listener.
 * authorize stores the listener and calls the service on the caller's thread, then posts the
 * answer to the main thread, so callbacks always come after the login call returns. Only the
 * latest listener is answered: a newer login, or resease(), replaces or clears mListener, and the
 * posted task then drops its answer. One shared instance holds the current activity and listener.
 */
package com.dorviria.www.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import standin.login.ThirdLoginService;

/**
 * 第三方登录（微信、微博）：授权成功后先回调 onLogin（带平台的用户id），再回调 onGetInfo（昵称、头像）；
 * 授权失败回调 onFailed。回调都在主线程，且在发起调用之后。
 */
public class ThirdLoginUtils {

    public enum ThirdLogin {
        QQ, WEIBO, WEIXIN
    }

    public interface OnLoginSuccessListener {
        /** bundle keys: "openid" (QQ), "uid" (WEIBO), "unionid" and "openid" (WEIXIN). */
        void onLogin(Bundle bundle, ThirdLogin third);

        void onFailed();

        /** keys as the platform names them: nickname/headimgurl (WEIXIN), screen_name/profile_image_url (WEIBO, QQ). */
        void onGetInfo(Map<String, Object> info, ThirdLogin third);
    }

    /**
     * getInstance sets the passed activity on this single instance on every call.
     */
    private static ThirdLoginUtils sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private OnLoginSuccessListener mListener;

    private ThirdLoginUtils() {
    }

    public static ThirdLoginUtils getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new ThirdLoginUtils();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    /** 微信登录; false when WeChat cannot be used (nothing is called back then). */
    public boolean loginWeixin(Activity activity, OnLoginSuccessListener listener) {
        authorize(activity, ThirdLogin.WEIXIN, ThirdLoginService.WEIXIN, listener);
        return true;
    }

    /** 微博登录 */
    public void loginWeibo(Activity activity, OnLoginSuccessListener listener) {
        authorize(activity, ThirdLogin.WEIBO, ThirdLoginService.WEIBO, listener);
    }

    /** The platforms' own sign-in screens answer here; the sign-in service used answers without one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 释放: answers still on their way are dropped. */
    public void resease() {
        // Removes posted answers that have not run yet; the null mListener also stops a task that
        // is already running.
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        mActivity = null;
    }

    private void authorize(Activity activity, final ThirdLogin third, String platform,
                           final OnLoginSuccessListener listener) {
        mActivity = activity;
        mListener = listener;
        // Called synchronously on the caller's thread; a null account means the sign-in failed.
        final ThirdLoginService.Account account = ThirdLoginService.authorize(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stale answers are dropped, e.g. tapping WEIXIN and then WEIBO before the first
                // answer runs leaves only the WEIBO answer.
                if (listener == null || mListener != listener) {
                    return;
                }
                if (account == null) {
                    listener.onFailed();
                    return;
                }
                Bundle bundle = new Bundle();
                Map<String, Object> info = new HashMap<String, Object>();
                switch (third) {
                    case WEIXIN:
                        bundle.putString("openid", account.openid);
                        bundle.putString("unionid", account.unionid);
                        info.put("openid", account.openid);
                        info.put("unionid", account.unionid);
                        info.put("nickname", account.nickname);
                        info.put("headimgurl", account.avatarUrl);
                        break;
                    case WEIBO:
                        // For WEIBO the account's openid is handed out under the key "uid".
                        bundle.putString("uid", account.openid);
                        info.put("uid", account.openid);
                        info.put("screen_name", account.nickname);
                        info.put("profile_image_url", account.avatarUrl);
                        break;
                    case QQ:
                        bundle.putString("openid", account.openid);
                        info.put("openid", account.openid);
                        info.put("screen_name", account.nickname);
                        info.put("profile_image_url", account.avatarUrl);
                        break;
                }
                listener.onLogin(bundle, third);
                // Checked again because onLogin may start another login or call resease, in which
                // case onGetInfo is skipped.
                if (mListener == listener) {
                    listener.onGetInfo(info, third);
                }
            }
        });
    }
}
