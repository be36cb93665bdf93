package com.dorviria.www.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 微信支付结果页（微信回调 <包名>.wxapi.WXPayEntryActivity）。
 * The pay result goes to the app's screens as a local broadcast: ACTION_PAY_SUCCESSED only when
 * the payment was answered paid, ACTION_PAY_FAILED otherwise. Opening this screen by itself
 * reports nothing: the answer comes from the pay service through PayUtil.wxPay.
 */
public class WXPayEntryActivity extends Activity {

    /**
     * Receivers match these action strings exactly.
     */
    public static final String ACTION_PAY_SUCCESSED = "action.weixin.pay.successed";
    public static final String ACTION_PAY_FAILED = "action.weixin.pay.failed";

    /** Listens to both results (callers tell them apart by action). */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PAY_SUCCESSED);
        filter.addAction(ACTION_PAY_FAILED);
        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Must be given the same receiver instance that was registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /** 发送微信支付结果 */
    public static void sendPayResult(Context context, boolean paid) {
        Intent intent = new Intent(paid ? ACTION_PAY_SUCCESSED : ACTION_PAY_FAILED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once; this screen sends no result itself.
        finish();
    }
}
