/*
 * Shows a home tab that combines a banner carousel, built from the "bean" argument, with a paged
 * grid of live hosts fetched from the hot-list endpoint. initViews wires the views and the
 * online-status observer, then initData requests page 1 and builds the banner. Each response
 * reaches httpSuccess, which replaces or extends mActorListBean and passes it to the grid adapter
 * through setGrid. Pull-down resets mPagerIndex to 1 and pull-up asks for the page after
 * mLoadedPage, so both counters are shared between the refresh callbacks and the response handler.
 * Tapping a host opens the user's own broadcast screen, or, after network checks and an optional
 * chat login, the audience screen.
 */
package com.dorviria.www.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeBannerListBean;
import com.dorviria.www.bean.HomeBannerListData;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.bean.UpdateBean;
import com.dorviria.www.find.about.WhatAboutActivity;
import com.dorviria.www.home.activity.ActivityTemplate;
import com.dorviria.www.home.adapter.ViewPagerAdapter;
import com.dorviria.www.live.NewsLiveAdapter;
import com.dorviria.www.live.activity.CreateLiveActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.ScrollViewPager;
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
import com.viewpagerindicator.CirclePageIndicator;

public class NewsFragment extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>,AdapterView.OnItemClickListener {
	/**
	 * Request tag for the hot-list call; the same value routes the response in httpSuccess and is
	 * accepted in httpStart.
	 */
	private static final int HTTP_LIVE_HOT = 166;
	private ViewPagerAdapter mAdapter;
	//Top 
	private ScrollViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	//更新
	public static final int HTTP_UPDATE = 115;
	
	private static Context context;
	/**
	 * Request code handed to toLoginIfNotLogin when a grid item is tapped.
	 */
	private  int REQUEST_LOGIN = 11;
	//Model
	HomeBannerListBean mListBean;
	
	private final static int HTTP_LOCATION = 111;
	private final static int HTTP_UPDATE_XY = 112;
	/**
	 * Page number sent as "p" in the next hot-list request; it starts at 1, pull-down sets it to 1
	 * and pull-up sets it to mLoadedPage + 1.
	 */
	private int mPagerIndex = 1;
	/**
	 * Last page whose response held at least one item; stays 0 until the first non-empty load.
	 */
	private int mLoadedPage = 0;
	
	ExpandGridView mGridView;
	PullToRefreshScrollView mScroView;
	NewsLiveAdapter  newsAdapter;
	
	/**
	 * Accumulated host list shown in the grid; it stays null until the first non-empty hot-list
	 * response arrives.
	 */
	NearActorListBean mActorListBean;
	private MySharedPreferences mSp;

	/**
	 * Pending chat login; set in loginChatRoom and set back to null by each of its three
	 * callbacks.
	 */
	private AbortableFuture<LoginInfo> loginRequest;

	/**
	 * 当前界面一般使用4个方法创建view
	 * onCreateView 当fragment创建view的时候调用
	 * setContentView() 定义跟布局
	 * initViews() 初始化views
	 * initData() 请求数据
	 */
	public static NewsFragment newInstance(Context context1) {
		context=context1;
		NewsFragment fragment=new NewsFragment();
		return fragment;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_news);
		mSp = new MySharedPreferences(getActivity());
		//viewpager-指示器
		mViewPager = (ScrollViewPager)getActivity().findViewById(R.id.viewpager);
		// Banner height is half the screen width, e.g. a 1080-pixel-wide screen gives a 1080x540
		// pager.
		mViewPager.setLayoutParams(new FrameLayout.LayoutParams(BasisApp.mScreenWidth, BasisApp.mScreenWidth/2)); 
		mIndicator = (CirclePageIndicator)getActivity().findViewById(R.id.viewpager_indicator);
		
		//主播信息
		mGridView = (ExpandGridView) getActivity().findViewById(R.id.home_news_gridview);
		mScroView = (PullToRefreshScrollView) getActivity().findViewById(R.id.home_news_scroview);
		//设置ScrollView的刷新模式
		MyUtils.SetListViewRefreshMode(mScroView);
		mScroView.setOnRefreshListener(this);
		mGridView.setOnItemClickListener(this);
		
		//已签约主播
	    newsAdapter = new NewsLiveAdapter(getActivity());
	    mGridView.setAdapter(newsAdapter);
		// Starts observing the chat SDK online status; onDestroyView passes false for the same
		// observer, so the two calls stay paired.
		registerObservers(true);
	}

	@Override
	public void onDestroyView() {
		registerObservers(false);
		super.onDestroyView();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// setBannerView reads mListBean.getList() directly, so the caller must supply this
		// argument with a list.
		mListBean = (HomeBannerListBean)getArguments().getSerializable("bean");
		getLiveData();
		setBannerView();
	}

	/**
	 * Requests page mPagerIndex with 20 items and type "2"; the reply arrives in httpSuccess under
	 * HTTP_LIVE_HOT.
	 */
	public void getLiveData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 20);
		httpParams.put("type", "2");
		
		httpPost(Constants.URL_HOME_HOT_LIST, httpParams, NearActorListBean.class, HTTP_LIVE_HOT);
	}
	
	//设置viewPager的轮播图片
	private void setBannerView() {
		// 设置Viewpager图片
		mAdapter = new ViewPagerAdapter(getActivity(), mListBean.getList(), new ViewPagerAdapter.OnViewPagerListener() {

			@Override
			public void onClick(int position) {
				// The banner tap only proceeds when toLoginIfNotLogin returns true.
				if(LoginActivity.toLoginIfNotLogin(getActivity(), 0)){
				if (null != mListBean && null != mListBean.getList()) {
					HomeBannerListData data =(HomeBannerListData) mListBean.getList().get(position);
					// Only URLs containing "http" are routed: text after "act/" becomes the
					// activity id, e.g. ".../act/42" opens ActivityTemplate with act_id "42", and
					// a URL with text after "ask=" opens WhatAboutActivity. Any other URL is
					// ignored.
					if (data!=null && !TextUtils.isEmpty(data.getAd_url()) && data.getAd_url().contains("http")) {
						String url = data.getAd_url();
						//活动
						if (url.contains("act/")) {
							String[] parts =url.split("act/");
							if (parts.length>1) {
								String act_id = parts[1];
								ActivityTemplat(act_id);
							}
						}
						else if (url.contains("ask=")) {
							String[] parts  =url.split("ask=");
							if(parts.length>1)
							{
								gotoWhatAbout();
							}
						}
					}
				}
			}
			}
		});
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		// The start item is the banner count times 200, e.g. 3 banners give item 600, a multiple
		// of the list size.
		mViewPager.setCurrentItem(mListBean.getList().size() * 200);
	}

	void gotoWhatAbout(){
		Intent intent = new Intent(getActivity(), WhatAboutActivity.class);
		startActivity(intent);
	}
	
	//活动
	void ActivityTemplat(String  act_id){
		Intent intent = new Intent(getActivity(), ActivityTemplate.class);
		intent.putExtra("act_id", act_id);
		startActivity(intent);
	}
	//已签约主播
	void setGrid(){
		// Hands the whole accumulated list to the adapter; the null branch only runs if initViews
		// did not already create it.
		if (newsAdapter == null) {
			newsAdapter = new NewsLiveAdapter(getActivity());
			newsAdapter.setTBean(mActorListBean.getList());
			mGridView.setAdapter(newsAdapter);
		} else {
			newsAdapter.setTBean(mActorListBean.getList());
			newsAdapter.notifyDataSetChanged();
		}
	}
	
	
	
	
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		// 定位-更新-城市数据
		case HTTP_LOCATION:
			HomeCityListData listData = (HomeCityListData) result;
			if (listData != null) {
				// Keeps the city list in the app-wide BasisApp.mCityData and persists it with
				// save().
				BasisApp.mCityData = listData;
				BasisApp.mCityData.save();
			}
			break;
		case HTTP_UPDATE://更新
			 // Records that an update check ran, then passes the result to UpdateBean.checkUpdate.
			 mSp.putCheckUpdated(true);
		    UpdateBean beanUpdate = (UpdateBean)result ;
			beanUpdate.checkUpdate(mContext , false);
			break;
		case HTTP_LIVE_HOT:
			// The spinner is stopped before the empty check, so an empty page still ends the
			// refresh.
			mScroView.onRefreshComplete();
			NearActorListBean listBean = (NearActorListBean)result;
			// An empty or failed page is ignored, and the next pull-up asks for that page again.
			if (null == listBean || null == listBean.getList() || 0 == listBean.getList().size()) {
				break;
			}
			// Only a non-empty page advances mLoadedPage, which the next pull-up builds on.
			mLoadedPage = mPagerIndex;
			if (mPagerIndex == 1) {
				// Page 1 replaces the list outright, so a pull-down drops the pages loaded before
				// it.
				mActorListBean  = (NearActorListBean)result;
			} else {
				// 更新
				mActorListBean.getList().addAll(listBean.getList());
			}
			// Pull-up is turned off once the list reaches the server's count, e.g. 40 items
			// against a count of 40 leaves only pull-down, while 20 against 40 keeps both
			// directions.
			if (mActorListBean.getList().size() >= mActorListBean.getCount()) {
				// 数据全部加载完，不可刷新
				mScroView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else {
				mScroView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			setGrid();//设置主播数据
			break;
		default:
			break;
		}
	}
	
	
	
	
	
	
	//--------------------------------------------上拉  下拉刷新ScrollView----------------------------------------
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down always restarts at page 1, and httpSuccess then replaces the list.
		mPagerIndex = 1;
		getLiveData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page number follows the last page that loaded. getLiveData() reads mPagerIndex when
		// it builds its parameters.
		mPagerIndex = mLoadedPage + 1;
		getLiveData();
	}
	
	//--------------------------------------------查看自己的权限  确认直播还是看直播------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		if (LoginActivity.toLoginIfNotLogin(getActivity(), REQUEST_LOGIN)){
			Log.e("坐标~", "||"+position);
			// The tapped position indexes mActorListBean directly, matching the grid because
			// setGrid gave the adapter that same list.
			String url =((NearActorItemBean) mActorListBean.getList().get(position)).getRtmpPullUrl();
			String roomID = String.valueOf(((NearActorItemBean) mActorListBean.getList().get(position)).getUserRoomNum());
			String YXUserID = ((NearActorItemBean) mActorListBean.getList().get(position)).getUserVcloudxId();
			String userID = ((NearActorItemBean) mActorListBean.getList().get(position)).getUserId();
			// A host whose id equals the logged-in user's id is sent to CreateLiveActivity instead
			// of the audience screen.
			if (BasisApp.getUserId_2().equals(userID)) {
				//用户自己就是主播
				Intent intent = new Intent(mContext, CreateLiveActivity.class);
				startActivity(intent);
				

			} else {
				// The hosting activity from getActivity() is used here for the network checks and
				// the dialog.
				if (LiveFragment.checkNetworkConnection(getActivity())){
					// Wi-Fi starts playback at once, mobile data asks for confirmation in a dialog
					// first, and no connection shows a toast.
					if (LiveFragment.isWifi(getActivity())){
						// The audience screen opens directly when the saved flag says the chat
						// login already succeeded; otherwise loginChatRoom logs in with the stored
						// credentials and opens it on success.
						if (mSp.isLiveIsLogin()) {
							AudienceActivity.start(getActivity(), roomID,url,YXUserID,userID);
						}else{
							loginChatRoom(mSp.getLiveUserId(), mSp.getLiveUserToken(), url, roomID, YXUserID, userID);
						}

					}else if (LiveFragment.isMobile(getActivity())) {
						DeleteDialog dialog = new DeleteDialog(getActivity(), "温馨提示:", "是否在没有开启WIFI下观看？", new DeleteDialog.OnDeleteListener() {

							@Override
							public void onDelete() {
								if (mSp.isLiveIsLogin()) {
									AudienceActivity.start(getActivity(), roomID,url,YXUserID,userID);
								}else{
									loginChatRoom(mSp.getLiveUserId(), mSp.getLiveUserToken(), url, roomID, YXUserID, userID);
								}


							}
						});
						dialog.show();
					}else{
						showToast("无网络,请检查网络是否开启！");
						return;
					}
				}else{
					showToast("无网络,请检查网络是否开启！");
					return;
				}
			}
			
			
		}
		
	}
	/**
	 * 1.登陆聊天室
	 * 2.跳转到观众界面播放  UI界面
	 *
	 * */
	//登陆聊天室
	private void loginChatRoom(String userId,String userToken,final String url,final String roomId,final String yxUserId,final String masterMomoId){
		// 登录
		loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(userId, userToken));
		loginRequest.setCallback(new RequestCallback<LoginInfo>() {
           
			@Override
			public void onSuccess(LoginInfo param) {
                Log.i("TAG", "login live success,account:" + param.getAccount());
                loginRequest = null;
                // The saved flag lets later taps skip this login; userStatusObserver clears it
                // when the SDK reports a logged-out state.
                mSp.putLiveIsLogin(true);
                LiveCache.setAccount(userId);
             // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                AudienceActivity.start(getActivity(), roomId,url,yxUserId,masterMomoId);
                
            }

			@Override
			public void onFailed(int code) {
				loginRequest = null;
				// Codes 302 and 404 are logged as a wrong account or password, any other code as a
				// plain failure.
				if (code == 302 || code == 404) {
                    Log.d("TAG", "登录聊天室失败，账号或者密码错误！");
                } else {
                    Log.d("TAG", "登录聊天室失败，code："+code);
                }
				
			}

			@Override
			public void onException(Throwable exception) {
				loginRequest = null;
				Log.d("TAG", "登录聊天室异常："+exception);
			}
		});



	}

	//-----------------------------云信--在线状态---监听----------------------------------------------
	Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            Log.d("TAG", "云信状态……………………statusCode："+statusCode);
            // A status that will not log in again by itself, or UNLOGIN, clears the live cache,
            // logs out of the SDK and resets the saved flag, so the next tap logs in again.
            if (statusCode.wontAutoLogin()||statusCode.toString().equals("UNLOGIN")) {
               
                Log.d("TAG", "云信没有登录！…………………………");
                LiveCache.clear();
                FlavorDependent.getInstance().onLogout();
                NIMClient.getService(AuthService.class).logout();
                mSp.putLiveIsLogin(false);
            }

        }
    };
    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

	@Override
	public boolean httpStart(int what) {
		// Returns true for HTTP_UPDATE_XY and HTTP_LIVE_HOT and leaves every other tag to the base
		// class.
		switch (what) {
		case HTTP_UPDATE_XY:
		case HTTP_LIVE_HOT:
			return true;

		default:
		
			break;
		}
		return super.httpStart(what);
	}

	@Override
	public boolean httpResult(int what, Object obj) {
		return super.httpResult(what, obj);
	}



	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Ends the pull-to-refresh spinner after a failed request so the list can be pulled again.
		mScroView.onRefreshComplete();
		
	}



	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		mScroView.onRefreshComplete();
		
		
	}


	@Override
	public boolean httpStop(int what) {
		// The spinner is ended for every request that stops, not only the hot list; only
		// HTTP_UPDATE_XY returns true here.
		mScroView.onRefreshComplete();
		switch (what) {
		case HTTP_UPDATE_XY:
			return true;
		default:
			break;
		}
		return super.httpStop(what);
	}

}
