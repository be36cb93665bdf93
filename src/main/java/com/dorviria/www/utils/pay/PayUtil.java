package com.dorviria.www.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorviria.www.wxapi.WXPayEntryActivity;

import standin.pay.PayService;
import standin.pay.UnionPayActivity;

/**
 * 支付入口：支付宝、微信、银联。
 * Alipay answers through its listener, WeChat Pay through the WXPayEntryActivity broadcast, and
 * UnionPay through the caller's onActivityResult, which must hand the result to
 * {@link #onActivityResult}.
 */
public class PayUtil {

    /** 银联支付结果 */
    public interface OnPayResultListener {
        void onSuccessed(String msg);

        void onFailed(String msg);
    }

    /** Request code of the UnionPay screen. */
    public static final int REQUEST_UNION_PAY = 10;

    private static PayUtil sInstance;

    private Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private PayUtil() {
    }

    public static PayUtil getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new PayUtil();
        }
        // The activity is replaced on every call, even when the instance already exists, so aliPay
        // and wxPay use whichever activity was passed last.
        sInstance.mActivity = activity;
        return sInstance;
    }

    /** 支付宝支付 */
    public void aliPay(String orderId, String subject, String body, String price, String notifyUrl,
                       AlipayUtil.OnAlipayListener listener) {
        new AlipayUtil(mActivity).pay(orderId, subject, body, price, notifyUrl, listener);
    }

    /**
     * 微信支付: the result goes out as a broadcast (see WXPayEntryActivity.registerReceiver);
     * a request without a prepay id fails.
     */
    public void wxPay(String appId, String mchId, String prepayId, String nonceStr) {
        // The runnable holds the application context rather than the activity.
        final Context context = mActivity.getApplicationContext();
        // An empty prepay id never reaches PayService, but the failure is still broadcast. appId,
        // mchId and nonceStr are not passed on.
        final boolean paid = !TextUtils.isEmpty(prepayId)
                && PayService.pay(PayService.CHANNEL_WEIXIN, prepayId, null) == PayService.Answer.PAID;
        // The broadcast goes out on the main thread after wxPay has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WXPayEntryActivity.sendPayResult(context, paid);
            }
        });
    }

    /** 银联支付: tn is the transaction number from the server, mode "00" live or "01" test. */
    public void unionPay(Activity activity, String tn, String mode) {
        Intent intent = new Intent(activity, UnionPayActivity.class);
        intent.putExtra(UnionPayActivity.EXTRA_TN, tn);
        intent.putExtra(UnionPayActivity.EXTRA_MODE, mode);
        // The result comes back to activity.onActivityResult under REQUEST_UNION_PAY and has to be
        // forwarded to onActivityResult below.
        activity.startActivityForResult(intent, REQUEST_UNION_PAY);
    }

    /** 银联支付结果: ignores results of other requests and results without data. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 OnPayResultListener listener) {
        // No listener means no callback, even for a UnionPay result.
        if (requestCode != REQUEST_UNION_PAY || data == null || listener == null) {
            return;
        }
        String result = data.getStringExtra(UnionPayActivity.EXTRA_PAY_RESULT);
        // Matching ignores case. Cancel goes to onFailed with its own message. Any other value,
        // including a missing one, calls neither method.
        if ("success".equalsIgnoreCase(result)) {
            listener.onSuccessed("支付成功！");
        } else if ("fail".equalsIgnoreCase(result)) {
            listener.onFailed("支付失败！");
        } else if ("cancel".equalsIgnoreCase(result)) {
            listener.onFailed("用户取消了支付");
        }
    }
}
