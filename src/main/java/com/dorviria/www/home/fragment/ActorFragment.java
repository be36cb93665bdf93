/*
 * Shows the home screen's artist list: a pull-to-refresh list whose header holds a banner pager,
 * eight category buttons and a horizontal list of news items. initViews builds the header and the
 * list; initData reads the banner bean from the arguments, sends the artist-page and news requests
 * and sets up the banners. Responses come back through httpSuccess, keyed by request code. Artist
 * pages are tracked by mPagerIndex and mLoadedPage: page 1 replaces the list and later pages
 * append to it. Banner, category, row and news clicks each pass a login check before opening
 * another activity.
 */
package com.dorviria.www.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actorlist.ActorGridActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeBannerListBean;
import com.dorviria.www.bean.HomeBannerListData;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.bean.NewBean;
import com.dorviria.www.bean.NewItemBean;
import com.dorviria.www.bean.UpdateBean;
import com.dorviria.www.find.about.WhatAboutActivity;
import com.dorviria.www.home.HomeListAdapter;
import com.dorviria.www.home.HomeNewAdapter;
import com.dorviria.www.home.activity.ActivityTemplate;
import com.dorviria.www.home.adapter.ViewPagerAdapter;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.view.HorizontalListView;
import com.dorviria.www.view.ScrollViewPager;
import com.my.utils.MySharedPreferences;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;

/**
 * 首页艺人列表
 */
public class ActorFragment extends BasisFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, Runnable,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Request codes tie each httpPost to its branch in httpSuccess and in the other http
	 * callbacks, so they must stay distinct.
	 */
	private static final int HTTP_LOCATION = 111;
	private static final int HTTP_NEW = 110;
	/** 修改坐标 */
	private static final int HTTP_UPDATE_XY = 112;
	/** 获取城市列表 */
	private static final int HTTP_CITY_LIST = 113;
    
	/** 版本更新 */
	public static final int HTTP_UPDATE = 115;

	/** 推荐艺人 */
	private static final int HTTP_ARTIST_LIST = 116;

	private HomeListAdapter mListAdapter;
	PullToRefreshListView mListView;

	HomeBannerListBean mListBean;
	LoginBean mLoginBean;

	ViewPagerAdapter mAdapter;

	/** HeadView */
	private View mHeadView;
	private HorizontalListView mHeadListView;

	private ScrollViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private MySharedPreferences mSharedPreferences;

	/**
	 * run() uses this handler to post itself again; onDestroy removes those posts.
	 */
	private Handler mHandler = new Handler();
	// 10分钟的重复间隔
	private static final int LOCATION_UPDATE_TIME = 10 * 60 * 1000;

	/**
	 * The context is not used. The caller must set arguments holding a HomeBannerListBean under
	 * "bean", because initData reads it and setBannerView uses its list.
	 */
	public static ActorFragment newInstance(Context context) {
		ActorFragment f = new ActorFragment();
		return f;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_actor);

		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_home_gridview, null);
		mHeadView.findViewById(R.id.home_mode_host).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_dancer).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_model).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_painter).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_photo).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_singer).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_music).setOnClickListener(this);
		mHeadView.findViewById(R.id.home_mode_actor).setOnClickListener(this);

		mHeadListView = (HorizontalListView) mHeadView
				.findViewById(R.id.home_new_actor_listview);
		mHeadListView.setOnItemClickListener(mNewOnItem);

		mViewPager = (ScrollViewPager) mHeadView
				.findViewById(R.id.viewpager);
		// The banner is half as tall as the screen is wide, e.g. 1080 pixels wide gives 540 pixels
		// tall.
		mViewPager.setLayoutParams(new FrameLayout.LayoutParams(
				BasisApp.mScreenWidth, BasisApp.mScreenWidth / 2));
		mIndicator = (CirclePageIndicator) mHeadView
				.findViewById(R.id.viewpager_indicator);

		// This is looked up in the activity's view tree rather than in mHeadView, so the content
		// set above must already be reachable from the activity here.
		mListView = (PullToRefreshListView) getActivity().findViewById(
				R.id.home_actor_listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);

		// The header is added here, before initData sets the adapter, which older ListView
		// versions require.
		mListView.getRefreshableView().addHeaderView(mHeadView);

		MyUtils.SetListViewRefreshMode(mListView);
	}



	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = LoginBean.getInstance();
		Bundle bundle = getArguments();
		mListBean = (HomeBannerListBean) bundle.getSerializable("bean");

		getArtist();
		getNews();

		mListAdapter = new HomeListAdapter(getActivity(), this);
		mListView.setAdapter(mListAdapter);
		setBannerView();

	}
	private void getNews() {
		HttpParams params = new HttpParams();
		httpPost(Constants.URL_HOME_NEW_LIST, params, NewBean.class, HTTP_NEW);
		
	}
	private NewBean mNewBean;
	private HomeNewAdapter homeNewAdapter;
	private void getArtist() {
		HttpParams params = new HttpParams();
		// "p" is the page number counted from 1; each page asks for 10 items.
		params.put("p", mPagerIndex);
		params.put("page_size", 10);
		httpPost(Constants.URL_HOME_ARTIST_LIST, params,
				NearActorListBean.class, HTTP_ARTIST_LIST);
	}

	NearActorListBean mActorListBean;

	/**
	 * mPagerIndex is the page last requested; mLoadedPage is the last page that returned items,
	 * and is 0 before any page has.
	 */
	private int mPagerIndex = 1;
	private int mLoadedPage = 0;

	

	

	/**
	 * Banner clicks need a login and an ad URL containing "http". A URL containing "act/" opens
	 * ActivityTemplate with the text after the first "act/" as act_id, so ".../act/42" gives "42".
	 * A URL containing "ask=" with text after it opens WhatAboutActivity. Any other URL does
	 * nothing.
	 */
	private void setBannerView() {
		mAdapter = new ViewPagerAdapter(getActivity(), mListBean.getList(),
				new ViewPagerAdapter.OnViewPagerListener() {
					@Override
					public void onClick(int position) {
						if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
							return;
						if (mListBean == null || mListBean.getList() == null)
							return;
						HomeBannerListData data = (HomeBannerListData) mListBean.getList().get(
								position);
						if (data == null
								|| TextUtils.isEmpty(data.getAd_url())
								|| !data.getAd_url().contains("http")) {
							return;
						}
						 String url = data.getAd_url();
		                if (url.contains("act/")) {
		                	String[] str = url.split("act/");
		                	if(str.length>1){
		                		String act_id = str[1];
		                		ActivityTemplat(act_id);
		                		
		                	}
		                	return;
		                }
		                if(url.contains("ask=")){
		                	String[] str = url.split("ask=");
		                	if(str.length>1){
		                		gotoWhatAbout();
		                	}
		                	return;
		                }

					}
				});
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		// The pager starts at the banner count times 200, e.g. item 600 for three banners; with no
		// banners it starts at 0.
		mViewPager.setCurrentItem(mListBean.getList().size() * 200);
	}
	void gotoWhatAbout(){
		Intent intent = new Intent(getActivity(),WhatAboutActivity.class);
		startActivity(intent);
	}
	void ActivityTemplat(String act_id){
		
		Intent intent = new Intent(getActivity(),ActivityTemplate.class);
		intent.putExtra("act_id", act_id);
		startActivity(intent);
	}

	

	/**
	 * mActorListBean must already be set, which httpSuccess ensures before calling this.
	 */
	void setGrid() {
		mListAdapter.setTBean(mActorListBean.getList());
	}

	/**
	 * Holds the list index read from the tag of the last ll_left or ll_right view clicked.
	 */
	private int mClickPosition = -1;

	@Override
	public void httpSuccess(int what, Object result) {
		// Each result is cast to the bean class that was given to httpPost for that code.
		switch (what) {
		case HTTP_NEW:
			mNewBean = (NewBean) result;
			homeNewAdapter = new HomeNewAdapter(
					getActivity());
			homeNewAdapter.setTBean(mNewBean.getList());
			mHeadListView.setAdapter(homeNewAdapter);
			
			
			break;
		case HTTP_LOCATION:
			HomeCityListData data = (HomeCityListData) result;
			if (data != null) {
				BasisApp.mCityData = data;
				BasisApp.mCityData.save();
			}
			break;
		case HTTP_UPDATE:
			mSharedPreferences.putCheckUpdated(true);
			UpdateBean beanUpdate = (UpdateBean) result;
			beanUpdate.checkUpdate(mContext, false);
			break;
		case HTTP_ARTIST_LIST:
			// The refresh is ended before the page is checked, so it stops even when the page is
			// empty.
			mListView.onRefreshComplete();
			NearActorListBean bean = (NearActorListBean) result;
			// A null or empty page leaves the list, the mode and mLoadedPage unchanged, so the
			// next pull-up asks for the same page again.
			if (bean != null && bean.getList() != null
					&& bean.getList().size() != 0) {
				mLoadedPage = mPagerIndex;
				if (mPagerIndex == 1) {
					mActorListBean = bean;
				} else {
					mActorListBean.getList().addAll(bean.getList());
				}
				// With a count of 25, two pages (20 items) keep both pull directions; after the
				// third page all 25 are loaded, and only pull-down refresh remains.
				if (mActorListBean.getList().size() >= mActorListBean
						.getCount()) {
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				setGrid();
			}
			break;
		}
	}
	
	@Override
	public boolean httpResult(int what, Object obj) {
		return super.httpResult(what, obj);
	}
	
	@Override
	public boolean httpStart(int what) {
		// The coordinate and city-list codes skip BasisFragment's start handling and report true.
		if (what == HTTP_UPDATE_XY || what == HTTP_CITY_LIST)
			return true;
		else
			return super.httpStart(what);
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Ends the refresh so a failed request does not leave the list stuck in its refreshing
		// state.
		mListView.onRefreshComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		mListView.onRefreshComplete();
	}

	@Override
	public boolean httpStop(int what) {
		mListView.onRefreshComplete();
		// The refresh is ended for every code; HTTP_UPDATE_XY returns true without calling the
		// base class.
		return what == HTTP_UPDATE_XY ? true : super.httpStop(what);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to page 1 makes httpSuccess replace the list instead of appending to it; the
		// news row is reloaded too.
		mPagerIndex = 1;
		getArtist();
		getNews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page follows the last page that loaded, so a failed page is asked for again.
		mPagerIndex = mLoadedPage + 1;
		getArtist();
	}

	@Override
	public void run() {
		// Each run only schedules the next one ten minutes later, so the loop starts only once
		// something posts this runnable.
		mHandler.postDelayed(this, LOCATION_UPDATE_TIME);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 2 maps to item 0. Clicks on the two headers, or past the end of the list,
		// return before the login check.
		if (mActorListBean == null || mActorListBean.getList() == null
				|| position - 2 < 0
				|| position - 2 >= mActorListBean.getList().size())
			return;
		if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
			return;
		Intent intent = new Intent(getActivity(), ActorActivity.class);
		// 列表前有两个头部视图
		intent.putExtra("bean",
				(Serializable) mActorListBean.getList().get(
						position - 2));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each category button checks the login and then opens ActorGridActivity with its own code
		// string; if the check fails, nothing else happens.
		switch (v.getId()) {
		case R.id.home_mode_model:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "2");
			break;
		case R.id.home_mode_singer:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "9");

			break;
		case R.id.home_mode_photo:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "3");

			break;
		case R.id.home_mode_dancer:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "8");

			break;
		case R.id.home_mode_painter:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "6");

			break;
		case R.id.home_mode_host:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "5");

			break;
		case R.id.home_mode_music:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "4");
			break;
		case R.id.home_mode_actor:
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			ActorGridActivity.toActivity(getActivity(), "7");

			break;

		case R.id.ll_left:
			// The clicked view's tag must be an Integer index into mActorListBean's list; it is
			// stored before the login check.
			mClickPosition = (Integer) v.getTag();
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("bean",
					(Serializable) mActorListBean.getList()
							.get(mClickPosition));
			startActivity(intent);
			break;
		case R.id.ll_right:
			mClickPosition = (Integer) v.getTag();
			if (!LoginActivity.toLoginIfNotLogin(getActivity(), 0))
				return;
			intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("bean",
					(Serializable) mActorListBean.getList()
							.get(mClickPosition));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * News items open ActorActivity by user id rather than by bean. position indexes mNewBean's
	 * list directly, because this horizontal list has no header rows.
	 */
	AdapterView.OnItemClickListener mNewOnItem=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (LoginActivity.toLoginIfNotLogin(getActivity(), 0)) {
				Intent intent = new Intent(getActivity(), ActorActivity.class);
				intent.putExtra("actorId",
						((NewItemBean) mNewBean.getList().get(position)).getUserId());
				startActivity(intent);
			}
			
		
		}

	};
	
}
