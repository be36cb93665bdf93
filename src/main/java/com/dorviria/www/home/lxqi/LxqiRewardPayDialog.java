/*
 * Collects a reward amount and a payment method in a dialog, then hands both to an
 * OnRewardListener. onCreate binds the balance, ailpay, weixin and card options, four preset
 * amount buttons and a confirm button to one onClick. choosePay keeps the mPayType code (0
 * balance, 1 ailpay, 2 weixin) and the check mark in step. On confirm the amount must be at least
 * 1 and, for balance payment, covered by the LoginBean balance before onDefine runs and the dialog
 * closes.
 */
package com.dorviria.www.home.lxqi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;

public class LxqiRewardPayDialog extends Dialog implements View.OnClickListener{

    private TextView mTVWeixinpay;
    private TextView mTVCardpay;
    private TextView mTVAilpay;
    private TextView mTVBalance;
    private LoginBean mLoginBean;
    private Context mContext;
    /**
     * Payment code read on confirm: 0 balance, 1 the ailpay view, 2 the weixin view. It starts at
     * 0, so balance is used if no option is ever tapped.
     */
    private int mPayType = 0;
    private OnRewardListener mRewardListener;
    private EditText mEditMoney;

    public interface OnRewardListener{
        void onDefine(String money, int payType);
    }
    /**
     * The listener may be null here and set later through setOnRewardListener.
     */
    public LxqiRewardPayDialog(Context context, LoginBean loginBean, OnRewardListener l) {
        super(context, R.style.DialogWhite2);
        mContext = context;
        mLoginBean = loginBean;
        mRewardListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxqi_photo_reward);

        // 余额
        mTVBalance = (TextView) findViewById(R.id.tv_order_pay_balance);
        // With no LoginBean the balance text keeps whatever the layout gives it.
        if (mLoginBean != null) {
            mTVBalance.setText("￥" + mLoginBean.getUserSurplusMoney());
        }
        findViewById(R.id.ll_order_pay_balance).setOnClickListener(this);
        // 确认
        findViewById(R.id.btn_photo_reward_dialog_define).setOnClickListener(this);

        // 支付宝
        mTVAilpay = (TextView) findViewById(R.id.me_order_pay_ailpay_tv);
        mTVAilpay.setOnClickListener(this);

        // 微信
        mTVWeixinpay = (TextView) findViewById(R.id.me_order_pay_weixin_tv);
        mTVWeixinpay.setOnClickListener(this);

        // 银行卡
        mTVCardpay = (TextView) findViewById(R.id.me_order_pay_union_tv);
        mTVCardpay.setOnClickListener(this);

        findViewById(R.id.dlg_clean).setOnClickListener(this);
        findViewById(R.id.dialog_money_1).setOnClickListener(this);
        findViewById(R.id.dialog_money_2).setOnClickListener(this);
        findViewById(R.id.dialog_money_3).setOnClickListener(this);
        findViewById(R.id.dialog_money_4).setOnClickListener(this);

        mEditMoney = (EditText) findViewById(R.id.edit_money);
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnRewardListener(OnRewardListener l){
        mRewardListener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_order_pay_balance: // 余额
                // A non-zero amount is checked against the balance before balance can be picked,
                // while an empty or zero amount selects balance without a check. Example: amount
                // 5.8 with balance 3.0 shows the toast and switches to ailpay, mPayType 1.
                String strMoney = mEditMoney.getText().toString();
                if (!TextUtils.isEmpty(strMoney)
                        && Float.parseFloat(strMoney) != 0) {

                    if ((mLoginBean == null
                            || mLoginBean.getUserSurplusMoney() == 0
                            || mLoginBean.getUserSurplusMoney() < Double.parseDouble(strMoney))) {
                        Toast.makeText(mContext, "账户余额不足，请选择其他付款方式", Toast.LENGTH_SHORT).show();
                        choosePay(R.id.me_order_pay_ailpay_tv);
                        // Breaking here skips choosePay(v.getId()) below, so the ailpay fallback
                        // stays selected.
                        break;
                    }
                }

                choosePay(v.getId());
                break;
            case R.id.btn_photo_reward_dialog_define: // 确认

                String strMoney2 = mEditMoney.getText().toString();
                // Amounts under 1 are rejected, for example 0.5. The preset buttons write 1, 2.8,
                // 5.8 or 9.9, and all of these pass.
                if (TextUtils.isEmpty(strMoney2)
                        || Float.parseFloat(strMoney2) < 1) {
                    Toast.makeText(mContext, "最少打赏1元", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Balance is checked again because the amount may change after balance was chosen.
                // For example, balance 3.0 chosen for an amount of 1, then the amount raised to
                // 9.9.
                if (mPayType == 0) {
                    if ((mLoginBean == null
                            || mLoginBean.getUserSurplusMoney() == 0
                            || mLoginBean.getUserSurplusMoney() < Double.parseDouble(strMoney2))) {
                        Toast.makeText(mContext, "账户余额不足，请选择其他付款方式", Toast.LENGTH_SHORT).show();
                        choosePay(R.id.me_order_pay_ailpay_tv);
                        // The dialog stays open with ailpay selected, so the user can confirm
                        // again.
                        break;
                    }
                }

                // The amount goes out as the entered text, not as a parsed number. With no
                // listener the dialog neither reports nor closes.
                if (mRewardListener != null){
                    mRewardListener.onDefine(strMoney2, mPayType);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.dlg_clean:
                dismiss();
                break;
            case R.id.dialog_money_1:
                mEditMoney.setText("1");
                break;
            case R.id.dialog_money_2:
                mEditMoney.setText("2.8");
                break;
            case R.id.dialog_money_3:
                mEditMoney.setText("5.8");
                break;
            case R.id.dialog_money_4:
                mEditMoney.setText("9.9");
                break;
            // The ailpay, weixin and card views land here.
            default:
                choosePay(v.getId());
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void choosePay(int id){
        // Every indicator is reset first, so at most one option carries the ic_new_message mark
        // afterwards.
        mTVBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
        mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
        mTVWeixinpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
        mTVCardpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);

        switch (id) {
            case R.id.ll_order_pay_balance:
                mPayType = 0;
                mTVBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
                break;
            case R.id.me_order_pay_ailpay_tv:
                mPayType = 1;
                mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
                break;
            case R.id.me_order_pay_weixin_tv:
                mPayType = 2;
                mTVWeixinpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
                break;
            case R.id.me_order_pay_union_tv:
                // Card shows a notice and leaves mPayType unchanged.
                Toast.makeText(mContext, "功能开发中...", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
