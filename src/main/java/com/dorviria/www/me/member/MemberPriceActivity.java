/*
 * Lets the logged-in user pick a membership plan from a server-supplied list and pay for it by
 * account balance, Alipay or WeChat. initData requests the plan list. The reply fills the adapter,
 * caches price, plan id and name for mSelectedPosition, and reselects balance payment. Pressing
 * pay first creates an order if the selected plan has no order id, then continues in httpSuccess
 * according to mPayType; a plan that already has an order id is paid directly. WeChat results
 * arrive as a broadcast, which is registered in initData and unregistered in onDestroy.
 */
package com.dorviria.www.me.member;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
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
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.other.LocalWebViewActivity;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;
import com.dorviria.www.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;

public class MemberPriceActivity extends BasisActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	//HTTP序列值
	//获取会员套餐类型
	private final int HTTP_TYPE = 5630;
	//订单
	private final int HTTP_ORDER = 5631;
	//支付 
	private final int HTTP_PAY = 5641;
	//支付 
	private final int HTTP_PAY_UNION = 5651;
	//微信支付
	private final int HTTP_PAY_WEIXIN = 5661;

	//支付方式  余额支付
	public static final int PAY_BALANCE = 0;
	//支付方式  支付宝支付
	public static final int PAY_ALiPAY = 1;
	//支付方式  微信支付
	public static final int PAY_WINXIN = 2;
	//支付方式  银联支付
	public static final int PAY_UNION = 3;
	//支付类型
	private TextView mPayBalance,mPayAilpay,mPayWeixin,mPayUnion;
	//当前的支付方式
	private int mPayType = PAY_BALANCE;
	//支付协议
	private TextView mAgreement;
	//去支付
	private Button mPay;
	//支付宝是否支付成功 支付成功 true 支付失败 false
	private boolean isAliPlaySuccess = false;

	//listview footview
	private View footview;
	/**
	 * The list rows are the plans; the payment controls live in the footer view rather than in the
	 * activity layout.
	 */
	private ListView mListView;
	private Myadapter adapter;
	//数据的bean
	private VipTypeListBean mVipListBean;
	private LoginBean mLoginBean;
	/**
	 * Set by the order reply and again by the pay reply. Its order id drives weixinPay and
	 * unionPay, and toSuccessActivity passes it on.
	 */
	private OrderItemBean mOrderItemBean;
	/**
	 * mPrice, mSyviId and mouth cache the plan at mSelectedPosition. They are refreshed on every
	 * selection change and before paying.
	 */
	private String mPrice;
	private String mSyviId;
	private String mouth;
	/**
	 * Started for a result: toSuccessActivity sets RESULT_OK before finishing, so the caller's
	 * requestCode only sees OK after a completed payment.
	 */
	public static void toActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, MemberPriceActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.me_member_pay_activity);
		setTitle(R.string.me_member_price);
		setTitleLeftButton(null);

		mListView = (ListView) findViewById(R.id.me_member_pay_listview);
		footview = getLayoutInflater().inflate(R.layout.me_member_pay_footview_activity, null);
		// The footer is added before setAdapter, which older Android versions require for header
		// and footer views.
		mListView.addFooterView(footview);
		mListView.setDivider(getResources().getDrawable(R.drawable.divider_horizontal));
		adapter = new Myadapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(MemberPriceActivity.this);

		//支付类型 -支付宝
		mPayAilpay = (TextView) footview.findViewById(R.id.me_member_pay_ailpay_tv);
		mPayAilpay.setOnClickListener(this);
		//支付类型 -微信支付
		mPayWeixin = (TextView) footview.findViewById(R.id.me_member_pay_weixin_tv);
		mPayWeixin.setOnClickListener(this);
		//支付类型 -银联支付
		mPayUnion = (TextView) footview.findViewById(R.id.me_member_pay_union_tv);
		mPayUnion.setOnClickListener(this);
		// The union option is hidden, so PAY_UNION cannot be chosen from this screen.
		mPayUnion.setVisibility(View.GONE);
		//支付协议
		mAgreement = (TextView) footview.findViewById(R.id.member_pay_agreement);
		mAgreement.setOnClickListener(this);
		//去支付
		mPay = (Button) footview.findViewById(R.id.me_member_pay_btn_ok);
		mPay.setOnClickListener(this);
		//余额支付
		mPayBalance = (TextView) footview.findViewById(R.id.member_pay_balance);
		mPayBalance.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		//获取会员开通方法
		mVipListBean=new VipTypeListBean();
		//登录用户的bean
		mLoginBean=LoginBean.getInstance();

		// The request is asynchronous. Meanwhile the balance comes from the cached login bean,
		// formatted to two decimals (12.5 shows as "￥12.50"). The HTTP_TYPE reply later overwrites
		// it with the server's string.
		getType();
		if(mLoginBean!=null){
			DecimalFormat df2  = new DecimalFormat("0.00");
			mPayBalance.setText("￥"+df2.format(mLoginBean.getUserSurplusMoney()));
		}
		//微信支付回馈结果
		WXPayEntryActivity.registerReceiver(this, mWXPayReceiver);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//解广播
		WXPayEntryActivity.unregisterReceiver(this, mWXPayReceiver);
	}

	
	
	/**
	 * Only the user id is sent. The reply is routed to httpSuccess under HTTP_TYPE.
	 */
	private void getType(){
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_TYPE_VIP, httpParams, VipTypeListBean.class, HTTP_TYPE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//协议
		case R.id.member_pay_agreement:
			com.dorviria.www.other.LocalWebViewActivity.toWebView(mContext,"file:///android_asset/member_protocol.htm","模模会员协议");
			break;
			//余额支付
		case R.id.member_pay_balance:
			// Balance is accepted when the balance string is non-empty and it is not less than
			// mPrice. For example, balance "30" with price "50" gives 30<50, so this branch fails.
			// An empty mPrice skips the comparison. Non-numeric strings make Double.parseDouble
			// throw NumberFormatException.
			if(mVipListBean!=null&&!TextUtils.isEmpty(mVipListBean.getUser_surplus_money())&&!(!TextUtils.isEmpty(mVipListBean.getUser_surplus_money())&&!TextUtils.isEmpty(mPrice)&&(Double.parseDouble(mVipListBean.getUser_surplus_money())<Double.parseDouble(mPrice)))){
				mPayType=PAY_BALANCE;
				mPayBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_member_pay_money, 0);
				mPayAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
				mPayWeixin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
				mPayUnion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			}else{
				showToast("账户余额不足，请选择其他付款方式");
				// Reuses the Alipay case below to switch the selection, so a short balance always
				// falls back to Alipay.
				onClick(findViewById(R.id.me_member_pay_ailpay_tv));
			}
			break;
			//支付宝
		case R.id.me_member_pay_ailpay_tv:
			mPayType=PAY_ALiPAY;
			mPayBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			// The selected method gets the ic_new_message icon, and every other method is reset to
			// the normal icon.
			mPayAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			mPayWeixin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			mPayUnion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			break;
			//微信
		case R.id.me_member_pay_weixin_tv:
			mPayType=PAY_WINXIN;
			mPayBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			mPayAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			mPayWeixin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			mPayUnion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			break;
			//银联
		case R.id.me_member_pay_union_tv:
			mPayType=PAY_UNION;
			mPayBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			mPayAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			mPayWeixin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
			mPayUnion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		case R.id.me_member_pay_btn_ok:

			// Prevents indexing an empty plan list with mSelectedPosition.
			if(mVipListBean==null||mVipListBean.getList()==null||mVipListBean.getList().size()==0){

				showToast("数据获取失败");
				return;
			}
			
			// Refreshed here so that order() sends the syvi_id of the row currently highlighted.
			mPrice=mVipListBean.getList().get(mSelectedPosition).getTypePrice();
			mSyviId=mVipListBean.getList().get(mSelectedPosition).getTypeId();
			mouth=mVipListBean.getList().get(mSelectedPosition).getTypeName();
			
			VipTypeItemBean bean=mVipListBean.getList().get(mSelectedPosition);
			// The order id is stored on the plan item by the HTTP_ORDER reply. Pressing pay again
			// therefore reuses that order instead of creating a second one.
			if(TextUtils.isEmpty(bean.getOrderId())){
				order();
			}else{
				if(mPayType==PAY_BALANCE){
					// The same balance test as the balance option, repeated because the balance
					// may have been selected before the plan price changed.
					if(mVipListBean!=null&&!TextUtils.isEmpty(mVipListBean.getUser_surplus_money())&&!(!TextUtils.isEmpty(mVipListBean.getUser_surplus_money())&&!TextUtils.isEmpty(mPrice)&&(Double.parseDouble(mVipListBean.getUser_surplus_money())<Double.parseDouble(mPrice)))){
						payOrder();
					}else{
						showToast("账户余额不足，请选择其他付款方式");
					}
				}else if(mPayType==PAY_ALiPAY){
					ailpay();
				}else if(mPayType==PAY_WINXIN){
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Relies on mSyviId already being set by a selection or by the pay button. Payment continues
	 * in httpSuccess under HTTP_ORDER.
	 */
	private void order(){

		if(mVipListBean==null||mVipListBean.getList()==null||mVipListBean.getList().size()==0){

			showToast("数据获取失败");
			return;
		}

		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("syvi_id", mSyviId);
		httpPost(Constants.URL_ORDER_VIP, httpParams, OrderItemBean.class, HTTP_ORDER);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		//获取会员开通方法
		case HTTP_TYPE:
			mVipListBean = (VipTypeListBean) result;
			adapter.notifyDataSetChanged();
			if(mVipListBean!=null){
				// On first load mSelectedPosition is 0, so the first plan becomes the cached
				// selection.
				mPrice=mVipListBean.getList().get(mSelectedPosition).getTypePrice();
				mSyviId=mVipListBean.getList().get(mSelectedPosition).getTypeId();
				mouth=mVipListBean.getList().get(mSelectedPosition).getTypeName();
				if(!TextUtils.isEmpty(mVipListBean.getUser_surplus_money()))
					mPayBalance.setText("￥"+mVipListBean.getUser_surplus_money());
				
				// A simulated tap on the balance option runs its balance check, which selects
				// Alipay when the first plan costs more than the balance.
				onClick(findViewById(R.id.member_pay_balance));
			}
			break;
		case HTTP_ORDER:
			mOrderItemBean= (OrderItemBean) result;
			if(mOrderItemBean==null){
				showToast("订单数据获取失败");
				return;
			}

			if(mVipListBean!=null&&mVipListBean.getList()!=null&&mVipListBean.getList().size()!=0)
				mVipListBean.getList().get(mSelectedPosition).setOrderId(mOrderItemBean.getOrderId());
			// Creating the order only reserves it. Payment starts here according to the method
			// chosen when pay was pressed.
			if(mPayType==PAY_BALANCE){
				payOrder();
			}else if(mPayType==PAY_ALiPAY){
				ailpay();
			}else if(mPayType==PAY_WINXIN){
				weixinPay();
			}
			break;
		case HTTP_PAY:
			// The pay reply replaces the order bean, and toSuccessActivity forwards that bean to
			// the success screen.
			mOrderItemBean= (OrderItemBean) result;
			if(mPayType==PAY_BALANCE){
				toSuccessActivity();
			}else if(mPayType==PAY_ALiPAY){
				// An Alipay order only reaches this endpoint from the Alipay success callback,
				// which sets the flag.
				if (isAliPlaySuccess) {
					toSuccessActivity();
				}
			}else if(mPayType==PAY_WINXIN){
			}else if(mPayType==PAY_UNION){
			}
			break;
		case HTTP_PAY_UNION:{
			BasisBean basisBean= (BasisBean) result;
			if(TextUtils.isEmpty(basisBean.getResultData())){
				showToast("获取交易流水号失败");
			}else{
				// The reply's result data is handed to PayUtil as the transaction number. The
				// loading indicator is hidden again in onActivityResult, where the union result
				// comes back.
				PayUtil.getInstance(this).unionPay(this,basisBean.getResultData(),"01");
				showLoading();
			}
			break;
		}
		case HTTP_PAY_WEIXIN:{
			PayWeixinBean wxBean= (PayWeixinBean) result;
			// The outcome of the WeChat payment arrives through mWXPayReceiver, not through this
			// handler.
			PayUtil.getInstance(this).wxPay(wxBean.getAppid(),wxBean.getMchId(),wxBean.getPrepayId(),wxBean.getNonceStr());
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
	}

	/**
	 * Requires an order id on the selected plan, so it is only reached after an order exists. The
	 * loading indicator stays up until one of the two callbacks runs.
	 */
	private void ailpay(){

		//充值订单
		VipTypeItemBean bean=mVipListBean.getList().get(mSelectedPosition);
		if(bean==null||TextUtils.isEmpty(bean.getOrderId())){
			showToast("获取订单信息失败，无法支付");
			return;
		}
		showLoading();

		PayUtil.getInstance(this).aliPay(bean.getOrderId(), "模模-发现身边的艺人", "会员充值", mPrice, Constants.URL_ALIPAY_NOTIFY_ORDER,new AlipayUtil.OnAlipayListener() {
			@Override
			public void onSuccess() {
				//支付成功
				payOrder();
				hideLoading();
				isAliPlaySuccess = true;
			}
			@Override
			public void onFailed() {
				//支付失败
				showToast("支付失败");
				hideLoading();
				isAliPlaySuccess = false;
			}
		});
	}

	/**
	 * The plan name goes under the "mouth" extra; the ""+ prefix turns null into "null". RESULT_OK
	 * is set before finish so the caller of toActivity sees it.
	 */
	private void toSuccessActivity(){
		Intent intent=new Intent(this,MemberPaySuccessActivity.class);
		intent.putExtra("mouth", ""+mouth);
		intent.putExtra("bean", mOrderItemBean);
		startActivity(intent);
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Needs mOrderItemBean from the HTTP_ORDER reply. The reply comes back as HTTP_PAY_WEIXIN.
	 */
	private void weixinPay(){
		if(TextUtils.isEmpty(mOrderItemBean.getOrderId())){
			showToast("订单号错误！");
		}else{
			HttpParams httpParams = new HttpParams();
			httpParams.put("order_id", mOrderItemBean.getOrderId());
			httpPost(Constants.URL_ORDER_PAY_WEIXIN, httpParams, PayWeixinBean.class, HTTP_PAY_WEIXIN);
		}
	}

	/**
	 * Posts the order id without a result class. The reply is handled under HTTP_PAY_UNION.
	 */
	private void unionPay(){
		if(TextUtils.isEmpty(mOrderItemBean.getOrderId())){
			showToast("订单号错误！");
		}else{
			HttpParams httpParams = new HttpParams();
			httpParams.put("order_id", mOrderItemBean.getOrderId());
			httpPost(Constants.URL_ORDER_PAY_UNION, httpParams, HTTP_PAY_UNION);
		}
	}

	/**
	 * Uses the order id stored on the selected plan, not mOrderItemBean. This lets existing orders
	 * be paid without a new order request.
	 */
	private void payOrder() {

		//充值订单
		VipTypeItemBean bean=mVipListBean.getList().get(mSelectedPosition);
		if(bean==null||TextUtils.isEmpty(bean.getOrderId())){
			showToast("订单号错误！");
			return;
		}

		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("order_id", bean.getOrderId());
		// Balance sends pay_type "1". Any other method sends "2" plus pay_way set to the mPayType
		// constant, for example 1 for Alipay.
		if(mPayType==PAY_BALANCE){
			httpParams.put("pay_type", "1");
		}else{
			httpParams.put("pay_type", "2");
			httpParams.put("pay_way", mPayType);
		}
		httpPost(Constants.URL_ORDER_PAY, httpParams, OrderItemBean.class, HTTP_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears the loading indicator shown for the union flow before PayUtil interprets the
		// result. Both outcomes show the message in a dialog whose action does nothing.
		hideLoading();
		//PayUtil支付回调
		PayUtil.getInstance(this).onActivityResult(this, requestCode, resultCode, data,new PayUtil.OnPayResultListener() {
			@Override
			public void onSuccessed(String msg) {
				DeleteDialog dialog = new DeleteDialog(MemberPriceActivity.this, "银联在线支付结果通知", msg, new DeleteDialog.OnDeleteListener() {
					@Override
					public void onDelete() {
					}
				});
				dialog.show();
			}

			@Override
			public void onFailed(String msg) {
				DeleteDialog dialog = new DeleteDialog(MemberPriceActivity.this, "银联在线支付结果通知", msg, new DeleteDialog.OnDeleteListener() {
					@Override
					public void onDelete() {
					}
				});
				dialog.show();
			}
		});

	}

	/**
	 * Caches a row's two text views in the view tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		private TextView mouth;
		private TextView price;
	}

	private class Myadapter extends BaseAdapter{

		/**
		 * Index of the highlighted row. It starts at 0, matching mSelectedPosition's default.
		 */
		private int isPosition;

		public int getIsPosition() {
			return isPosition;
		}

		public void setIsPosition(int isPosition) {
			this.isPosition = isPosition;
			// Calls notify through the outer adapter field, which holds this same instance.
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Zero until a plan list arrives. The footer is not counted.
			return mVipListBean==null?0:mVipListBean.getList().size();
		}

		@Override
		public VipTypeItemBean getItem(int position) {
			return mVipListBean.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if(convertView==null){
				view=getLayoutInflater().inflate(R.layout.me_member_pay_item_activity, null);
				holder=new ViewHolder();
				holder.mouth=(TextView) view.findViewById(R.id.member_pay_twelve);
				holder.price=(TextView) view.findViewById(R.id.member_pay_price);
				view.setTag(holder);
			}else{
				view=convertView;
				holder=(ViewHolder) view.getTag();
			}

			if(mVipListBean.getList()!=null){
				// Recycled rows can carry the selected icon from another position, so every row
				// sets its icon explicitly.
				if(isPosition==position)
					holder.mouth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_message, 0, 0, 0);
				else
					holder.mouth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pay_type_normal, 0, 0, 0);
				holder.mouth.setText(mVipListBean.getList().get(position).getTypeName());
				holder.price.setText(mVipListBean.getList().get(position).getTypePrice()+"￥");
			}

			return view;
		}

	}

	/**
	 * Every broadcast hides the loading indicator. Only the success action opens the success
	 * screen.
	 */
	private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			hideLoading();
			if (intent.getAction().equals("action.weixin.pay.successed")) {
				toSuccessActivity();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past getCount belong to the footer; with three plans, a footer tap
		// arrives as position 3 and is ignored.
		if(position>=adapter.getCount())
			return;
		String price=mVipListBean.getList().get(position).getTypePrice();
		//和余额相比
		if(mPayType==PAY_BALANCE&&(mVipListBean==null||TextUtils.isEmpty(mVipListBean.getUser_surplus_money())||(!TextUtils.isEmpty(mVipListBean.getUser_surplus_money())&&!TextUtils.isEmpty(price)&&(Double.parseDouble(mVipListBean.getUser_surplus_money())<Double.parseDouble(price))))){
			showToast("账户余额不足，请选择其他付款方式");
			onClick(findViewById(R.id.me_member_pay_ailpay_tv));
		}
		mSelectedPosition=position;
		mPrice=mVipListBean.getList().get(mSelectedPosition).getTypePrice();
		mSyviId=mVipListBean.getList().get(mSelectedPosition).getTypeId();
		mouth=mVipListBean.getList().get(mSelectedPosition).getTypeName();
		
		// Highlights the new row and refreshes the list.
		adapter.setIsPosition(mSelectedPosition);
	}
	/**
	 * Shared by the adapter, the pay button, httpSuccess, ailpay and payOrder as the index into
	 * the plan list.
	 */
	private int mSelectedPosition=0;
}
