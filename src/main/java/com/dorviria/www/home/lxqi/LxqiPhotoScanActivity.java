/*
 * Full-screen viewer for a post's first image, which can hide the image under an erasable cover
 * until the viewer pays a reward. initData reads the post bean and the image list. When curious is
 * "1" and pay is not "1", it shows the cover, the reward button and the open icon, and it clears
 * the static isPay flags of two other screens. The reward flow runs getUserInfo, then a dialog,
 * then balancePay, then a branch on the response. State passes between these steps through
 * mPayType, mMoney, mPayBean and the static EraseView.bean. A long press offers to save the cached
 * image.
 */
package com.dorviria.www.home.lxqi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.dynamic.DynamicDetailsActivity;
import com.dorviria.www.actordetails.reward.RewardRusultDialog;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.PayWeixinBean;
import com.dorviria.www.bean.RewardPayBean;
import com.dorviria.www.find.square.SquareActivity;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.SaveBitmap;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;
import com.dorviria.www.view.CustomDialog;
import com.dorviria.www.view.EraseView;
import com.my.utils.FileCache;
import com.my.utils.ImageLoader2;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class LxqiPhotoScanActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * These ids are passed to httpPost and switched on in httpSuccess.
	 */
	private static final int HTTP_PAY_WEIXIN = 81;
	private static final int HTTP_REWARD_PAY = 80;
	private static final int HTTP_USERINFO = 79;

	PhotoScanActivity.PicGalleryAdapterNew mAdapter;
	/**
	 * Only index 0 is ever shown or saved.
	 */
	ArrayList<String> mListBean;
	View mReward; //打赏
	View mLook; //看到
	View mVTitle;
	Activity mContext;

	boolean isTitleVisible = true;

	RelativeLayout mGallery;

	private PhotoView photoView;
	private EraseView photoViewTop;
	private ImageView mOpen;

	private String mMoney;
	/**
	 * 0 means balance, 1 Alipay and 2 WeChat, set by the reward dialog. It keeps its default of 0
	 * until a choice is made.
	 */
	private int mPayType;
	/**
	 * Filled from the reward response; the Alipay retry in dialogResult reads it again.
	 */
	private RewardPayBean mPayBean;
	private String board_id;
	private DynamicsItemBean bean;

	/**
	 * Puts the extras under the "list" and "bean" keys that initData reads back; no "title" extra
	 * is set here.
	 */
	public static void toImgScanActivityt(Activity mContext, ArrayList<String> mList, DynamicsItemBean mListBean, int requestCode) {
		Intent intent = new Intent(mContext, LxqiPhotoScanActivity.class);
		intent.putExtra("list", mList);
		intent.putExtra("bean", mListBean);
		mContext.startActivityForResult(intent, requestCode);

	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.lxqi_photo_scan_activity);
		mContext = this;

		mVTitle = findViewById(R.id.base_title_view);
		setTitle("图片详情");
		this.setTitleLeftButton(null);

		mGallery = (RelativeLayout) findViewById(R.id.photo_viewpager);
		photoView = (PhotoView) findViewById(R.id.lxqi_photo_image);
		photoViewTop = (EraseView) findViewById(R.id.lxqi_photo_image_top);
		mOpen = (ImageView) findViewById(R.id.lxqi_photo_image_open);
		
		mReward = findViewById(R.id.photo_reward);
		mReward.setOnClickListener(this);
		mLook = findViewById(R.id.photo_look);
		mLook.setOnClickListener(this);
		photoView.setOnLongClickListener(longClick);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// Hidden by default; only the hidden-post branch below shows it.
		mReward.setVisibility(View.GONE);

		bean = (DynamicsItemBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			String pay = bean.getPay();
			String curious = bean.getCurious();
			board_id = bean.getBoardId();

			if (!TextUtils.isEmpty(curious)) {
				if ("1".equals(curious)) {// 不公开

					// Publishes the bean through a static field that the reward flow later updates
					// with setPay.
					EraseView.bean = bean;
					SquareActivity.isPay = false;
					DynamicDetailsActivity.isPay = false;

					mReward.setVisibility(View.VISIBLE);
					photoViewTop.setVisibility(View.VISIBLE);
					mOpen.setVisibility(View.VISIBLE);
					photoViewTop.onLineTO(BasisApp.mScreenWidth, BasisApp.mScreenHeight);

					// A pay value of "1" means the reward is already paid, so the cover and its
					// controls are hidden again.
					if ("1".equals(pay)) {
						mReward.setVisibility(View.GONE);
						photoViewTop.setVisibility(View.GONE);
						mOpen.setVisibility(View.GONE);
					}
				} else {
					// Any other non-empty curious value shows the photo without a cover; an empty
					// curious value leaves the layout as it is.
					photoViewTop.setVisibility(View.GONE);
				}
			}
		}

		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		mListBean = getIntent().getStringArrayListExtra("list");

		// The return stops setListView from indexing an empty or missing list.
		if (mListBean == null || mListBean.size() == 0) {
			BasisApp.showToast("图片不存在");
			finish();
			return;
		}

		setListView();
	}

	private void setListView() {
		new ImageLoader2(mContext).DisplayImage(mListBean.get(0), photoView, R.drawable.bg_loading);
	}
	
	/**
	 * 微信支付下单
	 * @param mBoardId 打赏订单号
	 */
	private void weixinPay(String mBoardId) {
		// Without a reward id, a toast is shown and no prepay request is sent.
		if (TextUtils.isEmpty(mBoardId)) {
			showToast("订单号错误！");
		} else {
			HttpParams httpParams = new HttpParams();
			httpParams.put("reward_id", mBoardId);
			httpPost(Constants.URL_REWARD_PAY_WEIXIN, httpParams, PayWeixinBean.class, HTTP_PAY_WEIXIN);
		}
	}
	
	/**
	 * 获取个人信息
	 */
	private void getUserInfo() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_GET_USERINFO, httpParams, LoginBean.class, HTTP_USERINFO);
	}

	/**
	 * 长按，保存图片
	 */
	View.OnLongClickListener longClick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {

			// Only the positive button saves. The image is looked up in FileCache, so nothing is
			// saved when no cached bitmap can be read.
			CustomDialog.Alert(mContext, "", "是否保存图片", "canter", "确定", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						String path = mListBean.get(0);

						File file = new FileCache(mContext).getFile(path);
						Bitmap bmp = SaveBitmap.getBitmap(file);

						if (bmp != null) {
							SaveBitmap.saveBitmap(mContext, bmp);
						}
					}
				}
			});
			// Returning false leaves the long click unconsumed.
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_reward:
			// The pay dialog is built from freshly fetched user info, not from what is stored
			// locally.
			getUserInfo();
			break;
		case R.id.photo_look:
			photoViewTop.setVisibility(View.GONE);
			mLook.setVisibility(View.GONE);
			break;
		}

	}
	
	@Override
	public void httpSuccess(int what, Object obj) {
		switch (what) {
		case HTTP_USERINFO://获取个人信息
			LoginBean loginBean = (LoginBean) obj;
			// Stores the fetched user before the dialog is built from it.
			loginBean.save();
			LxqiRewardPayDialog loxDialog = new LxqiRewardPayDialog(this, loginBean, new LxqiRewardPayDialog.OnRewardListener() {

				@Override
				public void onDefine(String money, int payType) {
					mPayType = payType;
					mMoney = money;
					// All three methods post the same reward order through balancePay; the method
					// goes in pay_way, and the real branch happens in HTTP_REWARD_PAY.
					switch (mPayType) {
					case 0:// 余额
						balancePay(money);
						break;
					case 1:// 支付宝
						balancePay(money);
						break;
					case 2:// 微信
						balancePay(money);
						break;
					}
				}
			});
			loxDialog.show();
			break;
		case HTTP_REWARD_PAY://打赏
			mPayBean = (RewardPayBean) obj;
			// A balance payment is already complete here, while Alipay and WeChat still have to
			// run with the returned reward id.
			switch (mPayType) {
			case 0://余额
				dialogResult(true);
				break;
			case 1://支付宝
				alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
				break;
			case 2:// 微信
				weixinPay(mPayBean.getRewardId());
				break;
			}

			// The unlocked state and paid flags are applied for every method as soon as the order
			// succeeds; the failure dialog's left button restores the locked state.
			mReward.setVisibility(View.GONE);
			mLook.setVisibility(View.VISIBLE);
			mOpen.setVisibility(View.GONE);
			
			EraseView.bean.setPay("1");
			SquareActivity.isPay = true;
			DynamicDetailsActivity.isPay = true;

			break;
			
		case HTTP_PAY_WEIXIN:// 微信预付款回调
			// 调取微信支付
			PayWeixinBean wxBean = (PayWeixinBean) obj;
			// Passes the prepay fields to PayUtil to open WeChat payment.
			PayUtil.getInstance(this).wxPay(wxBean.getAppid(), wxBean.getMchId(), wxBean.getPrepayId(), wxBean.getNonceStr());

			break;
		}
	}
	
	@Override
	public void httpFailure(int what, Object obj) {
		// Branches on mPayType rather than on what. While mPayType is 0, any failed request,
		// including the user-info fetch, shows the reward-failure dialog; other methods fall back
		// to the base handling.
		switch (mPayType) {
		case 0://余额支付，接口失败
			dialogResult(false);
			break;

		default:
			super.httpFailure(what, obj);
			break;
		}

	}
	
	/**
	 * 打赏回调
	 */
	private void dialogResult(boolean result) {
		RewardRusultDialog rewardRusultDialog = null;
		if (result) {
			rewardRusultDialog = new RewardRusultDialog(this, "提示",
					"打赏成功，多谢了", "确认", "取消", new RewardRusultDialog.OnDeleteListener() {
						@Override
						public void onLeftBtn() {
						}

						@Override
						public void onRightBtn() {
						}
					});
		} else {
			rewardRusultDialog = new RewardRusultDialog(this, "提示",
					"打赏失败", "放弃", "重新支付", new RewardRusultDialog.OnDeleteListener() {
						@Override
						public void onLeftBtn() {
							mReward.setVisibility(View.VISIBLE);
							mLook.setVisibility(View.GONE);
							
							photoViewTop.setVisibility(View.VISIBLE);
							mOpen.setVisibility(View.VISIBLE);
							// Resets pay from "1" so the shared bean no longer counts as paid.
							EraseView.bean.setPay(" ");
							
							SquareActivity.isPay = false;
							DynamicDetailsActivity.isPay = false;
						}

						@Override
						public void onRightBtn() {
							switch (mPayType) {
							case 0:
								balancePay(mMoney);
								break;
							case 1:
								alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
								break;
							}
						}
					});
			// The failure dialog can only be closed through its buttons.
			rewardRusultDialog.setCanceledOnTouchOutside(false);
			rewardRusultDialog.setCancelable(false);
		}
		if (rewardRusultDialog != null) {
			rewardRusultDialog.show();
		}
	}

	private void alipay(String orderId, String orderMoney) {
		// The loading indicator stays until either Alipay callback hides it and reports the result
		// through dialogResult.
		showLoading();
		PayUtil.getInstance(this).aliPay(orderId, "模模-发现身边的艺人", "打赏了" + orderMoney, orderMoney, Constants.URL_ALIPAY_NOTIFY_REWARD,
				new AlipayUtil.OnAlipayListener() {
					@Override
					public void onSuccess() {
						hideLoading();
						dialogResult(true);
					}

					@Override
					public void onFailed() {
						hideLoading();
						dialogResult(false);
					}
				});
	}

	private void balancePay(String money) {
		// board_id comes from the intent bean, so a missing bean or id stops the request with a
		// toast.
		if (TextUtils.isEmpty(board_id)) {
			showToast("动态错误！");
		} else {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("alph_id", board_id);
			// 是否是模密
			httpParams.put("curious", 1);
			// Balance sends pay_type "1". External methods send pay_type "2" plus pay_way, so
			// Alipay sends "2" with pay_way 1.
			if (mPayType == 0) {
				httpParams.put("pay_type", "1");
			} else {
				httpParams.put("pay_type", "2");
				httpParams.put("pay_way", mPayType);
			}
			httpParams.put("money", money);
			httpPost(Constants.URL_REWAED_PAY, httpParams, RewardPayBean.class, HTTP_REWARD_PAY);
		}
	}

	/**
	 * 切换标题栏显示/隐藏
	 */
	private void changeTitleMode() {
		isTitleVisible = !isTitleVisible;
		// Clears any running animation so two transitions don't overlap; when hiding, up_out
		// starts and the view is set to GONE straight after.
		mVTitle.clearAnimation();
		if (isTitleVisible) {
			mVTitle.setVisibility(View.VISIBLE);
			mVTitle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.down_in));
		} else {
			mVTitle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.up_out));
			mVTitle.setVisibility(View.GONE);
		}
	}

}
