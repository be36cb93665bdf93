/*
 * Shows the details page of one event, picked by the "act_id" intent extra. initViews reads that
 * id and binds the widgets, then initData sends two POST requests, one for banner images and one
 * for event details, each tagged with its own request code. httpSuccess uses that code to route
 * each result to the banner pager or to the text fields, so the two replies can arrive in either
 * order. The stored details bean also feeds the share popup, and the buttons open the sign-up,
 * vote, message and call screens for the same id.
 */
package com.dorviria.www.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.actordetails.reward.share.PopShare.SHARE_FROM;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActivityTemplateBean;
import com.dorviria.www.bean.HomeBannerListBean;
import com.dorviria.www.home.adapter.ViewPagerAdapter;
import com.dorviria.www.home.web.ModelDataActivity;
import com.dorviria.www.home.web.ModelVoteActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.me.photoalbum.DeleteDialog.OnDeleteListener;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.view.ScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class ActivityTemplate extends BasisActivity implements OnClickListener {
	/**
	 * Request codes sent with httpPost and passed back as "what" in httpSuccess; they must stay
	 * distinct so each reply reaches the right handler.
	 */
	private static final int HTTP_ACTIVITY_BANNER = 18;
	private static final int HTTP_ACTIVITY = 17;
	/**
	 * Set in initViews from the launching intent, so initViews must run before initData sends the
	 * requests; it is also forwarded to every screen this page opens.
	 */
	private String act_id;

	ViewPagerAdapter mAdapter;
	private ImageView mVote;
	private ImageView mSign;
	private ImageView mBtnOne;
	private View mBtnTwo;
	private ImageView mNews;
	private ImageView mPhone;
	private CirclePageIndicator mIndicator;
	private ScrollViewPager mViewPager;
	private TextView mTime;
	private TextView mAddress;
	private TextView mManNumber;
	private TextView mWomanNumber;
	private TextView mExplain;
	private HomeBannerListBean mListBean;
	private ActivityTemplateBean mActivityBean;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_template);
		setTitle(R.string.user_activity);
		setTitleLeftButton(R.drawable.ic_back_white, this);
		setTitleRightButton(R.drawable.ic_more_white, this);
		// If the extra is missing this stays null, and that null is what gets posted and
		// forwarded.
		act_id = getIntent().getStringExtra("act_id");
		initView();
	}

	private void initView() {
		mViewPager = (ScrollViewPager) findViewById(R.id.activity_template_viewpager);
		// Banner height is half the screen width, so a 1080-pixel-wide screen gets a 1080 x 540
		// pager.
		mViewPager.setLayoutParams(new LayoutParams(BasisApp.mScreenWidth, BasisApp.mScreenWidth / 2));
		mIndicator = (CirclePageIndicator) findViewById(R.id.activity_template_viewpager_indicator);
		mTime = (TextView) findViewById(R.id.tv_activity_template_time);
		mAddress = (TextView) findViewById(R.id.tv_activity_template_address);
		mManNumber = (TextView) findViewById(R.id.tv_activity_template_man_number);
		mWomanNumber = (TextView) findViewById(R.id.tv_activity_template_woman_number);
		mExplain = (TextView) findViewById(R.id.tv_activity_template_explain);
		mNews = (ImageView) findViewById(R.id.iv_activity_template_news);
		mNews.setOnClickListener(this);
		mPhone = (ImageView) findViewById(R.id.iv_activity_template_phone);
		mPhone.setOnClickListener(this);
		mBtnOne = (ImageView) findViewById(R.id.activity_template_one);
		mBtnOne.setOnClickListener(this);
		mBtnTwo = findViewById(R.id.activity_template_two);
		mSign = (ImageView) findViewById(R.id.activity_template_sign);
		mSign.setOnClickListener(this);
		mVote = (ImageView) findViewById(R.id.activity_template_vote);
		mVote.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		getBanner();
		getDate();
	}

	private void getBanner() {
		HttpParams parmas = new HttpParams();
		parmas.put("act_id", act_id);
		httpPost(HomeBannerListBean.ACTIVITY_BANNER, parmas, HomeBannerListBean.class, HTTP_ACTIVITY_BANNER);
	}

	private void getDate() {
		HttpParams parmas = new HttpParams();
		parmas.put("act_id", act_id);
		httpPost(Constants.URL_ACTIVITY_INFOR, parmas, ActivityTemplateBean.class, HTTP_ACTIVITY);
	}

	/**
	 * A null bean leaves every view as the layout defines it.
	 */
	private void setView(ActivityTemplateBean activityBean) {
		if (null != activityBean) {
			setTitle(activityBean.getAct_name());// 标题

			String ad_state = activityBean.getAd_state();
			// Only the exact string "1" shows the second button in place of the first; null or any
			// other value shows the first.
			if ("1".equals(ad_state)) {
				mBtnOne.setVisibility(View.GONE);
				mBtnTwo.setVisibility(View.VISIBLE);
			} else {
				mBtnOne.setVisibility(View.VISIBLE);
				mBtnTwo.setVisibility(View.GONE);
			}
			String man_state = activityBean.getMan_state();// 是否显示本场男女征名
			// Hides or shows the whole male/female count block, not just the two number fields.
			if ("1".equals(man_state)) {// 显示本场男女征名
				findViewById(R.id.tv_activity_template_number).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tv_activity_template_number).setVisibility(View.GONE);
			}

			mTime.setText(activityBean.getTime());
			mAddress.setText(activityBean.getPlace());
			mManNumber.setText(activityBean.getAct_male());
			mWomanNumber.setText(activityBean.getAct_female());
			mExplain.setText(activityBean.getContent());// 描述
		}
	}

	/**
	 * Runs only once the banner reply has arrived, since it needs the list from mListBean.
	 */
	private void setBannerView() {
		mAdapter = new ViewPagerAdapter(this, mListBean.getList());
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		// Starts far from page 0 so the user can also swipe backward. With 3 banners it opens at
		// item 600, and an empty list gives item 0.
		mViewPager.setCurrentItem(mListBean.getList().size() * 200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;
		case R.id.base_btn_right: // 分享
			// Sharing does nothing until the details reply has filled mActivityBean, because the
			// popup needs the event name.
			if (null == mActivityBean) {
				break;
			}
			PopShare popShare = new PopShare(this, SHARE_FROM.SHARE_ACTIVITY, act_id, mActivityBean.getAct_name(),
					"我分享了第二届“模模杯”全国人像摄影大赛的模模主页给你，模模-找模特上模模", "http://m.app.example/Public/Style/Wap/images/act_img.png");
			popShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		// 消息
		case R.id.iv_activity_template_news:
			// The conversation opens only when this call returns true.
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				JMessageUtils.toConvasationByUserId(mContext, getString(R.string.momo_id));
			}
			break;
		// 联系客服
		case R.id.iv_activity_template_phone:
			// The delete dialog serves here as a yes/no prompt. Its onDelete callback acts as the
			// "yes" that places the call.
			DeleteDialog dialog = new DeleteDialog(this, "提示", "是否联系客服", new OnDeleteListener() {

				@Override
				public void onDelete() {
					// ACTION_CALL dials straight away rather than opening the dialer, and it needs
					// the CALL_PHONE permission.
					Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.momo_phone)));
					startActivity(intent);
				}
			});
			dialog.show();
			break;
		case R.id.activity_template_one:
			// This opens the same screen as the sign-up button with the same id, but adds a scale
			// animation.
			Intent intentOne = new Intent(this, ModelDataActivity.class);
			intentOne.putExtra("act_id", act_id);
			startActivity(intentOne);
			overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
			break;
		// 提交报名信息
		case R.id.activity_template_sign:
			Intent intentSign = new Intent(this, ModelDataActivity.class);
			intentSign.putExtra("act_id", act_id);
			startActivity(intentSign);
			break;
		// 查看投票
		case R.id.activity_template_vote:
			Intent intentVote = new Intent(this, ModelVoteActivity.class);
			intentVote.putExtra("act_id", act_id);
			startActivity(intentVote);
			break;

		default:
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ACTIVITY:// 获取活动内容
			// The bean is kept after display so the share button can read the event name later.
			mActivityBean = ((ActivityTemplateBean) result);
			setView(mActivityBean);
			break;
		case HTTP_ACTIVITY_BANNER:// 获取轮播图
			mListBean = ((HomeBannerListBean) result);
			setBannerView();
			break;

		default:
			break;
		}
	}
}
