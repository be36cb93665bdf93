/*
 * Thin wrappers that open the dialer with a number filled in, or send a broadcast with only an
 * action, both through the caller's Context.
 */
package com.my.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent相关工具
 */
public class IntentUtils {

    /**
     * 打开拨号界面并填入号码
     */
    public static void callToDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context start the dialer; a null phone is concatenated as
        // the text "null".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 发送广播
     */
    public static void sendBrocastAction(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }
}
