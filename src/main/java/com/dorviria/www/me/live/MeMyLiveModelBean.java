/*
 * Sells coin packs ("模豆") for fixed prices and updates the user's coin count and balance on
 * screen. getType loads a type list. Tapping a price opens a shared payment dialog and requests an
 * order. The confirm button then pays from the account balance, through Alipay, or through WeChat.
 * Every server reply comes back through httpSuccess and is routed by its request code. The order
 * id is stored on the list item at mSelectedPosition, which stays 0 in this class, so every order
 * id is attached to the first item.
 */
package com.dorviria.www.me.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.bean.PayWeixinBean;
import com.dorviria.www.bean.VipTypeItemBean;
import com.dorviria.www.bean.VipTypeListBean;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;

import java.text.DecimalFormat;

/**
 * 我的模豆
 */
public class MeMyLiveModelBean extends BasisActivity implements View.OnClickListener {

    /**
     * Request codes passed to httpPost and handed back as the what argument of httpSuccess; each
     * must stay distinct so the switch there routes replies correctly.
     */
    private final int HTTP_TYPE = 5630;
    private final int HTTP_ORDER = 5631;
    private final int HTTP_PAY = 5641;
    /**
     * Derived codes: 5631 + 20 = 5651 for union pay and 5631 + 30 = 5661 for WeChat, clear of
     * 5630, 5631 and 5641.
     */
    private final int HTTP_PAY_UNION = HTTP_ORDER + 20;
    private final int HTTP_PAY_WEIXIN = HTTP_ORDER + 30;
    /**
     * Created once in initViews and reused for every purchase; its window content is replaced by
     * topUpView each time payDialog runs.
     */
    public Dialog dialog;
    /**
     * ALIPAY支付是否成功
     */
    private boolean isAliPlaySuccess = false;
    /**
     * 支付方式：0-余额；1-ALIPAY；2-微信；3-银联；默认0
     */
    public static final int cPAY_BALANCE = 0;
    public static final int cPAY_ALiPAY = 1;
    public static final int cPAY_WINXIN = 2;
    public static final int cPAY_UNION = 3;
    /**
     * Current payment choice, starting at balance. The dialog handlers and the order reply switch
     * it to Alipay whenever the balance looks too low.
     */
    private int cmPayType = cPAY_BALANCE;
    private ImageView iv_chose;
    private ListView listView;
    private ImageView iv_account_balance;
    private ImageView iv_alipay;
    private ImageView iv_wx_pay;
    private ImageView iv_ok;
    private View topUpView;
    private TextView inland_pay_tv, apple_pay_tv;
    /**
     * Parallel to rechargesList: index i here is the coin amount bought for the price at index i
     * there, 100 coins per unit (600 for 6, 159800 for 1598), so both arrays must keep the same
     * length and order.
     */
    private String[] coinsList = {"600", "3000", "9800", "29800", "58800", "88800", "159800",};
    private String[] rechargesList = {"6", "30", "98", "298", "588", "888", "1598"};
    private TextView tv_money, tv_md;
    private VipTypeListBean mVipListBean;
    private LoginBean mLoginBean;
    private String mPrice;
    private int mSelectedPosition = 0;
    private OrderItemBean mOrderItemBean;
    private RelativeLayout rl_account_balance, rl_alipay, rl_wx_pay;

    /**
     * Inflates the dialog content once, wires the price list so a tap opens payDialog with that
     * price, starts the type-list request and shows the cached balance and coin count.
     */
    public void initViews() {
        setContentView(R.layout.me_my_live_modelbean);
        setTitle("我的模豆");
        setTitleLeftButton(null);
        inland_pay_tv = (TextView) findViewById(R.id.inland_pay_tv);
        apple_pay_tv = (TextView) findViewById(R.id.apple_pay_tv);
        tv_md = (TextView) findViewById(R.id.me_my_live_modelbean_money_tv);
        inland_pay_tv.setOnClickListener(this);
        apple_pay_tv.setOnClickListener(this);
        topUpView = LayoutInflater.from(this).inflate(R.layout.top_up_recharge, null);
        iv_chose = (ImageView) topUpView.findViewById(R.id.top_up_r_chose);
        iv_account_balance = (ImageView) topUpView.findViewById(R.id.top_up_account_select);
        iv_wx_pay = (ImageView) topUpView.findViewById(R.id.top_up_wx_select);
        iv_alipay = (ImageView) topUpView.findViewById(R.id.top_up_alipay_select);
        iv_ok = (ImageView) topUpView.findViewById(R.id.top_up_r_ok);
        rl_account_balance = (RelativeLayout) topUpView.findViewById(R.id.top_up_account_select1);
        rl_alipay = (RelativeLayout) topUpView.findViewById(R.id.top_up_alipay_select2);
        rl_wx_pay = (RelativeLayout) topUpView.findViewById(R.id.top_up_wx_select3);
        tv_money = (TextView) topUpView.findViewById(R.id.top_up_money);
        dialog = new AlertDialog.Builder(this).create();
        listView = (ListView) findViewById(R.id.inland_price_listView);
        listView.setAdapter(new MomoCoinRechargeAdapter(this, coinsList, rechargesList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payDialog(rechargesList[position]);
            }
        });
        mVipListBean = new VipTypeListBean();
        mLoginBean = LoginBean.getInstance();
        // Until this reply arrives, mVipListBean is the freshly constructed bean above, so
        // confirming in the dialog shows "数据获取失败".
        getType();
        if (mLoginBean != null) {
            // Pattern "0.00" always shows two decimals, e.g. 12.5 becomes "￥12.50".
            DecimalFormat df2 = new DecimalFormat("0.00");
            tv_money.setText("￥" + df2.format(mLoginBean.getUserSurplusMoney()));
            tv_md.setText(mLoginBean.getUser_bean());
        }

    }

    /**
     * Shows the dialog, requests a new order for this price and preselects Alipay when the balance
     * is short. It then rebinds every dialog listener so the confirm handler captures this call's
     * money.
     */
    private void payDialog(final String money) {
        if (!TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))) {
            tv_money.setText("￥" + mLoginBean.getUserSurplusMoney() + "");
        }
        dialog.show();
        // Set after show() so it replaces the default content the AlertDialog builds while
        // showing.
        dialog.getWindow().setContentView(topUpView);
        order(money);
        // String.valueOf of a double is never empty, so this reduces to: no login bean, or a known
        // mPrice above the balance. mPrice is the price last confirmed, not the one just tapped,
        // and is null on the first open. Example: balance 20.0 with mPrice "30" gives 20 < 30, so
        // Alipay is preselected.
        if (mLoginBean == null || (TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                || ((!TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                && !TextUtils.isEmpty(mPrice) && (mLoginBean.getUserSurplusMoney() < (Double.parseDouble(mPrice))))))) {
            showToast("账户余额不足，请选择其他付款方式");
            cmPayType = cPAY_ALiPAY;
            iv_account_balance.setBackgroundResource(R.drawable.no_pitch_on);
            iv_wx_pay.setBackgroundResource(R.drawable.no_pitch_on);
            iv_alipay.setBackgroundResource(R.drawable.pitch_on);
        }
        iv_chose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_account_balance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reduces to a non-null login bean with mPrice empty or balance >= mPrice;
                // otherwise it falls back to Alipay with a toast.
                if (mLoginBean != null && !TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                        && (TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                        || TextUtils.isEmpty(mPrice) || !(mLoginBean.getUserSurplusMoney() < (Double.parseDouble(mPrice))))) {
                    cmPayType = cPAY_BALANCE;
                    iv_account_balance.setBackgroundResource(R.drawable.pitch_on);
                    iv_wx_pay.setBackgroundResource(R.drawable.no_pitch_on);
                    iv_alipay.setBackgroundResource(R.drawable.no_pitch_on);
                } else {
                    showToast("账户余额不足，请选择其他付款方式");
                    cmPayType = cPAY_ALiPAY;
                    iv_account_balance.setBackgroundResource(R.drawable.no_pitch_on);
                    iv_wx_pay.setBackgroundResource(R.drawable.no_pitch_on);
                    iv_alipay.setBackgroundResource(R.drawable.pitch_on);
                }
            }
        });
        rl_wx_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cmPayType = cPAY_WINXIN;
                iv_account_balance.setBackgroundResource(R.drawable.no_pitch_on);
                iv_wx_pay.setBackgroundResource(R.drawable.pitch_on);
                iv_alipay.setBackgroundResource(R.drawable.no_pitch_on);
            }
        });
        rl_alipay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cmPayType = cPAY_ALiPAY;
                iv_account_balance.setBackgroundResource(R.drawable.no_pitch_on);
                iv_wx_pay.setBackgroundResource(R.drawable.no_pitch_on);
                iv_alipay.setBackgroundResource(R.drawable.pitch_on);
            }
        });
        iv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                // Requires the type list to be loaded, since the order id lives on its item at
                // mSelectedPosition.
                if (mVipListBean != null && mVipListBean.getList() != null && mVipListBean.getList().size() != 0) {
                    // Records the price being paid; the balance checks, Alipay amount and the next
                    // payDialog compare against it.
                    mPrice = money;
                    VipTypeItemBean mVipItemBean = mVipListBean.getList().get(mSelectedPosition);
                    // No order reply has landed yet, so another order is requested and the user
                    // must confirm again.
                    if (TextUtils.isEmpty(mVipItemBean.getOrderId())) {
                        order(money);
                    } else if (cmPayType == cPAY_BALANCE) {
                        if (mLoginBean != null && !TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                                && (TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                                || TextUtils.isEmpty(mPrice) || !(mLoginBean.getUserSurplusMoney() < (Double.parseDouble(mPrice))))) {
                            payOrder();
                        } else {
                            hideLoading();
                            showToast("账户余额不足，请选择其他付款方式");
                            cmPayType = cPAY_ALiPAY;
                            iv_account_balance.setBackgroundResource(R.drawable.no_pitch_on);
                            iv_wx_pay.setBackgroundResource(R.drawable.no_pitch_on);
                            iv_alipay.setBackgroundResource(R.drawable.pitch_on);
                        }
                    } else if (cmPayType == cPAY_ALiPAY) {
                        ailpay();
                    } else if (cmPayType == cPAY_WINXIN) {
                        weixinPay();
                    }
                } else {
                    hideLoading();
                    showToast("数据获取失败");
                }
            }
        });
    }


    /**
     * Reply arrives as HTTP_TYPE and replaces mVipListBean.
     */
    private void getType() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", BasisApp.getUserId_2());
        httpPost(Constants.URL_TYPE_VIP, httpParams, VipTypeListBean.class, HTTP_TYPE);
    }

    /**
     * The price string goes to the server unchanged; the reply arrives as HTTP_ORDER, where its
     * order id is attached to the selected item.
     */
    private void order(String money) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", BasisApp.getUserId_2());
        httpParams.put("money", money);
        httpPost(Constants.URL_ORDER_MODOU, httpParams, OrderItemBean.class, HTTP_ORDER);
    }

    /**
     * Settles the stored order on the server. Balance payments send pay_type "1". Other methods
     * send pay_type "2" with pay_way set to the cmPayType code (1 Alipay, 2 WeChat). The reply is
     * HTTP_PAY.
     */
    private void payOrder() {
        VipTypeItemBean mVipItemBean = mVipListBean.getList().get(mSelectedPosition);
        if (mVipItemBean == null || TextUtils.isEmpty(mVipItemBean.getOrderId())) {
            showToast("订单号错误！");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", BasisApp.getUserId_2());
        httpParams.put("order_id", mVipItemBean.getOrderId());
        if(cmPayType == cPAY_BALANCE)
        {
            httpParams.put("pay_type", "1");
        }else {
            httpParams.put("pay_type", "2");
            httpParams.put("pay_way", cmPayType);
        }

        httpPost(Constants.URL_ORDER_PAY, httpParams, OrderItemBean.class, HTTP_PAY);
    }

    /**
     * @Description: ALIPAY支付
     */
    private void ailpay() {
        VipTypeItemBean mAlipayBean = mVipListBean.getList().get(mSelectedPosition);
        if (mAlipayBean != null && !TextUtils.isEmpty(mAlipayBean.getOrderId())) {
            showLoading();
            // Hands the order id, title, description, mPrice as amount and the notify URL to the
            // Alipay helper. On success, payOrder records the payment server-side and the flag
            // lets the HTTP_PAY branch credit coins.
            PayUtil.getInstance(this).aliPay(mAlipayBean.getOrderId(), "模模-发现身边的艺人", "模豆充值", mPrice, Constants.URL_ALIPAY_NOTIFY_ORDER, new AlipayUtil.OnAlipayListener() {

                @Override
                public void onSuccess() {
                    payOrder();
                    hideLoading();
                    isAliPlaySuccess = true;
                }

                @Override
                public void onFailed() {
                    MeMyLiveModelBean.this.showToast("支付失败");
                    hideLoading();
                    isAliPlaySuccess = false;
                }
            });
        } else {
            showToast("获取订单信息失败，无法支付");
        }
    }

    /**
     * @Description: 微信支付
     */
    private void weixinPay() {
        // Reads the id from the latest order reply in mOrderItemBean rather than from the list
        // item used by balance and Alipay payments.
        if (TextUtils.isEmpty(mOrderItemBean.getOrderId())) {
            showToast("订单号错误！");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", mOrderItemBean.getOrderId());
        httpPost(Constants.URL_ORDER_PAY_WEIXIN, httpParams, PayWeixinBean.class, HTTP_PAY_WEIXIN);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Single callback for every request in this class; what selects the reply type, so each case
     * casts obj to the bean class its request named.
     */
    public void httpSuccess(int what, Object obj) {
        switch (what) {
            case HTTP_TYPE:
                mVipListBean = (VipTypeListBean) obj;
                break;
            case HTTP_ORDER:
                mOrderItemBean = (OrderItemBean) obj;
                if (mOrderItemBean == null)
                {
                    showToast("订单数据获取失败");
                    return;
                }
                if (mVipListBean != null && mVipListBean.getList() != null
                    && mVipListBean.getList().size() != 0)
                {
                    VipTypeItemBean mVipTypeItemBean = mVipListBean.getList().get(mSelectedPosition);
                    // Attaching the id here is what lets the confirm button go on to pay instead
                    // of re-ordering.
                    mVipTypeItemBean.setOrderId(mOrderItemBean.getOrderId());
                }
                // Same shortfall test as payDialog, but against the order total the server
                // returned instead of mPrice.
                if (mLoginBean == null || (TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney())) || ((!TextUtils.isEmpty(String.valueOf(mLoginBean.getUserSurplusMoney()))
                        && !TextUtils.isEmpty(mOrderItemBean.getOrderTotal()) && (mLoginBean.getUserSurplusMoney() < (Double.parseDouble(mOrderItemBean.getOrderTotal()))))))) {
                    showToast("账户余额不足，请选择其他付款方式");
                    cmPayType = cPAY_ALiPAY;
                    iv_account_balance.setBackgroundResource(R.drawable.no_pitch_on);
                    iv_wx_pay.setBackgroundResource(R.drawable.no_pitch_on);
                    iv_alipay.setBackgroundResource(R.drawable.pitch_on);
                }
                if (cmPayType == cPAY_BALANCE || cmPayType == cPAY_ALiPAY || cmPayType == cPAY_WINXIN) {
                }
                break;
            case HTTP_PAY: {
                // The payment reply replaces the order bean; its total and coin amount drive the
                // local update below.
                mOrderItemBean = (OrderItemBean) obj;
                if (cmPayType == cPAY_BALANCE) {
                    if(mLoginBean != null)
                    {
                        // Deducts locally, e.g. 50.0 - "30" gives 20.0, shown as "￥20.0" without
                        // the two-decimal format used in initViews.
                        double ye = mLoginBean.getUserSurplusMoney() - Double.parseDouble(mOrderItemBean.getOrderTotal());
                        tv_money.setText("￥" + ye);
                        // Coins are added as integers from getOrderSyviId, e.g. user_bean "100"
                        // plus "3000" gives "3100"; both strings must parse as int or this throws.
                        String yemd = String.valueOf(Integer.parseInt(mLoginBean.getUser_bean()) + Integer.parseInt(mOrderItemBean.getOrderSyviId()));
                        tv_md.setText(yemd);
                        mLoginBean.setUser_bean(yemd);
                        mLoginBean.setUserSurplusMoney(ye);
                    }
                    hideLoading();
                    showToast("余额支付成功！");
                } else if (cmPayType == cPAY_ALiPAY) {
                    // Alipay already took the money, so only coins are credited, and only if the
                    // Alipay callback reported success.
                    if (isAliPlaySuccess) {
                        if(mLoginBean != null)
                        {
                            String yemd = String.valueOf(Integer.parseInt(mLoginBean.getUser_bean()) + Integer.parseInt(mOrderItemBean.getOrderSyviId()));
                            tv_md.setText(yemd);
                            mLoginBean.setUser_bean(yemd);
                        }
                        hideLoading();
                    }
                } else if (cmPayType == cPAY_WINXIN) {
                } else if (cmPayType == cPAY_UNION) {
                }
                // Runs for every payment method, closing the dialog once the server answers.
                dialog.dismiss();
            }
            break;
            case HTTP_PAY_UNION: {
                // 银联支付
                BasisBean mPayUnionBean = (BasisBean) obj;
                if (!TextUtils.isEmpty(mPayUnionBean.getResultData())) {
                    // The returned result data is passed to the union-pay helper as the
                    // transaction reference, with mode "01".
                    PayUtil.getInstance(this).unionPay(this, mPayUnionBean.getResultData(), "01");
                    showLoading();
                } else {
                    showToast("获取交易流水号失败");
                }
            }
            break;
            case HTTP_PAY_WEIXIN: {
                PayWeixinBean mPayWeixinBean = (PayWeixinBean) obj;
                // Launches WeChat with the prepay fields from the server. Coins are then credited
                // locally right away, using the coin amount from the last order reply.
                PayUtil.getInstance(this).wxPay(mPayWeixinBean.getAppid(), mPayWeixinBean.getMchId(), mPayWeixinBean.getPrepayId(), mPayWeixinBean.getNonceStr());
                if(mLoginBean != null)
                {
                    String yemd = String.valueOf(Integer.parseInt(mLoginBean.getUser_bean()) + Integer.parseInt(mOrderItemBean.getOrderSyviId()));
                    tv_md.setText(yemd);
                    mLoginBean.setUser_bean(yemd);
                }
                hideLoading();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void httpFailure(int what, Object obj) {
        // Failures get only the base activity's handling; nothing here resets the loading
        // indicator or the dialog.
        super.httpFailure(what, obj);
    }

}
