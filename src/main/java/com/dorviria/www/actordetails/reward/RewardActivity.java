/*
 * Shows one photo from an album list passed in by intent, with its paged reward ranking, its
 * comments, a praise toggle, comment posting and a reward payment flow. initViews binds the views
 * and the scroll listener; initData reads the "images", "position" and "actorId" extras, builds
 * the pager and requests the first reward page. Every server call goes through httpPost with a
 * request code, and the reply comes back to httpSuccess or httpFailure, which switch on that code.
 * mPos picks the image that every request is about, and mPagerIndex tracks the ranking page. A
 * payment runs in order: own user info, then the pay dialog, then the reward order, then the
 * Alipay or WeChat step, which needs the reward id from mPayBean.
 */
package com.dorviria.www.actordetails.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.onPraiseListener;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ImageRewardCommItemBean;
import com.dorviria.www.bean.ImageRewardListBean;
import com.dorviria.www.bean.ImageRewardRankingItemBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PayWeixinBean;
import com.dorviria.www.bean.PhotoalbumImageItemBean;
import com.dorviria.www.bean.PhotoalbumImageListBean;
import com.dorviria.www.bean.RewardPayBean;
import com.dorviria.www.find.friend.FriendListAdapter;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.ViewPagerScrollView;
import com.dorviria.www.wxapi.WXPayEntryActivity;
import com.my.utils.IntentUtils;

import java.util.ArrayList;

/**
 * Also acts as the listener for the title and icon clicks, reply clicks inside comment rows,
 * comment list item clicks and clicks on names in comments.
 */
public class RewardActivity extends BasisActivity implements View.OnClickListener,
		FriendListAdapter.OnCommentListener, AdapterView.OnItemClickListener, RewardCommAdapter.OnNameSelectedListener {

	/**
	 * Each httpPost passes one of these codes as "what", and httpSuccess/httpFailure dispatch on
	 * it, so the values must stay distinct.
	 */
	private final static int HTTP_REWARD_LIST = 213; // 获取赏金列表
	private final static int HTTP_REWARD_COMMENT = 245; // 评论
	private final int HTTP_REWARD_PAY = 333; //支付
	
	private final static int HTTP_IMAGE_PRAISE = 12;// 用户点赞
	private final static int HTTP_IMAGE_PRAISE_DEL = 13;// 用户取消点赞
	private final static int HTTP_USER_INFO = 56; //获取他人用户信息，跳转
	private final static int HTTP_USERINFO = 246; //获取自己的用户信息
	private final static int HTTP_PAY_WEIXIN = 256; //获取微信支付参数

	/**
	 * When a result comes back with this request code, onActivityResult closes the comment popup
	 * if it is showing.
	 */
	public static final int REQUEST_NAME = 3;

	private ExpandListView mLVReward, mLVComment;
	private TextView mCommentNumber, mPraiseNumber;
	private RewardListAdapter mRewardListAdapter;
	private RewardCommAdapter mCommentListAdapter;
	private ViewPager mViewPager;
	private RewardViewPagerAdapter mViewPagerAdapter;
	private PopComment mPopComment;
	private PopShare mPopShare;
	private PhotoalbumImageListBean mPhotoListBean;
	private ImageRewardListBean mRewardListBean;
	private ImageView mPraiseLove;
	private RewardPayBean mPayBean; //赏金支付
	
	/**
	 * Index into mPhotoListBean's list of the image on screen; alph_id for praise, comment, reward
	 * list and payment requests is read from this entry.
	 */
	private int mPos = 0;
	/**
	 * 1-based ranking page. A response for page 1 replaces the held list, and any later page is
	 * appended to it.
	 */
	private int mPagerIndex = 1;
	/**
	 * -1 means the next comment is top-level; otherwise it is the index in the held comment list
	 * of the comment being replied to.
	 */
	private int mClickPosition = -1;
	/**
	 * Counts ACTION_MOVE events since the last qualifying ACTION_UP, so a plain tap (no moves)
	 * never loads a page.
	 */
	private int index = 0;
	/**
	 * Set in the pay dialog callback and read again when the order returns and when the failure
	 * dialog retries.
	 */
	private int mPayType; //0余额 1支付宝 2微信
	/**
	 * Kept so a failed balance payment can be resubmitted with the same amount.
	 */
	private String mMoney; //赏金金额
	private LinearLayout.LayoutParams leftParams;

	/**
	 * Read once when the activity object is built; the pager height is scaled from this width.
	 */
	int imageWidth = BasisApp.mScreenWidth;

	private String mActorId;
	private ViewPagerScrollView mScrollView;

	

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_reward);
		setTitleLeftButton(null);
		setTitleRightButton(R.drawable.ic_more_white, this);
		setTitle("赏金");

		mLVReward = (ExpandListView) findViewById(R.id.listview_reward);
		mLVComment = (ExpandListView) findViewById(R.id.listview_comment);

		mLVReward.setOnItemClickListener(mLVRewardItemClick);
		mLVComment.setOnItemClickListener(this);
		findViewById(R.id.iv_photo_reward_comment).setOnClickListener(this);
		findViewById(R.id.iv_photo_reward).setOnClickListener(this);

		mPraiseLove = (ImageView) findViewById(R.id.reward_praise_love_iv);
		mPraiseLove.setOnClickListener(this);
		mPraiseNumber = (TextView) findViewById(R.id.praise_number);
		mPraiseNumber.setOnClickListener(this);
		mCommentNumber = (TextView) findViewById(R.id.comment_number);
		mCommentNumber.setOnClickListener(this);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager_reward);
		mScrollView = (ViewPagerScrollView)findViewById(R.id.ViewPagerScrollView1);
		// Must run after mScrollView is found, since the listener is installed on it.
		scrollViewControl();
	}
	/** 
	 * 对ViewPagerScrollView的滚动事件进行监听
	 * 当ScrollView滑动到最底部,并且ScrollView滑动的距离大于0的时候将加载下一页
	 */
	private void scrollViewControl(){
		// Returns false at the end, so the scroll view still handles every event itself and
		// scrolls normally.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
			public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())  
                {  
                case MotionEvent.ACTION_UP:  
                    break;  
                case MotionEvent.ACTION_MOVE:  
                	index++;
                    break;  
                default:  
                    break;  
                }  
                // 判断是否是抬起事件，并且之前是否有滑动  
                if (event.getAction() == MotionEvent.ACTION_UP && index > 0){  
                	index = 0;
                    View view = (View) ((ViewPagerScrollView)v).getChildAt(0);
                     // 滚动到底    
                    if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight())  {    
                    	// Bottom check example: child measured 2000 px, view 800 px high, scrollY
                    	// 1200 gives 2000 <= 2000, so the next page is requested.
                    	mPagerIndex++;
                    	getReward();
                    }    
                      
                }  
                return false;  
			}  
        }); 
	}
	/**
	 * Opens the profile of a ranking entry: it requests that user's info, and the HTTP_USER_INFO
	 * reply starts ActorActivity.
	 */
	AdapterView.OnItemClickListener mLVRewardItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The click position is used directly as an index into the held ranking list.
			ImageRewardRankingItemBean bean = mRewardListBean.getList().get(position);
			HttpParams parmas = new HttpParams();
			parmas.put("user_id", bean.getUserId());
			httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class,
					HTTP_USER_INFO);
			
		}
	};

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		mRewardListAdapter = new RewardListAdapter(this);
		mLVReward.setAdapter(mRewardListAdapter);

		mCommentListAdapter = new RewardCommAdapter(this);
		mLVComment.setAdapter(mCommentListAdapter);
		mCommentListAdapter.setOnCommentListener(this);
		mCommentListAdapter.setOnNameSelectedListener(this);

		mPhotoListBean = (PhotoalbumImageListBean) getIntent()
				.getSerializableExtra("images");
		mPos = getIntent().getIntExtra("position", 0);
		mActorId = getIntent().getStringExtra("actorId");
		// Precondition: the "images" extra must hold a list with an entry at "position" (default
		// 0), because the heart state is read from it here.
		mPraiseLove.setSelected(mPhotoListBean.getList().get(mPos)
				.getIsPraise());

		// The height and the pager are set before the first request, and both read mPos.
		setViewPagerHeight();
		setViewPager();
		getReward();

		// getReward is asynchronous, so this runs while mRewardListBean is still null and shows
		// the refresh view until a reply arrives.
		setEmptyView();

		// Receives the WeChat payment outcome; it is unregistered in onDestroy.
		WXPayEntryActivity.registerReceiver(this, mWXPayReceiver);

	}

	/**
	 * The refresh view is hidden once a held bean with a non-null list exists, even if that list
	 * is empty.
	 */
	private void setEmptyView() {
		if (mRewardListBean != null && mRewardListBean.getList() != null) {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap restarts from page 1, so the reply replaces whatever was held.
							mPagerIndex = 1;
							getReward();
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WXPayEntryActivity.unregisterReceiver(this, mWXPayReceiver);
	}

	/**
	 * Requests one ranking page for the current image; the reply is handled under
	 * HTTP_REWARD_LIST.
	 */
	private void getReward() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("alph_id", mPhotoListBean.getList().get(mPos)
				.getAlphId());
		httpParams.put("p", mPagerIndex);
		// The page size of 6 matches the threshold of 6 in the HTTP_REWARD_LIST handler.
		httpParams.put("page_size", "6");
		httpPost(Constants.URL_IMAGE_REWARD_LIST, httpParams,
				ImageRewardListBean.class, HTTP_REWARD_LIST);
	}

	/**
	 * 刷新界面
	 */
	private void onRefresh() {
		// Resets paging and the reply target so the reload starts clean for the current mPos.
		mPagerIndex = 1;
		mClickPosition = -1;

		if (mRewardListBean != null) {
			if (mRewardListBean.getList() != null) {
				// Clears the held lists in place, then drops the bean and clears both adapters, so
				// nothing from the previous image stays on screen.
				mRewardListBean.getList().clear();
			}
			if (mRewardListBean.getComment() != null) {
				mRewardListBean.getComment().clear();
			}
		}
		// The content block stays hidden until the reload reply decides whether to show it.
		findViewById(R.id.reward_content_layout).setVisibility(View.GONE);
		mPraiseLove.setSelected(mPhotoListBean.getList().get(mPos)
				.getIsPraise());

		mRewardListBean = new ImageRewardListBean();
		mRewardListAdapter.setTBean(null);
		mCommentListAdapter.setTBean(null);

		getReward();
	}

	/**
	 * 修改ViewPager的高度
	 */
	private void setViewPagerHeight() {
		// Runs only when both stored dimensions are non-zero, which avoids dividing by zero.
		// Example: imageWidth 1080, height 1000, width 750 gives 1080 * 1000 / 750 = 1440 px.
		if (mPhotoListBean.getList().get(mPos).getAlph_image_height() != 0
				&& mPhotoListBean.getList().get(mPos).getAlph_image_width() != 0) {
			// Integer multiply then divide, so the fraction is dropped before the float conversion
			// and Math.round has nothing to round.
			float Hp = imageWidth
					* mPhotoListBean.getList().get(mPos)
							.getAlph_image_height()
					/ mPhotoListBean.getList().get(mPos)
							.getAlph_image_width();
			leftParams = new LinearLayout.LayoutParams(imageWidth, Math.round(Hp));
			mViewPager.setLayoutParams(leftParams);
		}
	}

	/**
	 * Without a photo list there is nothing to page through, so the pager stays empty.
	 */
	private void setViewPager() {
		if (mPhotoListBean == null || mPhotoListBean.getList() == null) {
			return;
		}
		mViewPagerAdapter = new RewardViewPagerAdapter(mPhotoListBean.getList());
		mViewPager.setAdapter(mViewPagerAdapter);
		// Opens on the photo the caller chose.
		mViewPager.setCurrentItem(mPos);

		mViewPagerAdapter.setOnViewPagerListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter puts each page's position in its view tag. All image URLs are
				// collected so the scanner can page through the whole album from that photo.
				int pos = (Integer) v.getTag();
				ArrayList<String> photos = new ArrayList<String>();
				for (int i = 0; i < mPhotoListBean.getList().size(); i++) {
					photos.add(mPhotoListBean.getList().get(i).getAlphImage());
				}
				PhotoScanActivity.toImgScanActivityt(RewardActivity.this,
						photos, pos);
			}
		});

		// Swiping changes the photo the whole screen is about.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// mPos is updated first because setViewPagerHeight and onRefresh both read it.
				mPos = pos;
				setViewPagerHeight();
				onRefresh();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Fetches the user's own account before a reward; the pay dialog is built from this reply
	 * under HTTP_USERINFO.
	 */
	private void getUserInfo(){
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_GET_USERINFO, httpParams, LoginBean.class,
				HTTP_USERINFO);
	}
	

	@Override
	public void onBackPressed() {
		// Back first closes an open share popup and only leaves the screen when none is showing.
		if (mPopShare != null && mPopShare.isShowing()) {
			mPopShare.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_right:
			// The share popup is rebuilt on each tap from the current photo's id, owner name and
			// image.
			mPopShare = new PopShare(this, PopShare.SHARE_FROM.SHARE_REWARD,
					mPhotoListBean.getList().get(mPos).getAlphId(), mPhotoListBean.getList().get(mPos)
					.getUserName() + "的赏金主页", "我分享了"+mPhotoListBean.getList().get(mPos)
					.getUserName()+"赏金主页给你，上传照片得赏金90%的模特艺人都得到赏金，百万粉丝等着你先到先得！",
					mPhotoListBean.getList().get(mPos).getAlphImage());
			mPopShare.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.reward_praise_love_iv:
			onLoveClick(v);
			break;
		case R.id.iv_photo_reward_comment://回复主评论
			// -1 makes the success handler treat the new comment as top-level, with no member
			// name.
			mClickPosition = -1;
			popComment(null, null);
			break;
		case R.id.praise_number:
			praiseComment("praise");
			break;
		case R.id.comment_number:
			praiseComment("comment");
			break;
		case R.id.iv_photo_reward://赏金按钮
			// The pay dialog is not opened here; it appears only after the user info request
			// succeeds.
			getUserInfo();
			break;
		default:
			break;
		}
	}
	/**
	 * 赞和评论
	 * @param reward "praise" 赞，"comment" 评论
	 */
	private void praiseComment(String reward){
		// Opens the full praise or comment list for the current photo; the mode string tells
		// RewardCommentActivity which one.
		Intent intent = new Intent(RewardActivity.this, RewardCommentActivity.class);
		intent.putExtra("reward", reward);
		intent.putExtra("alph_id", mPhotoListBean.getList().get(mPos).getAlphId());
		startActivity(intent);
	}

	/**
	 * Called after a praise or unpraise succeeds, when it is set.
	 */
	private onPraiseListener mPraiseListener;

	private void onLoveClick(View v) {
		// Requests go out only when toLoginIfNotLogin returns true.
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", LoginBean.getInstance().getUser_id());
			httpParams.put("alph_id", mPhotoListBean.getList().get(mPos)
					.getAlphId());
			httpParams.put("artist_id", mActorId);
			// The image's current flag picks the request: remove the praise if it is set, add one
			// otherwise. The icon changes only when the reply succeeds.
			if (mPhotoListBean.getList().get(mPos).getIsPraise()) {
				httpPost(Constants.URL_USER_IMAGE_PRAISE_DEL, httpParams,
						HTTP_IMAGE_PRAISE_DEL);
			} else {
				httpPost(Constants.URL_USER_IMAGE_PRAISE, httpParams,
						HTTP_IMAGE_PRAISE);
			}
		}
	}

	@Override
	public void httpSuccess(int what, Object obj) {
		// Each case handles the reply to the request code that was passed to httpPost.
		switch (what) {
		case HTTP_PAY_WEIXIN:
			// Hands the server's payment parameters to PayUtil. The outcome arrives later as a
			// broadcast to mWXPayReceiver.
			PayWeixinBean wxBean = (PayWeixinBean) obj;
			PayUtil.getInstance(this).wxPay(wxBean.getAppid(),
					wxBean.getMchId(), wxBean.getPrepayId(), wxBean.getNonceStr());
			break;
		case HTTP_IMAGE_PRAISE://赞
			// Stores "1" on the current image's praise flag and selects the heart, so the next tap
			// sends a removal.
			mPhotoListBean.getList().get(mPos).setIsPraise("1");
			mPraiseLove.setSelected(true);
			if (mPraiseListener != null) {
				mPraiseListener.add();
			}
			// Only a new praise sends this broadcast; a removal does not.
			IntentUtils.sendBrocastAction(mContext, "momo_user_update");
			// Reloads from page 1, so the held list is replaced rather than appended.
			mPagerIndex = 1;
			getReward();
			break;
		case HTTP_IMAGE_PRAISE_DEL://取消赞
			mPhotoListBean.getList().get(mPos).setIsPraise("2");
			mPraiseLove.setSelected(false);
			if (mPraiseListener != null) {
				mPraiseListener.cancel();
			}
			mPagerIndex = 1;
			getReward();
			break;
		case HTTP_REWARD_LIST: // 获取赏金列表
			// The counts are applied from every reply, whatever page it is for.
			ImageRewardListBean mListBean = (ImageRewardListBean) obj;
			
			// The content block is hidden only when there are no comments and no praises.
			if(mListBean.getComment_num() == 0 && mListBean.getPraise_count() == 0){
				findViewById(R.id.reward_content_layout).setVisibility(View.GONE);
			}else{
				findViewById(R.id.reward_content_layout).setVisibility(View.VISIBLE);
			}
			
			// Only 6 comments are shown inline. Example: 10 comments gives "查看其他4条评论" (4 more),
			// and 6 or fewer hides the link.
			if (mListBean.getComment_num() > 6) {
				mCommentNumber.setVisibility(View.VISIBLE);
				mCommentNumber.setText("查看其他" + (mListBean.getComment_num() - 6)
						+ "条评论");
			} else {
				mCommentNumber.setVisibility(View.GONE);
			}
			mPraiseNumber.setText(mListBean.getPraise_count() + "赞");
			// The comments from each reply replace the adapter's comments; they are not appended.
			mCommentListAdapter.setTBean(mListBean.getComment());

			if (mListBean != null && mListBean.getList() != null
					&& mListBean.getList().size() != 0) {
				// Page 1 keeps the whole reply bean, counts and comments included, and later pages
				// add only their ranking entries to it.
				if (mPagerIndex == 1) {
					mRewardListBean = mListBean;
				}else{
					mRewardListBean.getList().addAll(mListBean.getList());
				}

				mRewardListAdapter.setData(mRewardListBean.getList());
				setEmptyView();

				mRewardListAdapter.notifyDataSetChanged();
			} else {
				// An empty page 1 still keeps the reply, so the comments above can be used, and
				// clears the ranking adapter. An empty later page changes nothing.
				if (mPagerIndex == 1) {
					mRewardListBean = mListBean;
					mRewardListAdapter.setTBean(null);
				}
				setEmptyView();
			}
			break;
		case HTTP_REWARD_COMMENT: // 评论
			showToast("评论成功");

			// Builds the new comment locally from the text saved in popComment and the current
			// user, rather than reloading the list.
			ImageRewardCommItemBean commentBean = new ImageRewardCommItemBean();
			commentBean.setRecoContent(mStrCommContent);
			commentBean.setMemberId(BasisApp.getUserId_2());
			commentBean.setUserName(BasisApp.mUserBean.getUserName());

			// For a reply, the replied-to author's name is copied from the comment at
			// mClickPosition.
			if (mClickPosition != -1) {
				ImageRewardCommItemBean commentedBean = mRewardListBean
						.getComment().get(mClickPosition);
				commentBean.setMemberName(commentedBean.getUserName());
			}

			// Needs mRewardListBean and its comment list to exist; popComment creates the bean if
			// it is missing.
			mRewardListBean.getComment().add(commentBean);
			mCommentListAdapter.setTBean(mRewardListBean.getComment());
			if (mLVComment.getVisibility() != View.VISIBLE) {
				mLVComment.setVisibility(View.VISIBLE);
			}
			mCommentListAdapter.notifyDataSetChanged();
			break;
		case HTTP_USERINFO://获取自己的账户信息
			// The fresh account data is saved before the pay dialog uses it.
			LoginBean loginBean = (LoginBean)obj;
			loginBean.save();
			RewardPayDialog dialog = new RewardPayDialog(RewardActivity.this, loginBean, new RewardPayDialog.OnRewardListener() {
				@Override
				public void onDefine(String money, int type) {
					// Type and amount are stored first because balancePay and the later order
					// reply both read them. Every type places its order through balancePay.
					mPayType = type;
					mMoney = money;
					switch (mPayType) {
					case 0://余额支付
						balancePay(money);
						break;
					case 1: //支付宝
						balancePay(money);
						break;
					case 2: //微信
						balancePay(money);
						break;
					default:
						break;
					}
				}
			});
			dialog.show();
			break;
		case HTTP_REWARD_PAY://赏金支付下单
			// The order result is kept so the payment step and a retry can use its reward id and
			// amount.
			mPayBean = (RewardPayBean)obj;
			switch (mPayType) {
			// A balance payment is finished by the order itself, so success is shown and the page
			// reloads.
			case 0://余额支付
				dialogResult(true);
				onRefresh();
				break;
			case 1: //支付宝
				// Alipay and WeChat still need the external payment, keyed by the reward id from
				// the order.
				alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
				break;
			case 2: //微信
				weixinPay(mPayBean.getRewardId());
				break;
			default:
				break;
			}
			break;
		case HTTP_USER_INFO:
			// Shared by ranking clicks and comment name clicks; both open the returned user's
			// profile.
			NearActorItemBean actorItemBean = (NearActorItemBean) obj;
			Intent intent = new Intent(this, ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void httpFailure(int what, Object obj) {
		switch (what) {
		case HTTP_REWARD_PAY:
			// Only a failed balance order gets the retry dialog; other failures here show nothing.
			if (mPayType == 0) {
				dialogResult(false);
			}
			break;
		default:
			super.httpFailure(what, obj);
			break;
		}
	}


	/**
	 * 赏金支付成功、失败的提示
	 */
	private void dialogResult(boolean result) {
		// The success dialog's right button opens sharing. The failure dialog's right button
		// resubmits a balance order with mMoney or retries Alipay with the stored order; type 2
		// has no retry branch.
		RewardRusultDialog dialog = null;
		if (result) {

			dialog = new RewardRusultDialog(RewardActivity.this, "提示",
					"打赏成功，多谢了", "确认", "分享",
					new RewardRusultDialog.OnDeleteListener() {
							
						@Override
						public void onRightBtn() {
							mPopShare = new PopShare(RewardActivity.this, PopShare.SHARE_FROM.SHARE_REWARD,
									mPhotoListBean.getList().get(mPos).getAlphId(), mPhotoListBean.getList().get(mPos)
									.getUserName() + "的赏金主页", "我分享了"+mPhotoListBean.getList().get(mPos)
									.getUserName()+"赏金主页给你，上传照片得赏金90%的模特艺人都得到赏金，百万粉丝等着你先到先得！",
									mPhotoListBean.getList().get(mPos).getAlphImage());
							mPopShare.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
						}

						@Override
						public void onLeftBtn() {}
					});
		} else {

			dialog = new RewardRusultDialog(RewardActivity.this, "提示",
					"打赏失败", "放弃", "重新支付",
					new RewardRusultDialog.OnDeleteListener() {
							
						@Override
						public void onRightBtn() {
							switch (mPayType) {
							case 0://余额支付
								balancePay(mMoney);
								break;
							case 1: //支付宝
								alipay(mPayBean.getRewardId(),mPayBean.getRewardMoney());
								break;
							default:
								break;
							}
						}

						@Override
						public void onLeftBtn() {}
					});
		}

		if (dialog != null) {
			dialog.show();
		}
	}
	/**
	 * 提交赏金支付订单
	 */
	private void balancePay(String money){
		// Refuses the order when the current photo or its alph_id is missing.
		if (mPhotoListBean == null || mPhotoListBean.getList() == null || mPhotoListBean.getList().size() < mPos
				|| TextUtils.isEmpty(mPhotoListBean.getList().get(mPos).getAlphId())) {
			showToast("图片错误！");
			return;
		}
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("alph_id", mPhotoListBean.getList().get(mPos).getAlphId());
		// Balance sends pay_type "1". Other types send pay_type "2" plus pay_way, e.g. Alipay
		// sends pay_type "2", pay_way 1.
		if(mPayType == 0){
			httpParams.put("pay_type", "1");
		}else{
			httpParams.put("pay_type", "2");
			httpParams.put("pay_way", mPayType);//1为支付宝支付，2为微信支付
		}
		httpParams.put("money", money);
		httpPost(Constants.URL_REWAED_PAY, httpParams,
				RewardPayBean.class, HTTP_REWARD_PAY);
	}
	
	
	private void alipay(String orderId, String money) {
		// Loading is shown before the payment starts, and both callbacks hide it.
		showLoading();
		PayUtil.getInstance(RewardActivity.this).aliPay(orderId,
				"模模-发现身边的艺人",
				"打赏了"+money, money,
				Constants.URL_ALIPAY_NOTIFY_REWARD, new AlipayUtil.OnAlipayListener() {

					@Override
					public void onSuccess() {
						hideLoading();
						dialogResult(true);
						onRefresh();
					}

					@Override
					public void onFailed() {
						hideLoading();
						dialogResult(false);
					}
				});
	}
	/**
	 * Any broadcast action other than the success action is treated as a failure.
	 */
	private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			hideLoading();
			// Success reloads the page so the new reward appears.
			if(intent.getAction().equals("action.weixin.pay.successed")){
				dialogResult(true);
				onRefresh();
			}else{
				dialogResult(false);
			}
		}
	};
	/**
	 * 微信支付
	 */
	private void weixinPay(String rewardId){
		// An empty reward id stops here with a toast, and no parameter request is sent.
		if(TextUtils.isEmpty(rewardId)){
			showToast("订单号错误！");
		}else{
			HttpParams httpParams = new HttpParams();
			httpParams.put("reward_id", rewardId);
			httpPost(Constants.URL_REWARD_PAY_WEIXIN, httpParams, 
					PayWeixinBean.class, HTTP_PAY_WEIXIN);
		}
	}

	/** 评论内容 */
	private String mStrCommContent;

	private void popComment(final String memberId, String toName) {
		String title = toName;
		// A top-level comment keeps the raw toName (null) as its title; a reply gets "回复name:" as
		// its title.
		if (!TextUtils.isEmpty(toName)) {
			title = "回复" + toName + ":";
		}
		mPopComment = new PopComment(this, title,
				new PopComment.onCommentListener() {

					@Override
					public void onComm(String content) {
						mStrCommContent = content;
						
						// Makes sure a bean exists so the comment success handler has somewhere to
						// add the new item.
						if (mRewardListBean == null) {
							mRewardListBean = new ImageRewardListBean();
						}
						comment(memberId, content);
					}
				});

		mPopComment.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 评论
	 * 
	 * @param memberId
	 *            回复评论者的userID
	 * @param content
	 *            评论内容
	 */
	private void comment(String memberId, String content) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("alph_id", mPhotoListBean.getList().get(mPos)
				.getAlphId());
		httpParams.put("content", content);
		// member_id is sent only for replies, which is what makes the server treat the comment as
		// a reply.
		if (!TextUtils.isEmpty(memberId)) {
			httpParams.put("member_id", memberId);
		}
		httpPost(Constants.URL_IMAGE_REWARD_COMMENT, httpParams,
				HTTP_REWARD_COMMENT);
	}

	@Override
	public void onClick(View view, int parentPosition, int childPosition) {
		// Stores the child index so the success handler can copy the replied-to author's name, and
		// takes the comment's user id as the reply target.
		mClickPosition = childPosition;
		ImageRewardCommItemBean bean = mRewardListBean.getComment().get(
				childPosition);
		popComment(bean.getUserId(), bean.getUserName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the comment list uses this listener; the ranking list has mLVRewardItemClick.
		switch (parent.getId()) {
		case R.id.listview_comment:
			mClickPosition = position;
			if (mRewardListBean != null && mRewardListBean.getComment() != null) {
				ImageRewardCommItemBean bean = mRewardListBean.getComment()
						.get(position);
				popComment(bean.getMemberId(), bean.getUserName());
			}
			break;
		}
	}

	@Override
	public void onFirstName(int parentPos, int position) {

		// Opens the profile of the comment author at this position through the HTTP_USER_INFO
		// request.
		ImageRewardCommItemBean bean = mRewardListBean.getComment().get(position);
		HttpParams parmas = new HttpParams();
		parmas.put("user_id", bean.getUserId());
		httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class,
				HTTP_USER_INFO);

		
	}

	@Override
	public void onSecondName(int parentPos, int position) {

	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_NAME:
			// Closing the popup here keeps it from still showing after the returned result.
			if (mPopComment != null && mPopComment.isShowing()) {
				mPopComment.dismiss();
			}
			break;
		}
	}
}
