/*
 * Shows a banner carousel above a paged list of hot live streams, loaded by HTTP request
 * HTTP_LIVE_HOT and paged by pull-to-refresh. initViews builds the header and list and starts
 * watching the chat service's online status. initData reads the banner bean and requests page 1;
 * setBannerView needs the pager found in initViews, so initViews must run first. httpSuccess
 * merges each non-empty page into mActorListBean and sets how far the list may pull. Tapping a row
 * opens the stream creator for the user's own stream; otherwise it checks the network, logs in to
 * the chat service if needed, and opens the viewer.
 */
package com.dorviria.www.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeBannerListBean;
import com.dorviria.www.bean.HomeBannerListData;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.bean.UpdateBean;
import com.dorviria.www.find.about.WhatAboutActivity;
import com.dorviria.www.home.activity.ActivityTemplate;
import com.dorviria.www.home.adapter.ViewPagerAdapter;
import com.dorviria.www.live.LiveListAdapter;
import com.dorviria.www.live.activity.CreateLiveActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.utils.MyUtils;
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

public class LiveFragment extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, Runnable {
    /**
     * Request ids passed to httpPost and handed back as `what` to the http callbacks, which switch
     * on them.
     */
    private static final int HTTP_LIVE_HOT = 0X00A6;//热门直播列表
    private static final int HTTP_LOCATION = 0X006F;//城市
    private static final int HTTP_UPDATE_XY = 0X0070;//经纬度
    /**
     * 10 × 60 × 1000 = 600000 ms, the delay run() waits before posting itself again.
     */
    private final static int LOCATION_UPDATE_TIME = 10 * 60 * 1000; // 10分钟
    public static final int HTTP_UPDATE = 0x0073;

    /**
     * Page number sent as "p"; pull-down sets it to 1 and pull-up to mLoadedPage + 1.
     */
    private int mPagerIndex = 1;//当前页面（用于获取数据）
    /**
     * Advances only when a page comes back non-empty, so a failed or empty pull-up asks for the
     * same page next time.
     */
    private int mLoadedPage = 0;//已成功加载的页数

    private ScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    ViewPagerAdapter mAdapter;
    HomeBannerListBean mListBean;

    private View mHeadView;
    PullToRefreshListView mListView;
    private LiveListAdapter liveAdapter;
    private MySharedPreferences mSp;
    private static Context context;
    private int REQUEST_LOGIN = 11;
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Created on the thread that builds the fragment; run() reposts itself here until onDestroy
     * removes it.
     */
    private Handler mHandler=new Handler();

    NearActorListBean mActorListBean;

    public static LiveFragment newInstance(Context context) {
        // Stored statically, so every instance shares the last Context given here. It is kept for
        // the life of the process.
        LiveFragment.context = context;

        LiveFragment fragment = new LiveFragment();
        return fragment;
    }

    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_live);

        mSp = new MySharedPreferences(getActivity());

        //注册监听
        registerObservers(true);

        mHeadView = LayoutInflater.from(getActivity()).inflate(
                R.layout.header_live, null);
        mViewPager = (ScrollViewPager) mHeadView.findViewById(R.id.viewpager);// 轮播图
        // The banner is as wide as the screen and half as tall, e.g. 1080 px wide gives 540 px
        // high.
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(BasisApp.mScreenWidth, BasisApp.mScreenWidth / 2));
        mIndicator = (CirclePageIndicator) mHeadView.findViewById(R.id.viewpager_indicator);// 轮播图滑动圈

        // Looked up in the host activity's views, not the fragment's, so the activity must already
        // hold this list when initViews runs.
        mListView = (PullToRefreshListView) getActivity().findViewById(R.id.home_live_listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // The header is added before setGrid sets the adapter, which older ListView versions
        // require.
        mListView.getRefreshableView().addHeaderView(mHeadView);

        MyUtils.SetListViewRefreshMode(mListView);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // newInstance sets no arguments, so the caller must supply a "bean" argument through
        // setArguments before the fragment is shown.
        mListBean = (HomeBannerListBean) getArguments().getSerializable("bean");
        getLiveData();
        setBannerView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //注销监听
        registerObservers(false);
        // Stops the self-reposting run() loop so the handler no longer holds this fragment after
        // it is destroyed.
        mHandler.removeCallbacks(this);
    }

    // 直播
    public void getLiveData() {
        HttpParams httpParams = new HttpParams();
        // Pages are 10 rows each; the server's count (see httpSuccess) says how many rows exist in
        // total.
        httpParams.put("p", mPagerIndex);
        httpParams.put("page_size", 10);
        httpPost(Constants.URL_HOME_HOT_LIST, httpParams, NearActorListBean.class, HTTP_LIVE_HOT);
    }

    // 初始化轮播图片
    private void setBannerView() {
        // The click position is used directly as an index into the banner list.
        mAdapter = new ViewPagerAdapter(getActivity(), mListBean.getList(), new ViewPagerAdapter.OnViewPagerListener() {
            @Override
            public void onClick(int position) {
                // Only a logged-in user can follow a banner; otherwise toLoginIfNotLogin returns
                // false and nothing else happens.
                if (LoginActivity.toLoginIfNotLogin(getActivity(), 0x0000)) {
                    if (mListBean == null || mListBean.getList() == null) {
                        return;
                    }
                    HomeBannerListData data = mListBean.getList().get(position);
                    if (data != null && !TextUtils.isEmpty(data.getAd_url())
                            && data.getAd_url().contains("http")) {
                        // Only URLs that contain "http" somewhere get here; "act/" is checked
                        // before "ask=", so a URL with both opens the activity page.
                        String url = data.getAd_url();
                        if(url.contains("act/")){
                            // Everything after the first "act/" becomes the id, e.g. a URL ending
                            // in "act/42" gives act_id "42"; a URL ending in "act/" gives one part
                            // and is ignored.
                            String[] str =  url.split("act/");
                            if(str.length>1){
                                String act_id = str[1];
                                ActivityTemplat(act_id);
                            }
                        }else if(url.contains("ask=")){
                            // Only the presence of text after "ask=" matters; that text is not
                            // passed on.
                            String[] str =  url.split("ask=");
                            if(str.length>1){
                                gotoWhatAbout();
                            }
                        }
                    }
                }
            }
        });
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        // Starts at page list size × 200, e.g. 3 banners gives page 600, a multiple of the list
        // size well away from page 0.
        mViewPager.setCurrentItem(mListBean.getList().size() * 200);
    }

    /**
     * Builds the adapter on the first successful page and reuses it afterwards, handing it
     * mActorListBean's list each time.
     */
    void setGrid() {
        if (liveAdapter == null) {
            liveAdapter = new LiveListAdapter(getActivity());
            liveAdapter.setTBean(mActorListBean.getList());
            mListView.setAdapter(liveAdapter);
        } else {
            liveAdapter.setTBean(mActorListBean.getList());
            liveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpSuccess(int what, Object result) {
        switch (what) {
            // Stores the city list in a global on BasisApp and saves it.
            case HTTP_LOCATION:
                HomeCityListData listData = (HomeCityListData) result;
                if (listData != null) {
                    BasisApp.mCityData = listData;
                    BasisApp.mCityData.save();
                }
                break;
            case HTTP_LIVE_HOT:
                mListView.onRefreshComplete();
                NearActorListBean listBean = (NearActorListBean) result;
                // An empty or null page changes nothing: the mode stays as it was, and the next
                // pull-up asks for the same page again.
                if (listBean != null && listBean.getList() != null && listBean.getList().size() != 0) {
                    // Records this page as loaded so the next pull-up asks for the one after it.
                    mLoadedPage = mPagerIndex;
                    if (mPagerIndex == 1) {
                        mActorListBean = listBean;
                    } else {
                        // Later pages are appended to page 1's list; page 1's bean, and its count,
                        // is kept.
                        mActorListBean.getList().addAll(listBean.getList());
                    }

                    // E.g. count 25: after two pages 20 < 25 keeps pull-up on (BOTH); after three
                    // pages 30 ≥ 25 leaves only pull-down.
                    if (mActorListBean.getList().size() >= mActorListBean.getCount()) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    setGrid();
                }
                break;
            // Marks the update check done before asking the bean to act on the result.
            case HTTP_UPDATE:
                mSp.putCheckUpdated(true);
                UpdateBean beanUpdate = (UpdateBean) result;
                beanUpdate.checkUpdate(mContext, false);
                break;
            default:
                break;
        }
    }

    void gotoWhatAbout(){
        Intent intent = new Intent(getActivity(),WhatAboutActivity.class);
        startActivity(intent);
    }

    void ActivityTemplat(String act_id){
        Intent intent = new Intent(getActivity(),ActivityTemplate.class);
        intent.putExtra("act_id",act_id);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 1, and a non-empty reply replaces the whole list.
        mPagerIndex = 1;
        getLiveData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // E.g. pages 1 and 2 loaded gives mLoadedPage 2, so pull-up asks for page 3.
        mPagerIndex = mLoadedPage + 1;
        getLiveData();
    }

    /**
     * Tests only the active network; no active network gives false.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static boolean isMobile(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络状态
     */
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // isAvailable says the network could be used, not that it is connected, so this can be
        // true while isWifi and isMobile are both false; onItemClick then shows the toast at its
        // inner else.
        if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Passes REQUEST_LOGIN (11) as the login request code; the banner click passes 0.
        if (LoginActivity.toLoginIfNotLogin(getActivity(), REQUEST_LOGIN)) {
            Log.e("坐标~", "||" + position);
            // Subtracts 2 because the refreshable list holds two rows before the data: the
            // pull-to-refresh header, then mHeadView (the banner). So list row 2 maps to data item
            // 0. A tap on either of those rows, or before any data has loaded, is ignored.
            if (mActorListBean == null || mActorListBean.getList() == null
                    || position < 2 || position - 2 >= mActorListBean.getList().size()) {
                return;
            }
            // position − 2 is the data index, e.g. list row 5 reads data item 3.
            String url = mActorListBean.getList().get(position - 2).getRtmpPullUrl();
            String roomID = String.valueOf(mActorListBean.getList().get(position - 2).getUserRoomNum());
            String YXUserID = mActorListBean.getList().get(position - 2).getUserVcloudxId();
            final String userID = mActorListBean.getList().get(position - 2).getUserId();
            // The user's own stream opens the creator screen, with no network check or chat login.
            if (BasisApp.getUserId_2().equals(userID)) {
                Intent intent = new Intent(mContext, CreateLiveActivity.class);
                startActivity(intent);
            } else {
                // Wi-Fi plays at once; mobile data first asks for confirmation; anything else
                // shows the no-network toast.
                if (checkNetworkConnection(getActivity())) // 验证网络是否连接
                {
                    if (isWifi(getActivity()))// 验证网络是否为WIFI
                    {
                        if (mSp.isLiveIsLogin()) {

                            AudienceActivity.start(getActivity(), roomID, url, YXUserID,userID);
                        } else {
                            loginChatRoom(mSp.getLiveUserId(), mSp.getLiveUserToken(), url, roomID, YXUserID, userID);
                        }
                    } else if (isMobile(getActivity())) {
                        // onDelete is the dialog's confirm action here and starts viewing the same
                        // way as the Wi-Fi branch.
                        DeleteDialog dialog = new DeleteDialog(getActivity(), "温馨提示:", "是否在没有开启WIFI下观看？", new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {

                                // Uses the chat login flag, which loginChatRoom sets and
                                // userStatusObserver clears.
                                if (mSp.isLiveIsLogin()) {
                                    AudienceActivity.start(getActivity(), roomID, url, YXUserID, userID);
                                } else {
                                    loginChatRoom(mSp.getLiveUserId(), mSp.getLiveUserToken(), url, roomID, YXUserID, userID);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        showToast("无网络,请检查网络是否开启！");
                    }
                } else {
                    showToast("无网络,请检查网络是否开启！");
                }
            }
        }
    }

    /**
     * Logs in to the chat service with the stored live account and opens the viewer only on
     * success; failure and exception only log, leaving the flag false so the next tap tries again.
     */
    private void loginChatRoom(String userId, String userToken, final String url, final String roomId, final String yxUserId, final String userID) {

        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(userId, userToken));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {

                Log.i("TAG", "login live success,account:" + param.getAccount());

                // Clearing the future on every outcome drops the finished request.
                loginRequest = null;
                mSp.putLiveIsLogin(true);// 云信登录过

                LiveCache.setAccount(userId);
                // Applies the saved notification settings now that an account is logged in.
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                AudienceActivity.start(getActivity(), roomId, url, yxUserId, userID);
            }

            @Override
            public void onFailed(int code) {
                loginRequest = null;
                // Codes 302 and 404 are logged as a wrong account or password, others with their
                // code.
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
     * Kept as a field because registerObservers must pass the same instance to unregister.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {

            Log.d("TAG", "云信状态……………………statusCode：" + statusCode);

            // When the service will not log in again by itself, this clears the live cache and
            // logs out.
            if (statusCode.wontAutoLogin() || statusCode.shouldReLogin()) {
                Log.d("TAG", "云信没有登录！……………………");

                LiveCache.clear();
                FlavorDependent.getInstance().onLogout();
                NIMClient.getService(AuthService.class).logout();
                // Resetting the flag makes the next tap go through loginChatRoom.
                mSp.putLiveIsLogin(false);

            }
        }
    };

    /**
     * 注册/注销云信在线状态监听
     */
    private void registerObservers(boolean register) {
        // true registers and false unregisters; initViews and onDestroy call it as a pair.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    @Override
    public void run() {
        // Its only work is to post itself again, so once started it repeats every 600000 ms until
        // onDestroy removes it.
        mHandler.postDelayed(this,LOCATION_UPDATE_TIME);
    }

    @Override
    public boolean httpResult(int what, Object obj) {
        return super.httpResult(what, obj);
    }

    @Override
    public boolean httpStart(int what) {
        // These two ids return true without the base handler; all others defer to it.
        switch (what) {
            case HTTP_UPDATE_XY:
            case HTTP_LIVE_HOT:
                return true;
        }
        return super.httpStart(what);
    }

    @Override
    public void httpFailure(int what, Object obj) {
        super.httpFailure(what, obj);
        // Ends the pull animation on failure; page and mode stay as they were, so a retry asks for
        // the same page.
        mListView.onRefreshComplete();
    }

    @Override
    public void httpError(int what, Throwable e) {
        super.httpError(what, e);
        mListView.onRefreshComplete();
    }

    @Override
    public boolean httpStop(int what) {
        // Ends the pull animation for every request id, not only the list request.
        mListView.onRefreshComplete();
        if (what == HTTP_UPDATE_XY) {
            return true;
        }
        return super.httpStop(what);
    }
}
