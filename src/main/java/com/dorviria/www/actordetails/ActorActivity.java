/*
 * Shows one user's profile page: a header with avatar, name, counters and labels, four tabbed
 * pages in a ViewPager, and buttons to follow, chat, reserve, share, reward and enter a live room.
 * initData fills the header from a serialized "bean" extra if there is one, otherwise it takes
 * only an "actorId" string extra; it then posts the user-info request. The HTTP_DETAILS response
 * stores mLoginBean and builds the pager. DetailsFragment hands the loaded user back through
 * onResult, and setHeadData redraws the header from it. Tab icons and pager pages stay in step
 * through clickTab and onPageSelected, which share one fixed index order. Rewards run from the
 * reward dialog to balancePay, then through httpSuccess, which branches on mPayType to balance,
 * Alipay or WeChat Pay.
 */
package com.dorviria.www.actordetails;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.dynamic.DynamicFragment;
import com.dorviria.www.actordetails.photo.PhotoFragment;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.actordetails.score.ScoreFragment;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PayWeixinBean;
import com.dorviria.www.bean.RewardPayBean;
import com.dorviria.www.home.fragment.LiveFragment;
import com.dorviria.www.home.lxqi.LxqiRewardPayDialog;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.attent.Attention;
import com.dorviria.www.me.attent.MyAttention;
import com.dorviria.www.me.attent.Praise;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.AnimUtil;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;
import com.dorviria.www.view.CustomDialog;
import com.dorviria.www.view.StickyNavLayout1;
import com.my.utils.IntentUtils;
import com.my.utils.MySharedPreferences;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.entertainment.activity.AudienceActivity;
import com.netease.nim.live.im.config.UserPreferences;
import com.netease.nim.live.inject.FlavorDependent;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺人详情页
 *
 */
public class ActorActivity extends BasisActivity implements View.OnClickListener, DetailsFragment.onResultListener,
        onPraiseListener, ViewPager.OnPageChangeListener {

	/**
	 * Sent as the "isFrom" extra when the fans list is opened from this page, so that screen can
	 * tell where it was started from.
	 */
	public static final String FROM_ACTOR_ACTIVITY = "ActorActivity";

	/**
	 * Each httpPost carries one of these codes as its what value, and httpSuccess and httpFailure
	 * switch on it to tell which response arrived, so the values must stay distinct.
	 */
	private final int HTTP_DETAILS = 788;// 个人页面详情

	private static final int HTTP_USERINFO = 179;// 头部用户信息
	private static final int HTTP_REWARD_PAY = 180;// 支付
	private static final int HTTP_PAY_WEIXIN = 181;// 微信支付
	private static final int HTTP_CARE = 322;// 关注
	private static final int HTTP_CARE_CANCEL = 323;//取消关注

	/**
	 * Receives the gesture detector and reports slide progress as an alpha value, which fades the
	 * title bar background in and out.
	 */
	private StickyNavLayout1 mNavLayout;// 嵌套 顶部上滑的时候接受传感手势
	private GestureDetector mGestureDetector;
	private RelativeLayout mTopTitleBar;// 顶部标题栏

	private LinearLayout mLLBuyyon_live;// 标题下方直播区域
	private CheckBox mCBLabelOne;// 标签
	private CheckBox mCBLabelTwo;
	private CheckBox mCBLabelThree;
	private CheckBox mCBLabelFour;

	private CheckBox mIdentityLabel;// 认证标签
	private ImageView mVactor; // V标识

	/**
	 * Upper end of the 0 to 255 range that Drawable.setAlpha accepts, meaning fully opaque.
	 */
	private int alphaMax = 255;// 标题栏背景 透明变化 最大值
	/**
	 * The title bar's own background drawable. It is mutated before each setAlpha so the change
	 * does not spread to other views that share the same drawable state.
	 */
	private Drawable mTopBarAplha;// 标题栏背景 透明变化

	private ImageView mIVTabScore;// 作品
	private ImageView mIVTabDetails;// 详情
	private ImageView mIVTabDynamic;// 动态
	private ImageView mIVTabPhoto;// 相册

	private ImageView mIVPhoto;// 头像
	private TextView mTVName;// 名字
	private TextView mTVSignature;// 签名
	private TextView mTVFollow;// 被关注数
	private TextView mTVMyFollow;// 关注数
	private TextView mTVGood;// 赞数
	private TextView mTVFollowed;// 关注随机的View
	private LinearLayout mLLFollow;// 关注 按钮

	private ActorPagerAdapter mPagerAdapter;

	private DetailsFragment mDetailsFragment;
	private PhotoFragment mPhotoFragment;
	private ScoreFragment mScoreFragment;
	private DynamicFragment mDynamicFragment;

	private ViewPager mViewPager;
	private LinearLayout mLLBottom;// 底部 预约 给我发消息

	private ImageView mIVTopPic; // 顶部背景图

	/**
	 * Stays null until the user-info response arrives. Most click handlers check it and show a
	 * toast when it is null, so it also serves as the data-loaded flag.
	 */
	private LoginBean mLoginBean;// 头部用户信息对象

	private PopShare mPopShare;// 分享

	/**
	 * mMoney and mPayType survive across the asynchronous payment steps. onDefine sets them, and
	 * the HTTP_REWARD_PAY response and the retry dialog read them. Type 0 is balance, 1 is Alipay
	 * and 2 is WeChat Pay.
	 */
	private String mMoney;// 打赏金额
	private int mPayType;// 打赏类型
	private RewardPayBean mPayBean;// 支付相关
	/**
	 * Set only when the activity is started with a "bean" extra. It stays null when the activity
	 * is started through toActivity.
	 */
	private NearActorItemBean mActorBean;// 附近讨论组数据 头部数据

	private String mActorId;// 艺人id
	private MySharedPreferences mSp;// 登录相关存储

	/**
	 * The pending NIM login. Each of its callbacks sets it back to null.
	 */
	private AbortableFuture<LoginInfo> loginRequest;

	// 图片加载完成后按屏幕宽度等比设置高度
	private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
		FrameLayout.LayoutParams params;
		// Held as a double so the ratio in onLoadingComplete uses floating-point division instead
		// of integer division.
		double screenWidth = BasisApp.mScreenWidth * 1.0;

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so a failed load falls back to full width
			// with the height taken from the content.
			params = new FrameLayout.LayoutParams(-1, -2);
			view.setLayoutParams(params);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			int width = loadedImage.getWidth();
			int height = loadedImage.getHeight();
			// Scales the image to the full screen width while keeping its aspect ratio. For
			// example, a 1080 screen and a 540x300 bitmap give a ratio of 2.0 and a height of 600,
			// so the view becomes 1080x600.
			double ratio = screenWidth / width;
			int imageHeight = (int) (height * ratio);
			params = new FrameLayout.LayoutParams(BasisApp.mScreenWidth, imageHeight);
			view.setLayoutParams(params);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_actor);
		mSp = new MySharedPreferences(this);
		findViewById(R.id.base_btn_back).setOnClickListener(this);
		findViewById(R.id.base_btn_right).setOnClickListener(this);
		mNavLayout = (StickyNavLayout1) findViewById(R.id.layout);

		// The nav layout forwards touches to this detector. Its onScroll shows or hides the bottom
		// bar.
		mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
		mNavLayout.setGestureDetector(mGestureDetector);
		mNavLayout.setOnTouchEventMoveListenre(new StickyNavLayout1.OnTouchEventMoveListenre() {
			@Override
			public void onSlide(int alpha) {
				// alpha comes from the nav layout's slide progress and goes straight onto the
				// title bar background, where 0 is transparent and 255 is opaque.
				int alphaReverse = alphaMax - alpha;
				mTopBarAplha.mutate().setAlpha(alpha);
			}
		});

		mLLBuyyon_live = (LinearLayout) findViewById(R.id.actor_followed_live_telecast);

		mTopTitleBar = (RelativeLayout) findViewById(R.id.actor_titleLayout);
		mTopBarAplha = mTopTitleBar.getBackground();
		// Starts fully transparent so the title bar does not cover the header until the user
		// slides.
		mTopBarAplha.mutate().setAlpha(0);
		mIVPhoto = (ImageView) findViewById(R.id.actor_photo_iv);// 头像
		mIVPhoto.setOnClickListener(this);

		mIVTabDetails = (ImageView) findViewById(R.id.actor_icon_tab_details);//个人资料
		mIVTabPhoto = (ImageView) findViewById(R.id.actor_icon_tab_photos);// 相簿
		mIVTabScore = (ImageView) findViewById(R.id.actor_icon_tab_score);// 作品
		mIVTabDynamic = (ImageView) findViewById(R.id.actor_icon_tab_dynamic);// 动态

		mTVFollow = (TextView) findViewById(R.id.actor_follow_tv);// 被关注人数
		mTVName = (TextView) findViewById(R.id.actor_name_tv);// 名字
		mTVMyFollow = (TextView) findViewById(R.id.actor_my_follow_tv);// 关注人数
		mTVGood = (TextView) findViewById(R.id.actor_good_tv);// 赞
		mTVFollowed = (TextView) findViewById(R.id.actor_followed_tv);// 关注随机样子的View
		mLLFollow = (LinearLayout) findViewById(R.id.actor_followed_ll);// 关注
		mTVSignature = (TextView) findViewById(R.id.tv_actor_signature);// 签名
		// 关注、 粉丝、点赞
		findViewById(R.id.ll_attention).setOnClickListener(this);
		findViewById(R.id.ll_follow).setOnClickListener(this);
		findViewById(R.id.me_base_nice_zone).setOnClickListener(this);
		// 用户功能
		mLLFollow.setOnClickListener(this);// 关注or取消关注
		mIVTabDetails.setOnClickListener(this);
		mIVTabPhoto.setOnClickListener(this);
		mIVTabDynamic.setOnClickListener(this);
		mIVTabScore.setOnClickListener(this);
		mLLBuyyon_live.setOnClickListener(this);
		findViewById(R.id.ll_actor_reserve).setOnClickListener(this);// 预约
		findViewById(R.id.ll_actor_contact).setOnClickListener(this);// 给我发消息
		mLLBottom = (LinearLayout) findViewById(R.id.ll_actor_details_bottom);// 底部
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);// ViewPager
		mIVTopPic = (ImageView) findViewById(R.id.iv_topic_bg);// 顶部背景图
		// 标签
		mCBLabelOne = (CheckBox) findViewById(R.id.actor_label_one);// 标签
		mCBLabelTwo = (CheckBox) findViewById(R.id.actor_label_two);
		mCBLabelThree = (CheckBox) findViewById(R.id.actor_label_three);
		mCBLabelFour = (CheckBox) findViewById(R.id.actor_label_four);
		// 认证
		mIdentityLabel = (CheckBox) findViewById(R.id.actor_identity_label);
		// V标识
		mVactor = (ImageView) findViewById(R.id.actor_v_iv);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// The bean is optional. Without it only the id extra is read, and the header waits for
		// setHeadData.
		mActorBean = (NearActorItemBean) getIntent().getSerializableExtra("bean");

		if (mActorBean != null) {
			mActorId = mActorBean.getUserId();

			// Fills the header from the bean at once so something shows before the network
			// answers.
			BasisApp.loadBitmap(mIVPhoto, ImageUrlUtil.getImageUrl(mIVPhoto, mActorBean.getUserImage()));
			mTVName.setText(mActorBean.getUserName());

			// A gender of "0" or empty shows no icon, "1" shows the male icon, and any other value
			// shows the female icon.
			if ("0".equals(mActorBean.getUserGender()) || TextUtils.isEmpty(mActorBean.getUserGender())) {
				mTVName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				if ("1".equals(mActorBean.getUserGender())) {// 男
					mTVName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_icon_city_male, 0);
				} else {// 女
					mTVName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_icon_city_female, 0);
				}
			}

			if (mActorBean.getIsVip() == LoginBean.VIP_YES) {// vip
				findViewById(R.id.iv_actor_vip).setVisibility(View.VISIBLE);
				mTVName.setTextColor(getResources().getColor(R.color.red));
			} else {
				findViewById(R.id.iv_actor_vip).setVisibility(View.GONE);
				mTVName.setTextColor(getResources().getColor(R.color.color_323232));
			}
			// An isV value of 1 shows the V mark, and any other value hides it.
			if (mActorBean.getIsV() == 1) {
				mVactor.setVisibility(View.VISIBLE);
			} else {
				mVactor.setVisibility(View.GONE);
			}
		} else {
			mActorId = getIntent().getStringExtra("actorId");
		}

		// getData sends nothing when mActorId is empty, and the page then stays without tabs.
		getData();
	}

	/**
	 * One Bundle instance is passed to setArguments of all four fragments. It is rebuilt on each
	 * initViewPager call.
	 */
	Bundle bundle;

	/**
	 * Runs on every successful HTTP_DETAILS response, creating new fragments and a new adapter
	 * each time. It puts the bean and the loaded LoginBean into the arguments when they are
	 * present, and always puts the actor id.
	 */
	private void initViewPager() {
		bundle = new Bundle();
		if (mActorBean != null) {
			bundle.putSerializable("bean", mActorBean);
		}
		if (mLoginBean != null) {
			bundle.putSerializable("loginbean", mLoginBean);
		}
		Log.e("actor", (mLoginBean == null) + "");

		bundle.putString("actorId", mActorId);

		// The order in which fragments are added fixes the page indices: 0 photos, 1 details, 2
		// score, 3 dynamic. clickTab and onPageSelected both hard-code this order, so reordering
		// here means changing both switches.
		List<BasisFragment> fragments = new ArrayList<>();

		mPhotoFragment = new PhotoFragment();// 相簿
		mPhotoFragment.setArguments(bundle);
		fragments.add(mPhotoFragment);

		mDetailsFragment = new DetailsFragment();// 个人资料
		mDetailsFragment.setArguments(bundle);
		// The details fragment reports the loaded user through onResult, which redraws the header.
		mDetailsFragment.setOnResultListener(this);
		fragments.add(mDetailsFragment);

		mScoreFragment = new ScoreFragment();// 作品
		mScoreFragment.setArguments(bundle);
		fragments.add(mScoreFragment);

		mDynamicFragment = new DynamicFragment();// 动态
		mDynamicFragment.setArguments(bundle);
		// The dynamic fragment calls add and cancel so the praise count in the header follows
		// likes made inside it.
		mDynamicFragment.setOnPraiseListener(this);
		fragments.add(mDynamicFragment);

		mPagerAdapter = new ActorPagerAdapter(getSupportFragmentManager(), fragments);

		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		// Marks the photos tab as selected because a freshly set adapter shows page 0.
		mIVTabPhoto.setBackgroundColor(getResources().getColor(R.color.color_white));
		mIVTabPhoto.setSelected(true);
	}

	// http 请求数据
	private void getData() {
		// The request is only sent when the id is not empty. The value of BasisApp.getUserId_2()
		// is added as artist_id only when it is not empty.
		if (!TextUtils.isEmpty(mActorId)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", mActorId);
			if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
				httpParams.put("artist_id", BasisApp.getUserId_2());
			}
			httpPost(Constants.URL_GET_USERINFO, httpParams, LoginBean.class, HTTP_DETAILS);
		}
	}

	/**
	 * Starts the page with only the "actorId" extra. mActorBean then stays null, and the header is
	 * filled only after the network load.
	 */
	public static void toActivity(Context context, String actorId) {
		Intent intent = new Intent(context, ActorActivity.class);
		intent.putExtra("actorId", actorId);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Handles the views that need loaded data or that leave the page. Every other id is passed
		// on to click.
		switch (v.getId()) {
		case R.id.actor_photo_iv:// 已点击头像 要进行预览
			// Prefers the bean's image because it is available at once. Without a bean, the
			// preview only opens after mLoginBean has loaded.
			if (null != mActorBean) {
				PhotoScanActivity.toImgScanActivityt(this,
						ImageUrlUtil.getImageUrl(mActorBean.getUserImage(), 0, 0), "图片详情");
			} else {
				if (null != mLoginBean) {// 网络请求是否完成
					PhotoScanActivity.toImgScanActivityt(this,
							ImageUrlUtil.getImageUrl(mLoginBean.getUser_image(), 0, 0), "图片详情");
				}
			}
			break;
		case R.id.base_btn_back:// 返回
			finish();
			break;
		case R.id.base_btn_right:// 分享
			// Sharing needs the loaded user's name, so while loading it shows a toast and returns.
			if (mLoginBean == null) {
				showToast("数据加载中");
				return;
			}
			String s;
			if (mLoginBean == null) {
				s = "";
			} else {
				// s becomes the user image, or null when it is empty, before the URL is built.
				if (TextUtils.isEmpty(mLoginBean.getUser_image())) {
					s = null;
				} else {
					s = mLoginBean.getUser_image();
				}
			}
			mPopShare = new PopShare(this, PopShare.SHARE_FROM.SHARE_ACTOR, mActorId, mLoginBean.getUserName() + "的模模主页",
					"我在玩'模模'APP,发现很多有才艺的女神和男神，还可以约会哦！", ImageUrlUtil.getImageUrl(s, 0, 0));
			// The popup is anchored at the focused view with bottom gravity.
			mPopShare.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_attention://用户关注的数量
			if(mLoginBean==null){
				showToast("数据加载失败");
				return;
			}
			// The following, fans and praise lists all receive the viewed user's id as the
			// "actor_id" extra.
			Intent intent = new Intent(ActorActivity.this, MyAttention.class);
			intent.putExtra("actor_id", mActorId);
			startActivity(intent);
			break;
		case R.id.ll_follow://用户粉丝的数量
			if(mLoginBean==null){
				showToast("数据加载失败");
				return;
			}
			Intent intent1 = new Intent(ActorActivity.this, Attention.class);
			intent1.putExtra("actor_id", mActorId);
			intent1.putExtra("isFrom", FROM_ACTOR_ACTIVITY);
			startActivity(intent1);
			break;

		case R.id.me_base_nice_zone://用户被点赞的数量
			if(mLoginBean==null){
				showToast("数据加载失败");
				return;
			}
			Intent intent2 = new Intent(ActorActivity.this, Praise.class);
			intent2.putExtra("actor_id", mActorId);
			startActivity(intent2);
			break;
		default:
			click(v);
			break;
		}
	}

	/**
	 * Second dispatcher for live entry, follow, the four tabs, chat and reserve.
	 */
	private void click(View v) {
		switch (v.getId()) {
		case R.id.actor_followed_live_telecast:
			// The stream URL, room number and live-service user id all come from mLoginBean.
			String url = mLoginBean.getRtmpPullUrl();
			final String roomID = mLoginBean.getUser_room_num();
			final String YXUserID = mLoginBean.getUser_vcloudx_id();
			final String userID = mActorId;
			Log.e("xyz:", url + "|" + roomID + "|" + YXUserID + "|" + userID + "直播状态|" + mLoginBean.getIs_video());
			
			// No connection shows a toast. On Wi-Fi the room opens directly, on mobile data a
			// confirm dialog opens first, and in any other network state a toast is shown.
			if (!LiveFragment.checkNetworkConnection(ActorActivity.this)) {
				showToast("无网络,请检查网络是否开启！");
				return ;
			}
			if (LiveFragment.isWifi(ActorActivity.this)) {
				// When the stored live-login flag is set, the audience screen starts at once.
				// Otherwise loginChatRoom signs in first and starts the same screen when the login
				// succeeds.
				if (mSp.isLiveIsLogin()) {
					AudienceActivity.start(ActorActivity.this, roomID, url, YXUserID, userID);
				}else{
					loginChatRoom(mSp.getLiveUserId(), mSp.getLiveUserToken(), url, roomID, YXUserID, userID);
				}
			} else if (LiveFragment.isMobile(ActorActivity.this)) {
				// The confirm dialog is the delete dialog reused. Its onDelete callback means the
				// user agreed to watch without Wi-Fi.
				new DeleteDialog(ActorActivity.this, "温馨提示:", "是否在没有开启WIFI下观看？", new DeleteDialog.OnDeleteListener() {

					@Override
					public void onDelete() {
						if (mSp.isLiveIsLogin()) {
							AudienceActivity.start(ActorActivity.this, roomID, url, YXUserID, userID);
						}else{
							loginChatRoom(mSp.getLiveUserId(), mSp.getLiveUserToken(), url, roomID, YXUserID, userID);
						}
					}
				}).show();
			} else {
				showToast("无网络,请检查网络是否开启！");
			}
			break;
		case R.id.actor_followed_ll://关注
			// Acts only when toLoginIfNotLogin returns true. The selected state of mLLFollow, set
			// by setHeadData and by the follow responses, decides whether this click follows or
			// unfollows.
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				if (mLLFollow.isSelected()) {
					onCancelCare();//取消关注
				} else {
					onCare();
				}
			}
			break;
		case R.id.actor_icon_tab_photos:// tab 相簿 切换到相簿
			// A click on a tab that is already selected is ignored, so the page is not set again.
			if (!mIVTabPhoto.isSelected()) {
				clickTab(v.getId());
			}
			break;
		case R.id.actor_icon_tab_details://个人资料
			if (!mIVTabDetails.isSelected()) {
				clickTab(v.getId());
			}
			break;
		case R.id.actor_icon_tab_score://作品
			if (!mIVTabScore.isSelected()) {
				clickTab(v.getId());
			}
			break;
		case R.id.actor_icon_tab_dynamic://动态
			if (!mIVTabDynamic.isSelected()) {
				clickTab(v.getId());
			}
			break;
		case R.id.ll_actor_contact: // 发消息
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				if (TextUtils.isEmpty(mActorId)) {
					showToast("数据加载失败");
					return;
				}
				// Compares LoginBean.getUserId() with the viewed id and refuses to open a chat
				// with oneself.
				if ((LoginBean.getUserId()).equals(mActorId)) {
					BasisApp.showToast("不能与自己聊天");
					return;
				}
				JMessageUtils.toConvasationByUserId(mContext, mActorId);
			}
			break;
		case R.id.ll_actor_reserve: // 预约
			if (mLoginBean == null) {
				showToast("数据加载失败");
				return;
			}
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				// Refuses a reservation when the viewed id equals BasisApp.getUserId_2().
				if (mActorId.equals(BasisApp.getUserId_2())) {
					showToast("不能预约自己");
					return;
				}
				// ReserveActivity receives the bean when there is one and the id when it is not
				// empty.
				Intent intent = new Intent(this, ReserveActivity.class);
				if (mActorBean != null) {
					intent.putExtra("bean", mActorBean);
				}
				if (!TextUtils.isEmpty(mActorId)) {
					intent.putExtra("actorId", mActorId);
				}
				System.out.println("---2-----》" + mActorId);
				startActivity(intent);
			}
		default:
			break;
		}
	}

	/**
	 *  打赏  余额金币
	 */
	private void balancePay(String money) {
		// Creates the reward order on the server. For balance (type 0) pay_type is "1". For types
		// 1 and 2 pay_type is "2" and pay_way carries the type; for example, type 1 with "10"
		// sends pay_type "2", pay_way 1 and money "10". The HTTP_REWARD_PAY response decides the
		// next step.
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("alph_id", mActorId);
		httpParams.put("curious", 2);
		if (mPayType == 0) {

			httpParams.put("pay_type", "1");// 代表不是 微信或支付宝支付
		} else {
			httpParams.put("pay_type", "2");// 微信或支付宝支付
			httpParams.put("pay_way", mPayType);
		}
		httpParams.put("money", money);

		httpPost(Constants.URL_REWAED_PAY, httpParams, RewardPayBean.class, HTTP_REWARD_PAY);
	}

	/**
	 * 微信 打赏
	 * 
	 * @param rewardId 打赏id
	 */
	private void weixinPay(String rewardId) {
		// An empty reward id stops the payment with a toast, and no request is made.
		if (TextUtils.isEmpty(rewardId)) {
			showToast("订单号错误！");
			return;
		}
		HttpParams httpParams = new HttpParams();
		httpParams.put("reward_id", rewardId);
		// The HTTP_PAY_WEIXIN response carries the parameters that PayUtil.wxPay needs.
		httpPost(Constants.URL_REWARD_PAY_WEIXIN, httpParams, PayWeixinBean.class, HTTP_PAY_WEIXIN);
	}

	/**
	 * Clears the background and selected state of all four tab icons, then marks one of them and
	 * moves the pager without animation. When the pager moves, onPageSelected calls back into this
	 * method with the same id. Setting the page the pager already shows does not fire
	 * onPageSelected again, so the calls end there.
	 */
	private void clickTab(int viewId) {

		mIVTabDetails.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIVTabDynamic.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIVTabPhoto.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIVTabScore.setBackgroundColor(getResources().getColor(R.color.transparent));
		mIVTabDetails.setSelected(false);
		mIVTabDynamic.setSelected(false);
		mIVTabPhoto.setSelected(false);
		mIVTabScore.setSelected(false);

		switch (viewId) {
		case R.id.actor_icon_tab_details:// 标签页 个人资料
			mViewPager.setCurrentItem(1, false);
			mIVTabDetails.setBackgroundColor(getResources().getColor(R.color.color_white));
			mIVTabDetails.setSelected(true);
			break;
		case R.id.actor_icon_tab_photos:// 标签页 相簿
			mViewPager.setCurrentItem(0, false);
			mIVTabPhoto.setBackgroundColor(getResources().getColor(R.color.color_white));
			mIVTabPhoto.setSelected(true);
			break;
		case R.id.actor_icon_tab_score://标签页 作品
			mViewPager.setCurrentItem(2, false);
			mIVTabScore.setBackgroundColor(getResources().getColor(R.color.color_white));
			mIVTabScore.setSelected(true);
			break;
		case R.id.actor_icon_tab_dynamic://标签页 动态
			mViewPager.setCurrentItem(3, false);
			mIVTabDynamic.setBackgroundColor(getResources().getColor(R.color.color_white));
			mIVTabDynamic.setSelected(true);
			break;
		default:
			break;
		}

	}

	/**
	 * 关注
	 */
	private void onCare() {
		// Posts the viewer id and the viewed id without a result class. Success arrives as
		// HTTP_CARE.
		if (!TextUtils.isEmpty(mActorId)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("artist_id", mActorId);
			httpPost(Constants.URL_ACTOR_CARE, httpParams, HTTP_CARE);
		}
	}
	
	/**
	 * 取消关注
	 */
	private void onCancelCare() {
		// Same parameters as onCare, sent to the cancel URL. Success arrives as HTTP_CARE_CANCEL.
		if (!TextUtils.isEmpty(mActorId)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("artist_id", mActorId);
			httpPost(Constants.URL_ACTOR_CARE_CANCEL, httpParams, HTTP_CARE_CANCEL);
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_USERINFO:
			// Saves the user and opens the reward dialog. onDefine records the type and amount,
			// and every type first goes through balancePay, which builds different parameters
			// depending on mPayType.
			mLoginBean = (LoginBean) result;
			mLoginBean.save();
			LxqiRewardPayDialog dialog = new LxqiRewardPayDialog(this, mLoginBean,
					new LxqiRewardPayDialog.OnRewardListener() {

						@Override
						public void onDefine(String money, int type) {
							mPayType = type;
							mMoney = money;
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
							default:
								break;
							}
						}
					});
			dialog.show();
			break;
		case HTTP_REWARD_PAY:
			// The order now exists. Balance (0) is already charged, so success is shown. Alipay
			// (1) is started with the order id and amount. WeChat Pay (2) first asks the server
			// for prepay parameters.
			mPayBean = (RewardPayBean) result;
			switch (mPayType) {
			case 0:
				dialogResult(true);
				break;
			case 1:
				alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
				break;
			case 2:
				weixinPay(mPayBean.getRewardId());
				break;
			default:
				break;
			}
			break;
		case HTTP_PAY_WEIXIN: // 微信支付
			final PayWeixinBean weixinBean = (PayWeixinBean) result;
			// Starts the WeChat Pay client with the server's app id, merchant id, prepay id and
			// nonce. Its result is not handled in this method.
			PayUtil.getInstance(this).wxPay(weixinBean.getAppid(), weixinBean.getMchId(), weixinBean.getPrepayId(),
					weixinBean.getNonceStr());
			break;
		case HTTP_CARE:// 关注
			showToast("关注成功");
			// Updates the local count and isCare to "1" so that later toggles and the fan count
			// stay correct without a reload. The broadcast afterwards lets other screens refresh
			// the user.
			mLLFollow.setSelected(true);
			mTVFollowed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_actor_true, 0, 0, 0);
			mTVFollowed.setText("");
			if (mLoginBean != null) {
				mLoginBean.setUser_focus_num(mLoginBean.getUser_focus_num() + 1);
				mTVFollow.setText(mLoginBean.getUser_focus_num() + "");
				mLoginBean.setIsCare("1");
			}
			IntentUtils.sendBrocastAction(mContext, "momo_user_update");
			break;
		case HTTP_CARE_CANCEL:// 取消关注
			showToast("取消关注");
			mLLFollow.setSelected(false);
			mTVFollowed.setText("+关注");
			mTVFollowed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (mLoginBean != null) {
				mLoginBean.setIsCare("0");
				// Decrements the fan count by one and sets isCare back to "0".
				mLoginBean.setUser_focus_num(mLoginBean.getUser_focus_num() - 1);
				mTVFollow.setText(mLoginBean.getUser_focus_num() + "");
			}
			IntentUtils.sendBrocastAction(mContext, "momo_user_update");
			break;
		case HTTP_DETAILS://详情
			// Stores the details and builds the pager. is_video "0" hides the live area and "1"
			// shows it. Any other value hides it only when the viewed id is the viewer's own id;
			// otherwise its visibility is left as it was.
			mLoginBean = (LoginBean) result;
			if (mLoginBean != null) {
				initViewPager();
				if (mLoginBean.getIs_video().equals("0")) {
					mLLBuyyon_live.setVisibility(View.GONE);
				} else if (mLoginBean.getIs_video().equals("1")) {
					mLLBuyyon_live.setVisibility(View.VISIBLE);
				}else{
					if(BasisApp.getUserId_2().equals(mActorId)){
						mLLBuyyon_live.setVisibility(View.GONE);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {// 支付失败
		// Only a failed reward order branches on mPayType. A failure of any other request,
		// including details or follow, goes to the default handling.
		switch (what == HTTP_REWARD_PAY ? mPayType : -1) {
		case 0:
			// 余额支付 失败时再次支付
			dialogResult(false);
			break;

		default:
			super.httpFailure(what, obj);
			break;
		}
	}

	/**
	 * On success, the positive button opens a chat with the viewed user and passes the reward
	 * amount. On failure, the positive button retries: balance posts a new order, and Alipay pays
	 * again using the order id kept in mPayBean. The retry covers only types 0 and 1.
	 */
	private void dialogResult(boolean success) {
		if (success) {
			CustomDialog.Alert(this, "提示", "打赏成功，多谢了", "确认", "取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						JMessageUtils.toConvasationByUserId(mContext, ActorActivity.this.mActorId, mMoney);
					}
				}
			});
		} else {
			CustomDialog.Alert(this, "提示", "打赏失败", "重新支付", "放弃", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						switch (mPayType) {
						case 0:
							balancePay(mMoney);
							break;
						case 1:
							alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}

	// 支付宝支付
	private void alipay(String orderId, String money) {
		// The loading indicator stays up until Alipay calls back, and both callbacks hide it
		// before showing the result dialog.
		showLoading();
		PayUtil.getInstance(this).aliPay(orderId, "模模-发现身边的艺人", "打赏了" + money, money,
				Constants.URL_ALIPAY_NOTIFY_REWARD, new AlipayUtil.OnAlipayListener() {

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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request code LoginActivity.REQUEST_LOGIN is forwarded to both fragments that handle it,
		// because the activity receives the result in their place.
		case LoginActivity.REQUEST_LOGIN:
			if (mDynamicFragment != null) {
				mDynamicFragment.onActivityResult(requestCode, resultCode, data);
			}
			if (mPhotoFragment != null) {
				mPhotoFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResult(LoginBean loginBean) {
		// The details fragment hands back the loaded user. Its id replaces mActorId, and the
		// header is redrawn from it.
		mActorId = loginBean.getUser_id();
		setHeadData(loginBean);
	}

	/**
	 * 用户头部数据
	 */
	public void setHeadData(LoginBean loginBean) {
		// A null user leaves every header view as it was.
		mLoginBean = loginBean;
		if (mLoginBean != null) {
			BasisApp.loadBitmap(mIVPhoto, ImageUrlUtil.getImageUrl(mIVPhoto, mLoginBean.getUser_image()));
			mTVFollow.setText(mLoginBean.getUser_focus_num() + "");
			mTVMyFollow.setText(mLoginBean.getUser_myfocus_num() + "");
			mTVGood.setText(mLoginBean.getUser_praise_num() + "");

			// An isCare of "1" selects the follow button and shows the check icon. Any other value
			// shows the "+关注" text with no icon.
			if ("1".equals(mLoginBean.getIsCare())) {
				mLLFollow.setSelected(true);
				mTVFollowed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_actor_true, 0, 0, 0);
			} else {
				mLLFollow.setSelected(false);
				mTVFollowed.setText("+关注");
				mTVFollowed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			mTVName.setText(loginBean.getUserName());
			// Here gender is an int: 0 shows no icon, 1 the male icon, and any other value the
			// female icon, which matches the string handling in initData.
			if (mLoginBean.getUser_gender() == 0) {
				mTVName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (mLoginBean.getUser_gender() == 1) {
				mTVName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_icon_city_male, 0);
			} else {
				mTVName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_icon_city_female, 0);
			}
			if (!TextUtils.isEmpty(mLoginBean.getUserSignature())) {
				mTVSignature.setText(mLoginBean.getUserSignature());
				mTVSignature.setVisibility(View.VISIBLE);
			} else {
				mTVSignature.setVisibility(View.GONE);
			}
			// Called after the signature's visibility may have changed, so the nav layout can
			// react to it.
			mNavLayout.setSignViewChanged();

			if (loginBean.getUserIsVip() == LoginBean.VIP_YES) {// vip
				findViewById(R.id.iv_actor_vip).setVisibility(View.VISIBLE);
				mTVName.setTextColor(getResources().getColor(R.color.red));
			} else {
				findViewById(R.id.iv_actor_vip).setVisibility(View.GONE);
				mTVName.setTextColor(getResources().getColor(R.color.color_323232));
			}

			// The background image loads only when a URL is present. Otherwise the layout's
			// default background stays.
			if (!TextUtils.isEmpty(mLoginBean.getUserBackground())) {
				ImageLoader.loadBitmap(mIVTopPic, mLoginBean.getUserBackground(), R.drawable.bg_toppic_background);
			}
			if (mLoginBean.getIsV() == 1) {// V标识
				mVactor.setVisibility(View.VISIBLE);
			} else {
				mVactor.setVisibility(View.GONE);
			}
			// 认证标签
			identityLabel();
			// 艺人标签
			labelDisPlay();
		}
	}

	/*----------------------------------------------认证标签--------------------------------------------*/
	/**
	 * 认证标签
	 */
	private void identityLabel() {
		// 艺人
		if (mLoginBean.isArtist()) {
			// Artists never show the certification label. Non-artists show it only when they are
			// certified and the cert tag is above 0.
			mIdentityLabel.setVisibility(View.GONE);
			// 非艺人
		} else {
			// 认证
			if (mLoginBean.isCertify()) {
				if (mLoginBean.getUserCertTag() > 0) {
					mIdentityLabel.setVisibility(View.VISIBLE);
					mIdentityLabel.setText(mLoginBean.getUserCertName());
					// 设置背景
					labelbg(mIdentityLabel);
				} else {
					mIdentityLabel.setVisibility(View.GONE);
				}
				// 待认证
			} else {
				mIdentityLabel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置标签背景图
	 * 根据认证标签id,更换背景
	 */
	private void labelbg(CheckBox view) {
		// Maps cert tags 1 to 30 onto seven colours; for example, tag 24 is orange and tag 26 is
		// pink. A tag outside these lists keeps the view's existing background.
		int certType = mLoginBean.getUserCertTag();
		if (certType == 1 || certType == 2 || certType == 3 || certType == 4 || certType == 5 || certType == 27
				|| certType == 28 || certType == 29) {// 蓝色
			view.setBackgroundResource(R.drawable.blue_label);
		} else if (certType == 6 || certType == 7 || certType == 8 || certType == 9 || certType == 26) {// 粉色
			view.setBackgroundResource(R.drawable.pink_label);
		} else if (certType == 10 || certType == 11 || certType == 12 || certType == 13 || certType == 14
				|| certType == 24) {// 橙色
			view.setBackgroundResource(R.drawable.orange_label);
		} else if (certType == 15 || certType == 16) {// 红色
			view.setBackgroundResource(R.drawable.red_label);
		} else if (certType == 17 || certType == 18 || certType == 19 || certType == 20 || certType == 25) {// 紫罗兰
			view.setBackgroundResource(R.drawable.violet_label);
		} else if (certType == 21 || certType == 22) {// 紫色
			view.setBackgroundResource(R.drawable.purple_label);
		} else if (certType == 23 || certType == 30) {// 绿色
			view.setBackgroundResource(R.drawable.green_label);
		}
	}

	/*----------------------------------------------艺人标签--------------------------------------------*/
	/*
	 * 艺人标签,按工作类型显示
	 */
	void labelDisPlay() {

		// Non-artists and users with a null user_tag show no work labels. The number of split
		// entries, from 1 to 4, decides how many boxes become visible. With more than 4 entries no
		// box is made visible here.
		if (mLoginBean.isArtist()) { // 是艺人
			// 依据传过来的工作类型
			String typeID = mLoginBean.getUser_work();

			// 获取所有艺人标签,存入String型的数组
			String strLabel = mLoginBean.getUser_tag();

			if (strLabel != null) {
				String[] label = strLabel.split(",");
				findViewById(R.id.actor_label_state).setVisibility(View.VISIBLE);
				if (label.length == 1) {// 给予界面显示
					mCBLabelOne.setVisibility(View.VISIBLE);
				} else if (label.length == 2) {
					mCBLabelOne.setVisibility(View.VISIBLE);
					mCBLabelTwo.setVisibility(View.VISIBLE);
				} else if (label.length == 3) {
					mCBLabelOne.setVisibility(View.VISIBLE);
					mCBLabelTwo.setVisibility(View.VISIBLE);
					mCBLabelThree.setVisibility(View.VISIBLE);
				} else if (label.length == 4) {
					mCBLabelOne.setVisibility(View.VISIBLE);
					mCBLabelTwo.setVisibility(View.VISIBLE);
					mCBLabelThree.setVisibility(View.VISIBLE);
					mCBLabelFour.setVisibility(View.VISIBLE);
				}

				// Each entry of user_tag should be a decimal integer; any entry Integer.parseInt
				// rejects is skipped, including the empty string that "".split(",") returns as a
				// single element. That element also counts toward label.length, so the first box is
				// shown even though nothing will be written into it.
				for (int i = 0; i < label.length; i++) {
					int labelID;
					try {
						labelID = Integer.parseInt(label[i]);
					} catch (NumberFormatException e) {
						continue;
					}
					// user_work picks the name table, from "2" to "9". Any other work type, or a
					// tag id with no case, writes nothing. For example, "0,3" with work "2" fills
					// box one with yellow "时装模特" and box two with violet "腿模".
					if ("2".equals(typeID)) {// 模特
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "时装模特");
							break;
						case 1:
							labelState(R.drawable.red_label, "平面模特");
							break;
						case 2:
							labelState(R.drawable.green_label, "车模");
							break;
						case 3:
							labelState(R.drawable.violet_label, "腿模");
							break;
						case 4:
							labelState(R.drawable.pink_label, "婚纱");
							break;
						case 5:
							labelState(R.drawable.blue_label, "T台模特");
							break;
						case 6:
							labelState(R.drawable.orange_label, "礼仪");
							break;
						case 7:
							labelState(R.drawable.purple_label, "模特相关");
							break;

						default:
							break;
						}
					} else if ("3".equals(typeID)) {// 摄影师
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "风光摄影");
							break;
						case 1:
							labelState(R.drawable.red_label, "人像摄影");
							break;
						case 2:
							labelState(R.drawable.green_label, "商业摄影");
							break;
						case 3:
							labelState(R.drawable.violet_label, "时装摄影");
							break;
						case 4:
							labelState(R.drawable.pink_label, "广告摄影");
							break;
						case 5:
							labelState(R.drawable.blue_label, "后期制作");
							break;
						case 6:
							labelState(R.drawable.orange_label, "静物摄影");
							break;
						case 7:
							labelState(R.drawable.purple_label, "摄影相关");
							break;

						default:
							break;
						}
					} else if ("4".equals(typeID)) {// 音乐人
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "乐手");
							break;
						case 1:
							labelState(R.drawable.red_label, "编曲");
							break;
						case 2:
							labelState(R.drawable.green_label, "吉他手");
							break;
						case 3:
							labelState(R.drawable.violet_label, "钢琴");
							break;
						case 4:
							labelState(R.drawable.pink_label, "音乐制作");
							break;
						case 5:
							labelState(R.drawable.blue_label, "鼓手");
							break;
						case 6:
							labelState(R.drawable.orange_label, "创作");
							break;
						case 7:
							labelState(R.drawable.purple_label, "音乐相关");
							break;

						default:
							break;
						}
					} else if ("5".equals(typeID)) {// 主持人
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "记者");
							break;
						case 1:
							labelState(R.drawable.red_label, "节目主持");
							break;
						case 2:
							labelState(R.drawable.green_label, "主播");
							break;
						case 3:
							labelState(R.drawable.violet_label, "播音员");
							break;
						case 4:
							labelState(R.drawable.pink_label, "婚礼主持");
							break;
						case 5:
							labelState(R.drawable.blue_label, "互动型主持");
							break;
						case 6:
							labelState(R.drawable.orange_label, "主持相关");
							break;

						default:
							break;
						}
					} else if ("6".equals(typeID)) {// 造型
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "造型师");
							break;
						case 1:
							labelState(R.drawable.red_label, "美甲师");
							break;
						case 2:
							labelState(R.drawable.green_label, "美容师");
							break;
						case 3:
							labelState(R.drawable.violet_label, "美发师");
							break;
						case 4:
							labelState(R.drawable.pink_label, "时尚彩妆");
							break;
						case 5:
							labelState(R.drawable.blue_label, "化妆相关");
							break;

						default:
							break;
						}
					} else if ("7".equals(typeID)) {// 演员
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "客串");
							break;
						case 1:
							labelState(R.drawable.red_label, "特技人员");
							break;
						case 2:
							labelState(R.drawable.green_label, "临时演员");
							break;
						case 3:
							labelState(R.drawable.violet_label, "专业演员");
							break;
						case 4:
							labelState(R.drawable.pink_label, "演员相关");
							break;

						default:
							break;
						}
					} else if ("8".equals(typeID)) {// 舞者
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "hiphop");
							break;
						case 1:
							labelState(R.drawable.red_label, "jazz");
							break;
						case 2:
							labelState(R.drawable.green_label, "popin");
							break;
						case 3:
							labelState(R.drawable.violet_label, "自由风");
							break;
						case 4:
							labelState(R.drawable.pink_label, "民族舞");
							break;
						case 5:
							labelState(R.drawable.blue_label, "华尔兹");
							break;
						case 6:
							labelState(R.drawable.orange_label, "芭蕾舞");
							break;
						case 7:
							labelState(R.drawable.purple_label, "现代舞");
							break;
						case 8:
							labelState(R.drawable.yellow_label, "摩登舞");
							break;
						case 9:
							labelState(R.drawable.red_label, "探戈");
							break;
						case 10:
							labelState(R.drawable.green_label, "拉丁");
							break;
						case 11:
							labelState(R.drawable.violet_label, "街舞");
							break;
						case 12:
							labelState(R.drawable.pink_label, "舞蹈相关");
							break;

						default:
							break;
						}
					} else if ("9".equals(typeID)) {// 歌手
						switch (labelID) {
						case 0:
							labelState(R.drawable.yellow_label, "创作");
							break;
						case 1:
							labelState(R.drawable.red_label, "摇滚");
							break;
						case 2:
							labelState(R.drawable.green_label, "情歌");
							break;
						case 3:
							labelState(R.drawable.violet_label, "hip-hop");
							break;
						case 4:
							labelState(R.drawable.pink_label, "R&B");
							break;
						case 5:
							labelState(R.drawable.blue_label, "主唱");
							break;
						case 6:
							labelState(R.drawable.orange_label, "网络");
							break;
						case 7:
							labelState(R.drawable.purple_label, "嘻哈");
							break;
						case 8:
							labelState(R.drawable.yellow_label, "DJ");
							break;

						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 设置标签
	 */
	void labelState(int label, String labelName) {
		// Uses the enabled flag as a "filled" marker: it writes into the first box that is still
		// enabled, then disables it. This depends on every box starting enabled. Once boxes one to
		// three are disabled, each later call writes over box four.
		if (!mCBLabelOne.isEnabled() && !mCBLabelTwo.isEnabled() && !mCBLabelThree.isEnabled()) {
			mCBLabelFour.setBackgroundResource(label);
			mCBLabelFour.setText(labelName);
			mCBLabelFour.setEnabled(false);
		} else if (!mCBLabelOne.isEnabled() && !mCBLabelTwo.isEnabled()) {
			mCBLabelThree.setBackgroundResource(label);
			mCBLabelThree.setText(labelName);
			mCBLabelThree.setEnabled(false);
		} else if (!mCBLabelOne.isEnabled()) {
			mCBLabelTwo.setBackgroundResource(label);
			mCBLabelTwo.setText(labelName);
			mCBLabelTwo.setEnabled(false);
		} else {
			mCBLabelOne.setBackgroundResource(label);
			mCBLabelOne.setText(labelName);
			mCBLabelOne.setEnabled(false);
		}
	}

	@Override
	public void add() {
		// Called by the dynamic fragment after a like, and needs mLoginBean to be loaded.
		int praise = mLoginBean.getUser_praise_num() + 1;
		mLoginBean.setUser_praise_num(praise);
		mTVGood.setText(mLoginBean.getUser_praise_num() + "");
	}

	@Override
	public void cancel() {
		// An unlike never takes the praise count below 0.
		if (mLoginBean.getUser_praise_num() != 0) {
			int praise = mLoginBean.getUser_praise_num() - 1;
			mLoginBean.setUser_praise_num(praise);
			mTVGood.setText(mLoginBean.getUser_praise_num() + "");
			mTVGood.setText(mLoginBean.getUser_praise_num() + "");
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// A swipe selects the matching tab icon, using the same index order in which the fragments
		// were added.
		switch (position) {
		case 0:
			clickTab(R.id.actor_icon_tab_photos);
			break;
		case 1:
			clickTab(R.id.actor_icon_tab_details);
			break;
		case 2:
			clickTab(R.id.actor_icon_tab_score);
			break;
		case 3:
			clickTab(R.id.actor_icon_tab_dynamic);
			break;
		default:
			break;
		}

	}

	/**
	 * Only onScroll does any work. Every handler that returns a value returns false, so the events
	 * still reach other handlers.
	 */
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			if (e1 == null) {
				System.out.println("e1 = null");
			} else if (e2 == null) {
				System.out.println("e2 = null");
			} else {
				// A gesture counts as vertical when horizontal drift is under 20 px and vertical
				// travel is over 30 px. For example, a start at y 500 and a current y of 540 with
				// dX 5 is a downward move of 40, which shows the bottom bar.
				float dX = Math.abs(e2.getRawX() - e1.getRawX());

				// 下滑显示底部栏
				if (dX < 20 && (e2.getRawY() - e1.getRawY()) > 30) {
					AnimUtil.show(ActorActivity.this, mLLBottom, null);
				}

				// 上滑隐藏底部栏
				if (dX < 20 && (e1.getRawY() - e2.getRawY()) > 30) {
					AnimUtil.hide(ActorActivity.this, mLLBottom, null);
				}
			}

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * 云信登录后进入直播间
	 */
	private void loginChatRoom(String userId, String userToken, String url, final String roomId, final String yxUserId,
			final String userID) {
		// Signs in to NIM with the credentials stored in preferences. On success it sets the
		// live-login flag, caches the account, applies the notification settings and opens the
		// audience screen. A failure or exception is only logged, so the user gets no feedback.
		loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(userId, userToken));
		loginRequest.setCallback(new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				Log.i("TAG", "login live success," + "account:" + param.getAccount() + ",token:" + param.getToken());

				loginRequest = null;
				mSp.putLiveIsLogin(true);

				// 缓存云信用户信息
				LiveCache.setAccount(userId);
				// 信息提醒设置
				NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
				// 桌面提醒设置
				NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
				AudienceActivity.start(ActorActivity.this, roomId, url, yxUserId, userID);
			}

			@Override
			public void onFailed(int code) {
				loginRequest = null;
				// Codes 302 and 404 are logged as a wrong account or password. Any other code is
				// logged as it is.
				if (code == 302 || code == 404) {
					Log.d("TAG", "登录聊天室失败，账号或者密码错误！");
				} else {
					Log.d("TAG", "登录聊天室失败，code：" + code);
				}
			}

			@Override
			public void onException(Throwable exception) {
				loginRequest = null;
				Log.d("TAG", "登录聊天室异常：" + exception);
			}
		});
	}

	/**
	 * When the status will not log in again by itself, or is UNLOGIN, this clears the live cache
	 * and logs out. It also clears the stored live-login flag, so the next live click signs in
	 * again.
	 */
	Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

		@Override
		public void onEvent(StatusCode statusCode) {
			Log.d("TAG", "云信状态……………………statusCode：" + statusCode);
			if (statusCode.wontAutoLogin() || statusCode.toString().equals("UNLOGIN")) {
				Log.d("TAG","云信没有登录！……………………");
				LiveCache.clear();
				FlavorDependent.getInstance().onLogout();
				NIMClient.getService(AuthService.class).logout();
				
				mSp.putLiveIsLogin(false);
			}
		}
	};

	/**
	 * 注册/注销云信在线状态观察者
	 */
	private void registerObservers(boolean register) {
		// true adds userStatusObserver to the NIM online-status stream, and false removes it.
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
	}
}
