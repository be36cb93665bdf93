/*
 * Starts push after login and addresses this device by the logged-in user's id as alias, and on
 * logout clears that alias and stops push. onReceive handles the library's broadcasts. It logs the
 * registration id. A received message or notification refreshes the unread hint through
 * HomeTabActivity. Opening a notification brings HomeTabActivity to the front.
 */
package com.dorviria.www.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送：登录后启动推送并以用户id为别名，退出登录时停止；接收推送广播。
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    /**
     * Shared by both setAlias calls; it only logs the result code, so a failed alias is never
     * retried here.
     */
    private static final TagAliasCallback sAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            Log.i(TAG, "alias \"" + alias + "\" result " + responseCode);
        }
    };

    /** 启动推送 (after login): pushes are addressed to the user id as alias. */
    public static void initJPush(Context context) {
        // After StopJPush the service stays stopped, so a later login must resume it before init
        // or no pushes arrive.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
        JPushInterface.init(context);
        String userId = LoginBean.getUserId();
        // With no user id, e.g. before login, the device gets no alias and so no user-addressed
        // pushes.
        if (!TextUtils.isEmpty(userId)) {
            JPushInterface.setAlias(context, userId, sAliasCallback);
        }
    }

    /** 停止推送 (on logout): drops the alias so this device gets no more pushes for the user. */
    public static void StopJPush(Context context) {
        // The alias is cleared while push still runs, and push is stopped only afterwards.
        JPushInterface.setAlias(context, "", sAliasCallback);
        JPushInterface.stopPush(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            Log.i(TAG, "registration id " + intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // 更新未读信息提示
            HomeTabActivity.sentUnReadBroadcast(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent home = new Intent(context, HomeTabActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
            // closes activities above an existing HomeTabActivity.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(home);
        }
    }
}
