/*
 * Shows the signed-in user's profile screen. initViews builds the layout and click wiring, then
 * initData draws cached values from the LoginBean singleton, registers a receiver for
 * ACTION_USER_UPDATE and requests fresh user info. The HTTP_USER_INFO reply is saved and redrawn
 * by setDetailView, and pull-to-refresh and the broadcast take that same getData path. Screens
 * opened from onClick report back through onActivityResult, which either redraws from LoginBean or
 * writes returned counts straight into the counters. The signature box posts its text to the
 * server each time it loses focus.
 */
package com.dorviria.www.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.UnReadBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.approve.ApproveBaseActivity;
import com.dorviria.www.me.attent.Attention;
import com.dorviria.www.me.attent.MyAttention;
import com.dorviria.www.me.attent.Praise;
import com.dorviria.www.me.live.MeMyLiveActivity;
import com.dorviria.www.me.member.MemberBaseActivity;
import com.dorviria.www.me.my.work.MeMyWorkActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.me.photoalbum.PhotoAlbumActivity;
import com.dorviria.www.me.systemsetting.SystemSettingsActivity;
import com.dorviria.www.me.toppic.TopPicActivity;
import com.dorviria.www.me.vactor.VactorActivity;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.CircleImageView;
import com.my.utils.MySharedPreferences;
import com.my.utils.ViewUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MeActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * Any broadcast with this action makes the screen request user info again through getData.
	 */
	public static final String ACTION_USER_UPDATE="momo_user_update";
	/**
	 * Shares the value 13 with REQUEST_ATTENT without clashing, because HTTP ids are matched in
	 * httpSuccess and request codes in onActivityResult.
	 */
	private static final int HTTP_USER_INFO = 13;

	/**
	 * Request codes for startActivityForResult, matched against requestCode in onActivityResult.
	 */
	private static final int REQUEST_PHOTO = 11;// 个人照片
	private static final int REQUEST_INFO = 12;// 个人信息
	private static final int REQUEST_ATTENT = 13;// 关注
	private static final int REQUEST_MYATTENT = 14;// 被关注
	private static final int REQUEST_PRAISE = 15;// 点赞

	/**
	 * Passed to BasisApp.getUnRead in onResume; the reply is matched in httpSuccess to toggle the
	 * new-work badge.
	 */
	private final int HTTP_UNREAD = 11;
	/**
	 * The membership screen's result always triggers a redraw, whatever its result code.
	 */
	private final int REQUEST_VIP = 322;
	private final int HTTP_SIGNATURE = 424;

	private LoginBean mLoginBean;
	private EditText mEditSignature;
	private ImageView mIVTopPic, mIVVip;
	/**
	 * Background URL last loaded into mIVTopPic; onResume compares against it so an unchanged URL
	 * is not loaded again.
	 */
	private String mStrToppic;
	private TextView mTVName;


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initViews() {
		// Every row registered here goes to onClick; the settings icon from setTitleRightButton
		// arrives there as well.
		setContentView(R.layout.me_base_activity);
		
		setTitleRightButton(R.drawable.ic_settings_white, this);
		
		findViewById(R.id.me_base_myfocus_ll).setOnClickListener(this);
		findViewById(R.id.me_base_focus_ll).setOnClickListener(this);
		findViewById(R.id.me_base_nice_zone).setOnClickListener(this);

		findViewById(R.id.me_information).setOnClickListener(this);
		findViewById(R.id.me_approve).setOnClickListener(this);
		findViewById(R.id.me_photoalbum).setOnClickListener(this);
		findViewById(R.id.me_member).setOnClickListener(this);
		findViewById(R.id.me_myjob).setOnClickListener(this);
		findViewById(R.id.me_my_live).setOnClickListener(this);
		findViewById(R.id.me_v_actor).setOnClickListener(this);
		findViewById(R.id.me_invitation).setOnClickListener(this);
		findViewById(R.id.me_btn_back).setOnClickListener(this);

		findViewById(R.id.me_base_user_photo).setOnClickListener(this);
		findViewById(R.id.iv_topic_bg).setOnClickListener(this);

		mEditSignature = (EditText) findViewById(R.id.edit_me_signature);
		// Gaining focus shows a white box and hides the pencil icon. Losing focus restores both
		// and posts the signature, so each focus loss sends a request even when the text is
		// unchanged.
		mEditSignature.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					findViewById(R.id.ll_me_signature).setBackgroundResource(R.drawable.bg_white);

					mEditSignature.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				} else {
					findViewById(R.id.ll_me_signature).setBackgroundResource(0);
					mEditSignature.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signature_edit, 0);

					signature();
				}
			}
		});
		mEditSignature.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reports Enter key events as handled; a null event or any other key returns false
				// and keeps the default behaviour.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		mIVVip = (ImageView) findViewById(R.id.iv_me_vip);
		mTVName = (TextView) findViewById(R.id.me_base_name_tv);
		mIVTopPic = (ImageView) findViewById(R.id.iv_topic_bg);

		mScrollView = (PullToRefreshScrollView) findViewById(R.id.me_scrollview);
		// A touch on the scroll content while the signature is focused moves focus to the scroll
		// view and hides the keyboard. That focus loss in turn fires the signature save. Returning
		// false lets the scroll still handle the touch.
		mScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mEditSignature.isFocused()) {
					mScrollView.setFocusable(true);
					mScrollView.setFocusableInTouchMode(true);
					mScrollView.requestFocus();
					ViewUtils.hideInput(MeActivity.this, v);

				}
				return false;
			}
		});
		MyUtils.SetListViewRefreshMode(mScrollView);
		// Pulling refreshes user info; the spinner is stopped in httpResult or httpError.
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Order matters: the field is set and cached values are drawn first, then the receiver is
		// registered, then the fresh request goes out.
		mLoginBean = LoginBean.getInstance();
		setDetailView();
		registReceiver();
		getData();
	}

	PullToRefreshScrollView mScrollView;
	/**
	 * Reads LoginBean.getInstance() again on each call rather than trusting the field, so values
	 * saved by the HTTP_USER_INFO reply are the ones drawn.
	 */
	private void setDetailView() {
		
		mLoginBean = LoginBean.getInstance();
		
		// A non-VIP user gets a grey name and the "no" badge. The badge is hidden only when the
		// expire time is 0, so it stays visible whenever any expire time is set.
		if (!LoginBean.getInstance().checkIsVIP(this, 0, false) ) {
			mTVName.setTextColor(getResources().getColor(R.color.color_323232));
			mIVVip.setImageResource(R.drawable.ic_vip_no);
			
			if(mLoginBean.getUserVipExpireTime()==0){
				mIVVip.setVisibility(View.GONE);
			}else{
				mIVVip.setVisibility(View.VISIBLE);
			}

		} else {
			mIVVip.setVisibility(View.VISIBLE);
			mIVVip.setImageResource(R.drawable.ic_vip_yes);
			mTVName.setTextColor(getResources().getColor(R.color.red));
		}

		// 个性签名
		if (!TextUtils.isEmpty(mLoginBean.getUserSignature())) {
			// Only a non-empty signature overwrites the box; an empty one leaves whatever text the
			// box already holds.
			mEditSignature.setText(mLoginBean.getUserSignature());
		}
		((TextView) findViewById(R.id.me_base_focus_tv)).setText(mLoginBean.getUser_focus_num() + "");
		((TextView) findViewById(R.id.me_base_myfocus_tv)).setText(mLoginBean.getUser_myfocus_num() + "");
		((TextView) findViewById(R.id.me_base_praise_tv)).setText(mLoginBean.getUser_praise_num() + "");
		
		// Uses the display name when it is set, otherwise falls back to user_username.
		if (!TextUtils.isEmpty(LoginBean.getInstance().getUserName())) {
			mTVName.setText(mLoginBean.getUserName());
		} else {
			mTVName.setText(mLoginBean.getUser_username());
		}
		
		// The gender icon is chosen by exact string match; any other value, null included, clears
		// the drawable.
		if ("男".equals(mLoginBean.getUserSex())) {
			mTVName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.find_icon_city_male), null);
			
		} else if ("女".equals(mLoginBean.getUserSex())) {
			mTVName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.find_icon_city_female), null);
			
		} else {
			mTVName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		
		MyImageUtil.displayImage((CircleImageView) findViewById(R.id.me_base_user_photo), mLoginBean.getUser_image(),
				getResources().getDimensionPixelSize(R.dimen.user_photo_height), getResources().getDimensionPixelSize(R.dimen.user_photo_height));

		if (!mLoginBean.isCertify()) {
			mLoginBean.isArtist();
		}

		// The background URL comes from BasisApp.mUserBean, not LoginBean. It is remembered even
		// when empty, but an image is loaded only for a non-empty URL.
		mStrToppic = BasisApp.mUserBean.getUserBackground();
		if (!TextUtils.isEmpty(BasisApp.mUserBean.getUserBackground())) {
			ImageLoader.loadBitmap(mIVTopPic, BasisApp.mUserBean.getUserBackground(), R.drawable.bg_toppic_background);
		}

	}
	
	private void registReceiver(){
		IntentFilter filter=new IntentFilter(ACTION_USER_UPDATE);
		// Registered once in initData and unregistered in onDestroy; the two calls must stay
		// paired.
		registerReceiver(mBroadcastReceiver, filter);
	}
	
	private void unRegistReceiver(){
		if(mBroadcastReceiver!=null){
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores intents with no action or any other action.
			if(intent!=null&&!TextUtils.isEmpty(intent.getAction())&&intent.getAction().equals(ACTION_USER_UPDATE)){
				getData();
			}
		}
	};

	protected void getData() {
		// The user id comes from shared preferences; the reply is handled under HTTP_USER_INFO in
		// httpSuccess.
		MySharedPreferences mSp = new MySharedPreferences(mContext);
		HttpParams params = new HttpParams();
		params.put("user_id", mSp.getUserID());
		httpPost(LoginBean.URL_USER_INFO, params, LoginBean.class, HTTP_USER_INFO);
	}

	/**
	 * Sizes the view to full screen width, with the height scaled to keep the bitmap's aspect. For
	 * example, screen 1080 and bitmap 540x300 give a ratio of 2.0 and a height of 600. On failure
	 * it falls back to match-parent width and wrap-content height.
	 */
	private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
		FrameLayout.LayoutParams params;
		// Captured when the listener is created; it is a double so the ratio is not cut by integer
		// division.
		double screenWidth = BasisApp.mScreenWidth * 1.0;

		public void onLoadingStarted(String imageUri, View view) {}

		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
		}

		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			int width = loadedImage.getWidth();
			int height = loadedImage.getHeight();
			double ratio = screenWidth / width;

			int imageHeight = (int) (height * ratio);
			params = new FrameLayout.LayoutParams(BasisApp.mScreenWidth, imageHeight);
			view.setLayoutParams(params);
		}

		public void onLoadingCancelled(String imageUri, View view) {}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The unread check and the name are re-applied on every return to this screen.
		BasisApp.getUnRead(this,HTTP_UNREAD);

		if (!TextUtils.isEmpty(LoginBean.getInstance().getUserName())) {
			mTVName.setText(mLoginBean.getUserName());
		} else {
			mTVName.setText(mLoginBean.getUser_username());
		}
		if (!TextUtils.isEmpty(BasisApp.mUserBean.getUserBackground())) {
			// Reloads only when the URL differs from mStrToppic; an empty URL leaves the current
			// image in place.
			if (!BasisApp.mUserBean.getUserBackground().equals(mStrToppic)) {
				mStrToppic = BasisApp.mUserBean.getUserBackground();
				ImageLoader.loadBitmap(mIVTopPic, BasisApp.mUserBean.getUserBackground(), R.drawable.bg_toppic_background);
			}
		}

	}

	/**
	 * Screens whose result changes what is shown here are opened for a result; the rest use plain
	 * startActivity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topic_bg:
			Intent intent = new Intent(this, TopPicActivity.class);
			startActivity(intent);
			break;
		case R.id.me_base_nice_zone:// 赞
			intent = new Intent(mContext, Praise.class);
			startActivityForResult(intent, REQUEST_PRAISE);
			break;
		case R.id.base_btn_right:// 设置
			intent = new Intent(mContext, SystemSettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.me_base_user_photo:// 头像
			intent = new Intent(mContext, ActorActivity.class);
			intent.putExtra("actorId", LoginBean.getUserId());
			startActivity(intent);
			break;
		case R.id.me_base_focus_ll:// 被关注
			intent = new Intent(mContext, MyAttention.class);
			startActivityForResult(intent, REQUEST_MYATTENT);
			break;
		case R.id.me_base_myfocus_ll:// 关注
			intent = new Intent(mContext, Attention.class);
			startActivityForResult(intent, REQUEST_ATTENT);
			break;
		case R.id.me_information:// 个人信息
			intent = new Intent(mContext, InformationActivity.class);
			startActivityForResult(intent, REQUEST_INFO);
			break;
		case R.id.me_approve://认证
			intent = new Intent(mContext, ApproveBaseActivity.class);
			startActivity(intent);
			break;
		case R.id.me_photoalbum://相册照片
			intent = new Intent(mContext, PhotoAlbumActivity.class);
			startActivity(intent);
			break;
		case R.id.me_member:{//我的会员
			intent = new Intent(mContext, MemberBaseActivity.class);
			startActivityForResult(intent, REQUEST_VIP);
			break;
		}
		case R.id.me_myjob:// 我的作品
			intent = new Intent(mContext, MeMyWorkActivity.class);
			startActivity(intent);
			break;
		case R.id.me_my_live:// 我的现场
			intent = new Intent(mContext, MeMyLiveActivity.class);
			startActivity(intent);
			break;
		case R.id.me_v_actor:
			intent = new Intent(mContext, VactorActivity.class);
			startActivity(intent);
			break;
		case R.id.me_invitation:// 邀请好友
			intent = new Intent(mContext, InviteActivity.class);
			startActivity(intent);
			break;
		case R.id.me_btn_back://退出当前账号
			// Logout only runs after the user confirms in the dialog.
			DeleteDialog dialog = new DeleteDialog(this,"提示", "确认退出当前账号？",
					new DeleteDialog.OnDeleteListener() {
						public void onDelete() {
							LoginActivity.toHomeActivity(mContext);
						}
					});
			dialog.show();
			break;
		
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		// The base class handles the reply first, then the result is dispatched on the request id.
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_SIGNATURE:
			showToast("个性签名成功！");
			break;
		case HTTP_UNREAD:{
			UnReadBean unReadBean = (UnReadBean) result;
			// The badge is hidden first and shown only when mywork is exactly 1; any other value
			// leaves it hidden.
			findViewById(R.id.me_myjob_unread_count).setVisibility(View.GONE);

			if (unReadBean.getMywork() == 1) {
				findViewById(R.id.me_myjob_unread_count).setVisibility(View.VISIBLE);
			}
			break;
		}
		case HTTP_USER_INFO:{
			LoginBean beanLogin = (LoginBean) result;
			// Must save before redrawing, because setDetailView reads from the singleton and not
			// from this reply object.
			beanLogin.save(mContext);
			setDetailView();
			break;
		}
		

		default:
			break;
		}

	}

	@Override
	public boolean httpResult(int what, Object obj) {
		// Stops the refresh spinner for every reply, including ones not started by a pull.
		mScrollView.onRefreshComplete();
		return super.httpResult(what, obj);
	}

	@Override
	public void httpError(int what, Throwable e) {
		mScrollView.onRefreshComplete();
		super.httpError(what, e);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegistReceiver();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwards key handling to the hosting activity; getParent() returns null when there is no
		// host.
		return this.getParent().onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The VIP result is handled before the result-code check, so a cancelled membership screen
		// still redraws.
		if (requestCode == REQUEST_VIP) {
			setDetailView();
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PHOTO:
				setDetailView();
				break;
			case REQUEST_INFO:
				setDetailView();
				break;
			case REQUEST_ATTENT:
				// All three counter screens return their count under the same "attent" extra; null
				// data blanks the counter.
				if (data == null) {
					((TextView) findViewById(R.id.me_base_myfocus_tv)).setText("");
				} else {
					((TextView) findViewById(R.id.me_base_myfocus_tv)).setText(data.getStringExtra("attent") + "");
				}
				break;
			case REQUEST_MYATTENT:
				if (data == null) {
					((TextView) findViewById(R.id.me_base_focus_tv)).setText("");
				} else {
					((TextView) findViewById(R.id.me_base_focus_tv)).setText(data.getStringExtra("attent") + "");
				}
				break;
			case REQUEST_PRAISE:
				if (data == null) {
					((TextView) findViewById(R.id.me_base_praise_tv)).setText("");
				} else {
					((TextView) findViewById(R.id.me_base_praise_tv)).setText(data.getStringExtra("attent") + "");
				}
				break;
			}
		}
	}

	private void signature() {
		// Blank characters are stripped by StringUtil.replaceBlank; an empty result is sent as "".
		String content = StringUtil.replaceBlank(mEditSignature.getText().toString());
		if (TextUtils.isEmpty(content)) {
			content = "";
		}

		HttpParams httpParams = new HttpParams();
		// The user id comes from BasisApp.getUserId_2 here, while getData reads it from
		// MySharedPreferences.
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("signature", content);
		httpPost(Constants.URL_USER_SAVE_INFO, httpParams, HTTP_SIGNATURE);

	}

}
