/*
 * Main screen with three tabs, a city picker and a search entry. initData resolves the current
 * city into the shared BasisApp.mCityData and starts periodic location, uploading the position
 * when the user is logged in. It then checks for updates until one check has answered, matches the
 * GPS address to a local city row, and requests banners. The banner response rebuilds the current
 * tab so its fragment receives the banners in its arguments. A Handler reruns run() every ten
 * minutes to restart location until onDestroy removes it.
 */
package com.dorviria.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeBannerListBean;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.bean.UpdateBean;
import com.dorviria.www.home.city.CityChooseActivity;
import com.dorviria.www.home.city.CityListDate;
import com.dorviria.www.home.city.db.CityDBOperator;
import com.dorviria.www.home.fragment.ActorFragment;
import com.dorviria.www.home.fragment.LiveFragment;
import com.dorviria.www.home.fragment.NewsFragment;
import com.dorviria.www.home.search.SearchActivity;
import com.my.utils.LogUtil;
import com.my.utils.MySharedPreferences;
import com.my.utils.mapgaode.LocationUtil;

/**
 * 主页面
 */
public class HomeActivity extends BasisActivity implements View.OnClickListener,Runnable {
    /**
     * Request code for CityChooseActivity, whose result carries a CityListDate under "city".
     */
    private static final int REQUEST_CITY_CHOOSE = 14;
    /**
     * Request codes matched in httpSuccess. HTTP_UPDATE_XY and HTTP_UNREAD have no case there, so
     * their responses are ignored by this activity.
     */
    private static final int HTTP_LOCATION = 111;
    private static final int HTTP_UPDATE_XY = 112;
    private static final int HTTP_BANNER = 114;
    public  static final int HTTP_UPDATE = 115;
    private static final int HTTP_UNREAD = 11;  
    /**
     * 1000 × 60 × 10 = 600000 ms, the delay between runs of run().
     */
    private static final int LOCATION_UPDATE_TIME = 1000 * 60 * 10; // 多少毫秒更新一次位置
    private LiveFragment liveFragment;
    private ActorFragment actorFragment;
    private NewsFragment newsFragment;
    private TextView mCity;
    HomeBannerListBean mListBean;//首页广告群组实体
    private Bundle bundle;
    private int isModel = 1; //1--直播页面，2--演员，3 新闻
    private MySharedPreferences mSharedPreferences;
    PullToRefreshListView mListView;
    NearActorListBean mActorListBean;
    private CityDBOperator mDbOperator;// 城市数据库操作
    private CityListDate mGpsCityData;// GPS定位的城市
    BasisFragment currentFragment;
    private Handler mHandler = new Handler(); // 定时使用的处理器
    LocationUtil mLocationUtil;
    @Override
    public void initViews() {
        setContentView(R.layout.home_base_activity);
        mCity=(TextView) findViewById(R.id.home_title_city);
        mCity.setOnClickListener(this);
        findViewById(R.id.home_title_seeding_layout).setOnClickListener(this);
        findViewById(R.id.home_title_page_layout).setOnClickListener(this);
        findViewById(R.id.home_title_new_layout).setOnClickListener(this);
        findViewById(R.id.home_title_right).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs first because setCityView, setGpsZone and getBanner all read BasisApp.mCityData,
        // and this call leaves it non-null.
        checkLocation();
        mSharedPreferences=new MySharedPreferences(this);
        // The flag is only set in the HTTP_UPDATE response, so initData repeats the check until
        // one update response has arrived.
        if (!mSharedPreferences.isCheckUpdated()) {
			checkUpdate();
		}
        mDbOperator = CityDBOperator.getInstance(mContext);
        // An empty bean gives the first fragment a non-null banner holder before the banner
        // response arrives.
        mListBean=new HomeBannerListBean();
        setGpsZone();
        getBanner();
        // Shows the initial tab now. The banner response calls setView again.
        setView();
    }
   /**
    * 请求广告
    */
   private void getBanner(){
	   HttpParams httpParams = new HttpParams();
	   if (BasisApp.mCityData!=null) {
		   httpParams.put("city_id", BasisApp.mCityData.getSyci_id());
	   }

	    httpPost(HomeBannerListBean.URL, httpParams, HomeBannerListBean.class,HTTP_BANNER);
   }
   /** 设置GPS定位的信息 */
	private void setGpsZone() {
		LogUtil.i("setGpsZone---->"+LocationUtil.mAddress);
		if (!TextUtils.isEmpty(LocationUtil.mAddress)) {
			String cityNameTem = LocationUtil.mAddress;
			// Takes the text between "省" and "市"; with no "省" indexOf gives -1 and it starts at 0,
			// and with no "市" it runs to the end of the address.
			int cityEnd = cityNameTem.indexOf("市");
			cityNameTem = cityNameTem.substring(cityNameTem.indexOf("省") + 1, cityEnd >= 0 ? cityEnd : cityNameTem.length());
			LogUtil.i("setGpsZone---->"+cityNameTem);
			mGpsCityData = mDbOperator.getCityListDataByCityname(cityNameTem);
			LogUtil.i("setGpsZone---->"+(BasisApp.mCityData==null));
			// The label switches to the GPS city only when a database row with a name was found.
			// Otherwise the saved or default city stays shown.
			if (BasisApp.mCityData != null && mGpsCityData != null && mGpsCityData.city_name != null) {
				mCity.setText(mGpsCityData.city_name);
			}
		}
	}
    void checkLocation(){
    	
    	// Restores the city saved by an earlier choice or lookup. The fallback below runs when
    	// nothing was read back.
    	BasisApp.mCityData=HomeCityListData.read();
    
    	if (BasisApp.mCityData==null) {
    		// Falls back to a default city by name and asks the server for its full record. The
    		// HTTP_LOCATION response replaces and saves BasisApp.mCityData.
    		BasisApp.mCityData=new HomeCityListData();
    		BasisApp.mCityData.setSyci_name("厦门");
			BasisApp.mCityData.setSyci_pinyin("xm");
			getCityId(BasisApp.mCityData.getSyci_name());   
		}
    	setCityView();
    	mLocationUtil=new LocationUtil(this);
        // Passes 1000 × 60 × 5 = 300000 ms, five minutes, as the location update interval.
        mLocationUtil.setUpdateTime(1000*60*5);
        mLocationUtil.setLocationListener(new LocationUtil.OnLocationGetListener() {
			
			@Override
			public void onLocationGet(AMapLocation location) {
				
				if (location!=null) {
					 LocationUtil.mLocation=location;
					 // Pauses location after a non-null fix, and run() starts it again ten minutes
					 // after the last restart.
					 mLocationUtil.onPause();
				
					 // Coordinates are sent as decimal strings, and only for a logged-in user.
					 if (LoginBean.isLogin()) {
					 	HttpParams httpParams = new HttpParams();
					 	httpParams.put("user_id",LoginBean.getUserId());
					 	httpParams.put("longitude", location.getLongitude()+"");
					 	httpParams.put("latitude", location.getLatitude()+"");
					 	httpPost(Constants.URL_USER_UPDATE_USER_XY, httpParams, HTTP_UPDATE_XY);
					}
				}
			}
			
			@Override
			public void onLocationFail() {
				
			}

			@Override
			public void onAddressGetFail() {
				
			}
			
			@Override
			public void onAddressGet(String address) {
			    
			}
		});
        mLocationUtil.startLocation();
        // Schedules the first restart. run() reposts itself, so this single post starts the whole
        // cycle.
        mHandler.postDelayed(this, LOCATION_UPDATE_TIME);
        // Also uploads the position BasisApp already holds, but skips it when either coordinate is
        // exactly 0.
        if (LoginBean.isLogin()&&BasisApp.getLongitude() != 0&&BasisApp.getLatitude() != 0) {
	    	HttpParams httpParams = new HttpParams();
			httpParams.put("user_id",LoginBean.getUserId());
			httpParams.put("longitude", BasisApp.getLongitude()+"");
			httpParams.put("latitude", BasisApp.getLatitude()+"");
			httpPost(Constants.URL_USER_UPDATE_USER_XY, httpParams, HTTP_UPDATE_XY);
		}    
       
    }
    /**
     * 根据城市名称获取城市Id
     * @param city
     */
    private void getCityId(String city){
    	// Removes every "市", so "厦门市" becomes "厦门" before the name lookup.
    	if (city.contains("市")) {
			city = city.replace("市", "");
		}
		HttpParams params = new HttpParams();
		params.put("name", city);
		httpPost(Constants.URL_GET_LOCATION_BY_CITYNAME, params, HomeCityListData.class, HTTP_LOCATION);
    }
    private void setCityView(){
    	mCity.setText(BasisApp.mCityData.getSyci_name());
    }
    /**
     * 检测更新
     */
    private void checkUpdate(){
    	HttpParams httpParams = new HttpParams();
	    	httpParams.put("app_type", "android");
	    	httpPost(UpdateBean.URL, httpParams, UpdateBean.class,HTTP_UPDATE);
    }
    private void setView(){
    	 // All three labels are hidden first, so only the selected tab's label ends up visible.
    	 findViewById(R.id.home_title_seeding_label).setVisibility(View.GONE);
    	 findViewById(R.id.home_title_page_label).setVisibility(View.GONE);
    	 findViewById(R.id.home_title_new_label).setVisibility(View.GONE);
    	switch (isModel) {
		case 1:
			findViewById(R.id.home_title_seeding_label).setVisibility(View.VISIBLE);
			liveFragment=LiveFragment.newInstance(mContext);
			bundle = new Bundle();
			// Each fragment gets the current banner bean. Before the banner response arrives, this
			// is the empty bean created in initData.
			bundle.putSerializable("bean", mListBean);
			liveFragment.setArguments(bundle);
			currentFragment=liveFragment;
		break;
		case 2:
			findViewById(R.id.home_title_page_label).setVisibility(View.VISIBLE);
			actorFragment=ActorFragment.newInstance(mContext);
			bundle = new Bundle();
			bundle.putSerializable("bean", mListBean);
			actorFragment.setArguments(bundle);
			currentFragment=actorFragment;
			break;
		case 3:
			findViewById(R.id.home_title_new_label).setVisibility(View.VISIBLE);
			newsFragment=NewsFragment.newInstance(mContext);
			bundle = new Bundle();
			bundle.putSerializable("bean", mListBean);
			newsFragment.setArguments(bundle);
			currentFragment=newsFragment;
			break;
		default:
			break;
		}
    	 // Each call puts a new fragment instance into the container, including the call from the
    	 // banner response, so the shown tab is rebuilt with the new arguments.
    	 replaceFragment(R.id.home_content, currentFragment);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_city:
			Intent intent = new Intent(mContext, CityChooseActivity.class);
			startActivityForResult(intent, REQUEST_CITY_CHOOSE);
			break;
		case R.id.home_title_seeding_layout://播种
			// Rebuilds only when the tab actually changes, so tapping the current tab keeps its
			// fragment.
			if (isModel != 1) {
				isModel = 1;
				setView();
			}
			break;
		case R.id.home_title_new_layout:
			if (isModel != 3) {
				isModel = 3;
				setView();
			}
			break;
		case R.id.home_title_page_layout:
			if (isModel != 2) {
				isModel = 2;
				setView();
			}
			break;
		case R.id.home_title_right://新查询搜索
		    intent = new Intent(mContext, SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 switch (requestCode) {
	        case REQUEST_CITY_CHOOSE:
	            if (resultCode == RESULT_OK && data != null) {
	                CityListDate cdata = (CityListDate) data.getSerializableExtra("city");
	                HomeCityListData citydata=new HomeCityListData();
	                // Only id and name are copied from the chosen city into the new record.
	                citydata.setSyci_id(cdata.id);
	                citydata.setSyci_name(cdata.city_name);
	                BasisApp.mCityData=citydata;
	                // Saved so that HomeCityListData.read() in checkLocation restores this choice
	                // on the next start.
	                BasisApp.mCityData.save();
	                setCityView();
	            }
	            break;
		 }
	}
	@Override
	public void httpSuccess(int what, Object result) {
		 	switch (what) {
		    case HTTP_LOCATION:
		    	HomeCityListData listData=(HomeCityListData) result;
                // A null result keeps the default city built in checkLocation.
                if (listData!=null) {
                	BasisApp.mCityData=listData;
                	BasisApp.mCityData.save();
				}
                break;
			case HTTP_BANNER:
				// Stores the banners and rebuilds the current tab so its fragment receives them.
				mListBean=(HomeBannerListBean) result;
				setView();
				break;
			case HTTP_UPDATE:
				// Marked before the result is examined, so initData skips the check on later runs
				// whatever this response contains.
				mSharedPreferences.putCheckUpdated(true);// 提醒过了
				UpdateBean beanUpdate = (UpdateBean) result;
				beanUpdate.checkUpdate(mContext,false);
				break;
			default:
				break;
			}
	}
	  @Override  
      protected void onResume() {  
          super.onResume();
          // Requests the unread count on every return to this screen.
          BasisApp.getUnRead(this, HTTP_UNREAD);
      }  
  
	  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//将button事件交给TabActivity父类处理
		return   getParent().onKeyDown(keyCode, event);                                         //keyCode 按下的键    event 事件源
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending posts so run() does not restart location after the activity is gone.
		mHandler.removeCallbacks(this);
		 mLocationUtil.onDestroy();
	}

	@Override
	public void run() {
		// 启动定位
		mLocationUtil.startLocation();
		// Reposts itself, giving one location restart every ten minutes until onDestroy.
		mHandler.postDelayed(this, LOCATION_UPDATE_TIME);
	}

    
}
