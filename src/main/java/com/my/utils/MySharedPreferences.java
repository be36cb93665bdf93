/*
 * Keeps the app's login account, password, user id and login flag, the update-check and
 * first-launch flags, and the live chat account, token and login flag in one private preferences
 * file. Each typed getter returns a fixed default when its key was never written: the empty string
 * for text and false for flags. The generic getString(key) returns null instead. Every put goes
 * through commit, which writes to disk synchronously, so the value is stored before the call
 * returns, and a call on the UI thread waits for the disk.
 */
package com.my.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地存储（登录账号、密码、用户id、登录状态、检查更新标记、直播账号等）
 * 
 * All instances read and write the same preferences file, so a value put through one instance is
 * seen by every other one.
 */
public class MySharedPreferences {

    private static final String PREFERENCES_NAME = "my_shared_preferences";

    private static final String KEY_USER = "user";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IS_LOGINED = "is_logined";
    private static final String KEY_CHECK_UPDATED = "check_updated";
    private static final String KEY_IS_FIRST = "is_first";
    private static final String KEY_LIVE_USER_ID = "live_user_id";
    private static final String KEY_LIVE_USER_TOKEN = "live_user_token";
    private static final String KEY_LIVE_IS_LOGIN = "live_is_login";

    private SharedPreferences mSp;

    public MySharedPreferences(Context context) {
        // Going through the application context means the instance holds no reference to an
        // Activity passed in; MODE_PRIVATE limits the file to this app.
        mSp = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否第一次启动：第一次调用返回true，并同时记录已启动，之后都返回false
     */
    public boolean isFirst(Context context) {
        // The default of true makes a missing key mean a first launch. Once false has been
        // written, every later call returns false until the app's data is cleared.
        boolean first = mSp.getBoolean(KEY_IS_FIRST, true);
        if (first) {
            mSp.edit().putBoolean(KEY_IS_FIRST, false).commit();
        }
        return first;
    }

    /** 登录账号 */
    public String getUser() {
        return mSp.getString(KEY_USER, "");
    }

    public void putUser(String user) {
        mSp.edit().putString(KEY_USER, user).commit();
    }

    /** 登录密码 */
    public String getPassword() {
        return mSp.getString(KEY_PASSWORD, "");
    }

    public void putPassword(String password) {
        mSp.edit().putString(KEY_PASSWORD, password).commit();
    }

    /**
     * 清除保存的密码（退出登录）；账号保留，用于登录页回填
     */
    public void clearUserPassword() {
        // Only the password key is removed. The account and user id stay, and the login flag
        // changes only through putIsLogined.
        mSp.edit().remove(KEY_PASSWORD).commit();
    }

    /** 用户id */
    public String getUserID() {
        return mSp.getString(KEY_USER_ID, "");
    }

    public void putUserID(String userId) {
        mSp.edit().putString(KEY_USER_ID, userId).commit();
    }

    /** 是否已登录 */
    public boolean isLogined() {
        return mSp.getBoolean(KEY_IS_LOGINED, false);
    }

    public void putIsLogined(boolean isLogined) {
        mSp.edit().putBoolean(KEY_IS_LOGINED, isLogined).commit();
    }

    /** 本次启动是否已检查过更新 */
    public boolean isCheckUpdated() {
        // The flag is stored in the file, so it survives a restart unless putCheckUpdated(false)
        // resets it.
        return mSp.getBoolean(KEY_CHECK_UPDATED, false);
    }

    public void putCheckUpdated(boolean checkUpdated) {
        mSp.edit().putBoolean(KEY_CHECK_UPDATED, checkUpdated).commit();
    }

    /** 直播（云信）账号 */
    public String getLiveUserId() {
        return mSp.getString(KEY_LIVE_USER_ID, "");
    }

    public void putLiveUserId(String liveUserId) {
        mSp.edit().putString(KEY_LIVE_USER_ID, liveUserId).commit();
    }

    /** 直播（云信）token */
    public String getLiveUserToken() {
        return mSp.getString(KEY_LIVE_USER_TOKEN, "");
    }

    public void putLiveUserToken(String liveUserToken) {
        mSp.edit().putString(KEY_LIVE_USER_TOKEN, liveUserToken).commit();
    }

    /** 是否已登录直播（云信） */
    public boolean isLiveIsLogin() {
        return mSp.getBoolean(KEY_LIVE_IS_LOGIN, false);
    }

    public void putLiveIsLogin(boolean liveIsLogin) {
        mSp.edit().putBoolean(KEY_LIVE_IS_LOGIN, liveIsLogin).commit();
    }

    /** 任意字符串 */
    public String getString(String key) {
        // Unlike the typed getters, a missing key gives null here; the two-argument form lets the
        // caller choose the default.
        return mSp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value removes the key, because SharedPreferences.Editor treats putString(key,
        // null) as remove.
        mSp.edit().putString(key, value).commit();
    }
}
