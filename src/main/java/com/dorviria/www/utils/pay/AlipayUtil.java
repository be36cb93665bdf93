package com.dorviria.www.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.pay.PayService;

/**
 * 支付宝支付：把订单交给支付宝（此处为支付服务的替身 PayService），结果在主线程回调。
 */
public class AlipayUtil {

    /** 支付宝支付结果 */
    public interface OnAlipayListener {
        void onSuccess();

        void onFailed();
    }

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AlipayUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * An order without a number or price fails without reaching Alipay. The answer always comes
     * later on the main thread, never inside this call.
     */
    public void pay(String orderId, String subject, String body, String price, String notifyUrl,
                    final OnAlipayListener listener) {
        // The payment call runs on the caller's thread before anything is posted. An empty order
        // id or price skips PayService entirely and is reported as a failure.
        final boolean paid = !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(price)
                && PayService.pay(PayService.CHANNEL_ALIPAY, orderId, price, notifyUrl) == PayService.Answer.PAID;
        // The outcome is posted even when it is already known, so the listener is never called
        // before pay returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener is allowed; the payment still runs and its outcome is dropped.
                if (listener == null) {
                    return;
                }
                if (paid) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
