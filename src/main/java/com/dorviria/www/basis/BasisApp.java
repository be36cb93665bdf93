/*
 * Application subclass that runs app-wide startup in onCreate and then acts as a static hub for
 * the rest of the app. It initialises the push, messaging, HTTP, image-loading, location, font and
 * live-chat SDKs, and stores version, screen size, device id and cache paths in public static
 * fields. The cached login bean, city data and location state feed static getters such as
 * getUserId_2 and getCityId, which return null or 0 until those sources are filled. Toasts are
 * posted through a Handler created in onCreate, so showToast needs onCreate to have run. finishAll
 * closes every activity that callers have added to actityList.
 */
package com.dorviria.www.basis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.demo.receiver.NotificationClickEventReceiver;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import com.belvebex.library.basis.gadget.FileSaveHandler;
import com.belvebex.library.bitmap.BitmapConfig;
import com.belvebex.library.bitmap.BitmapHandler;
import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.UnReadBean;
import com.dorviria.www.find.square.SquareActivity;
import com.dorviria.www.home.HomeTabActivity;
import com.my.utils.MySharedPreferences;
import com.my.utils.mapgaode.LocationUtil;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.base.util.ScreenUtil;
import com.netease.nim.live.base.util.crash.AppCrashHandler;
import com.netease.nim.live.base.util.log.LogUtil;
import com.netease.nim.live.base.util.sys.SystemUtil;
import com.netease.nim.live.im.config.UserPreferences;
import com.netease.nim.live.im.util.storage.StorageType;
import com.netease.nim.live.im.util.storage.StorageUtil;
import com.netease.nim.live.inject.FlavorDependent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class BasisApp extends Application {
	public static BitmapConfig mBitmapConfig;
	public static BitmapHandler mBitmapHandler;

	/**
	 * Set to the base context at the start of onCreate; toasts and the image loader configuration
	 * both use it.
	 */
	public static Context sContext;
	/**
	 * These defaults stay in place when the package lookup in setVersionInfo fails.
	 */
	public static int mVersionCode = 1;
	public static String mVersionName = "1.0.0";
	/**
	 * Width and height always hold the shorter and the longer screen side, whatever the
	 * orientation at startup.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	public static int mTopHeight;
	/**
	 * Stays null when reading the device id is refused with a SecurityException.
	 */
	public static String IMEI;
	/**
	 * Both directory paths end with "/", so callers can append a file name directly.
	 */
	public static String DIR_PATH;
	public static String DIR_PATH_USER;
	public static String DIR_EXTERNAL_CACHE = "";
	
	/**
	 * Assigned partway through onCreate; getInstance returns null before that point.
	 */
	private static BasisApp APP;
	private static Handler handler;
	
	public static boolean isProgramExit = false;
	
	public static HomeCityListData mCityData,mLocationCity;
	
	public static LoginBean mUserBean;
	/**
	 * Reads the cached login only when nothing is held in memory, so a bean that is already set is
	 * never overwritten here.
	 */
	private void loadUserBean(){
		if(mUserBean == null){
			mUserBean =(LoginBean) LoginBean.getFromCache();
		}
	}
	/**
	 * Writes the in-memory bean to the same cache file that loadUserBean reads at startup;
	 * removeUserBean deletes that file but leaves mUserBean itself untouched.
	 */
	public static void saveUserBean(){
		FileSaveHandler.saveObject(LoginBean.FILE_CACHE, mUserBean);
	}
	public static void removeUserBean(){
		FileSaveHandler.removeObject(LoginBean.FILE_CACHE);
	}

	/**
	 * 获取应用对象
	 */
	public static BasisApp getInstance() {
		return APP;
	}
	
	/**
	 * 检测是否存在SDCard
	 */
	public static boolean isSDCardEnable() {
		// Only the exact MEDIA_MOUNTED state counts, so read-only or absent storage gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
 
	@Override
	public void onCreate() {
		super.onCreate();
		// sContext must be set before JPush init and initImageLoader, which both read it.
		sContext = getBaseContext();
		x.Ext.init(this);
		
		// 关闭日志
        JPushInterface.setDebugMode(false); 
        // 初始化 JPush
        JPushInterface.init(sContext);
        
        JMessageClient.init(sContext);
        JMessageClient.setNotificationMode(1);
        new  NotificationClickEventReceiver(getApplicationContext());
        
        // Reset on every process start so a flag left over from an earlier exit does not carry
        // into the new run.
        isProgramExit = false;
		DIR_PATH = this.getCacheDir().getAbsolutePath() + "/";
		DIR_PATH_USER = this.getFilesDir().getAbsolutePath() + "/";
		
		setVersionInfo();
		setScreenSize();
		setIMEI();
		
		APP = this;
		
		loadUserBean();
		HttpHandler.configDebug(false);
		
		
		initImageLoader();  
		// showToast posts through this handler; a call made before this line would throw
		// NullPointerException. Because Application.onCreate runs on the main thread, posted
		// toasts run there too.
		handler = new Handler();
		
		// Location getters such as getAddress and getLongitude return null or 0 until LocationUtil
		// has filled its static mAddress and mLocation.
		mCityData = HomeCityListData.read();
		LocationUtil mLocationUtil = new LocationUtil(getApplicationContext());
		mLocationUtil .startLocation();
		
		initNIM();
		
		 //设置全局默认字体
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/pingfang.ttf").setFontAttrId(R.attr.fontPath).build());
		
		
	}
	
	/**
	 * NIMClient.init runs in every process of the app, while the block below runs only in the main
	 * process.
	 */
	private void initNIM() {
		// init nim SDK components
		LiveCache.setContext(this);
		// getLoginInfo returns null when no account or token is saved, and that null is passed to
		// the SDK unchanged.
		NIMClient.init(this, getLoginInfo(), getOptions());

		// crash handler
		AppCrashHandler.getInstance(this);
		
		// 以下逻辑只在主进程初始化时执行
		if (inMainProcess()) {
			// 注册自定义消息附件解析器
			NIMClient.getService(MsgService.class).registerCustomAttachmentParser(FlavorDependent.getInstance().getMsgAttachmentParser());

			StorageUtil.init(this, null);
			
			//初始化屏幕宽高
			ScreenUtil.init(this);
			
			//初始化日志
			initLog();
			
			FlavorDependent.getInstance().onApplicationCreate();
		}
	}
	
	/**
	 * 取用户ID 
	 */
	public static String getUserId_2() {
		// Returns null when no login bean was loaded or set.
		return (BasisApp.mUserBean != null) ? BasisApp.mUserBean .getUser_id() : null;
	}
	public static String getCityId() {
		return (BasisApp.mCityData != null) ? BasisApp.mCityData .getSyci_id() : null;
	}
	public static String getAddress() {
		return (!TextUtils.isEmpty(LocationUtil.mAddress)) ? LocationUtil.mAddress : null;
	}
	/**
	 * Returns null when there is no location yet or its city is empty.
	 */
	public static String getCityName() {
		return (LocationUtil.mLocation != null && !TextUtils.isEmpty(LocationUtil.mLocation.getCity())) ? LocationUtil.mLocation.getCity() : null;
	}
	public static String getProvince() {
		return (LocationUtil.mLocation != null && !TextUtils.isEmpty(LocationUtil.mLocation.getCity())) ? LocationUtil.mLocation.getProvince() : null;
	}
	/**
	 * Returns 0 when there is no location or its longitude is exactly 0; a fix at longitude 116.4
	 * returns 116.4.
	 */
	public static double getLongitude() {
		return (LocationUtil.mLocation != null && LocationUtil.mLocation.getLongitude() != 0) ? LocationUtil.mLocation.getLongitude() : 0;
	}
	public static double getLatitude() {
		return (LocationUtil.mLocation != null && LocationUtil.mLocation.getLongitude() != 0) ? LocationUtil.mLocation.getLatitude() : 0;
	}
	
	/**
	 * 设置版本信息
	 */
	private void setVersionInfo() {
		// On NameNotFoundException the defaults of 1 and "1.0.0" remain.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			mVersionCode = packageInfo.versionCode;
			mVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	/**
	 * 获取IMEI
	 */
	private void setIMEI() {
		// getDeviceId throws SecurityException without the phone-state permission; it is caught so
		// startup continues with IMEI null.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			IMEI = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
		}
	}
	
	/**
	 * 获取手机屏幕宽高
	 */
	private void setScreenSize() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		Display mDisplay = windowManager.getDefaultDisplay();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mDisplayMetrics);
		// Example: a landscape 1920x1080 display gives isPortrait false, so mScreenWidth is 1080
		// and mScreenHeight is 1920.
		boolean isPortrait = mDisplayMetrics.widthPixels < mDisplayMetrics.heightPixels;
		mScreenWidth = isPortrait ? mDisplayMetrics.widthPixels : mDisplayMetrics.heightPixels;
		mScreenHeight = isPortrait ? mDisplayMetrics.heightPixels : mDisplayMetrics.widthPixels;
	}
	
	/**
	 * 设置图片的缓存
	 */
	private void setBitmapConfig() {
		BitmapConfig mBitmapConfig = new BitmapConfig(getApplicationContext());
		mBitmapConfig.setDiskCacheSize( 1024 * 1024 * 15);
		mBitmapConfig.setLoadingDrawable(getInstance().getResources().getDrawable(R.drawable.bg_image_loading));
		mBitmapConfig.setFailureDrawable(getInstance().getResources().getDrawable(R.drawable.bg_image_loading));
		mBitmapHandler = BitmapHandler.create();
		BasisApp.mBitmapConfig = mBitmapConfig;
		mBitmapHandler.initBitmapConfig(BasisApp.mBitmapConfig);
		 
	}
	/**
	 * A loadingId of 0 selects the overload that uses the loader's own placeholder; any other id
	 * is passed through as the placeholder resource.
	 */
	public static void loadBitmap(ImageView imageView,String imgUrl,int loadingId){
		
		if (loadingId == 0)
			 com.dorviria.www.utils.ImageLoader.loadBitmap(imageView, imgUrl);
		else
			 com.dorviria.www.utils.ImageLoader.loadBitmap(imageView, imgUrl, loadingId);
		
	}
	public static void loadBitmap(ImageView imageView, String imgUrl ){
		loadBitmap(imageView, imgUrl, 0);     
	}
	 
	/**
	 * Shared by both showToast overloads; cancelling the previous toast makes rapid calls replace
	 * each other instead of queueing up.
	 */
	static Toast mToast;
	public static void showToast(final int resid){
		// Posting to the main-thread handler lets background threads call this safely for display.
		handler.post(new Runnable() {
			public void run() {
				if(mToast != null){
					mToast.cancel();
				}
				mToast = Toast.makeText(sContext, resid,Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}
	public static void showToast(final String text){
		handler.post(new Runnable() {
			public void run() {
				if(mToast != null){
					mToast.cancel();
				}
				mToast = Toast.makeText(sContext, text,Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}
	 
	
	public static ImageLoader imageLoader;
	public static AnimateFirstDisplayListener defautDisplaylitener;
	public static DisplayImageOptions defautOptions;
	
	/**
	 * Sets up the Universal Image Loader singleton: LIFO order loads the most recently requested
	 * images first, and the disc cache is capped both by size and by file count.
	 */
	private void initImageLoader() {   
		imageLoader = ImageLoader.getInstance(); 

		ImageLoaderConfiguration	configuration = new ImageLoaderConfiguration
				.Builder(sContext)
				// 缓存用的内存，本地缓存不如内存缓存快，但是快于从网络上直接加载图片
				.memoryCacheSize( 1024 * 1024 * 8) // 8M
				.discCacheSize(1024 * 1024 * 15) //本地
				// 线程
				.threadPoolSize(3)
				// 任务处理顺序
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 使用弱引用缓存
				.memoryCache(new WeakMemoryCache())
				// 缓存文件的数量
				.discCacheFileCount(100)
				.build();
		imageLoader.init(configuration);
		defautDisplaylitener = new AnimateFirstDisplayListener();
		
		// Default options shared across the app: one drawable covers the loading, empty-URI and
		// failure cases, and results are cached in memory and on disc.
		defautOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_loading) // 下载开始显示的图片
		.showImageForEmptyUri(R.drawable.bg_loading) // 图片路径地址为空的情况显示的图片
		.showImageOnFail(R.drawable.bg_loading) // 下载失败显示的图片
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		// 质量
		.cacheInMemory(true)

		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheOnDisc(true).build();
	}
	
	 
	
	/**
	 * Activities are only tracked here if callers add them.
	 */
	static public  List<Activity> actityList=new LinkedList<Activity>();  
	/**
	 * 关闭所有activity
	 */
	 public void finishAll() {  
			// Each tracked activity is finished, then the list is cleared so it stops holding
			// finished activities.
			for (Activity activity : actityList) {  
				activity.finish();  
			}  
			actityList.clear();  
	 }
	 
	 
	 
	 /**
	  * 取未读消息
	  * @param activity
	  * @param http
	  */
	public static void getUnRead(BasicTabHttpActivity activity, int http){
		// Sends nothing unless logged in; the response is parsed as UnReadBean and delivered to
		// the activity's HTTP callbacks under the request code http. The BasisActivity overload
		// below does the same.
		if(LoginBean.isLogin() ){ 
			HttpParams entity=new HttpParams();
			entity.put("user_id",BasisApp.getUserId_2());
			
			activity.httpPost(Constants.URL_USER_UNREAD, entity,  UnReadBean.class, http); 
		}
	}
	public static void getUnRead(BasisActivity activity, int http){
		if(LoginBean.isLogin() ){ 
			HttpParams entity=new HttpParams();
			entity.put("user_id",BasisApp.getUserId_2());
			
			activity.httpPost(Constants.URL_USER_UNREAD, entity,  UnReadBean.class, http); 
		}
	}
	
	 
	/**
	 * Skipped when logged out or when id is null; mContext must be a SquareActivity, or the cast
	 * throws ClassCastException.
	 */
	public static void getShare(Activity mContext , String id) {
		if(LoginBean.isLogin() && id !=null){ 
			HttpParams entity=new HttpParams();
			entity.put("user_id", BasisApp.getUserId_2());
			entity.put("board_id", id);
			((SquareActivity) mContext).httpPost(Constants.URL_SHARE_WEIXIN, entity);
		}
	}
	 
			
			
	 
	/**
	 * Loads the same font file set globally through Calligraphy, creating a new Typeface from
	 * assets on each call.
	 */
	public void setPingFang(Context context , TextView view) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/pingfang.ttf");
		view.setTypeface(tf);
	}
	public void setPingFang(Context context , EditText view) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/pingfang.ttf");
		view.setTypeface(tf);
	}
	 
	/**
	 * Both the saved account and the token must be non-empty; LiveCache receives the lower-cased
	 * account while LoginInfo keeps the original case, so "AbC" is cached as "abc".
	 */
	private LoginInfo getLoginInfo() {
		String account = new MySharedPreferences(getApplicationContext()).getLiveUserId();
		String token = new MySharedPreferences(getApplicationContext()).getLiveUserToken();
		if ( !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
			LiveCache.setAccount(account.toLowerCase());
			return new LoginInfo(account, token);
		} else {
			return null;
		}
	}
	
	/**
	 * Reuses the saved status-bar config or creates one, overrides the target screen, icon and
	 * sound, then saves it back so UserPreferences holds the same object the SDK receives.
	 */
	private SDKOptions getOptions() {
		SDKOptions options = new SDKOptions();

		// 新消息通知提醒的配置
		StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
		if (config == null) {
			config = new StatusBarNotificationConfig();
		}
		config.notificationEntrance = HomeTabActivity.class; // 点击通知需要跳转到的界面
		config.notificationSmallIconId = R.drawable.ic_stat_notify_msg;

		// 通知铃声的uri字符串
		config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";

		options.statusBarNotificationConfig = config;
		UserPreferences.setStatusConfig(config);

		// 配置保存图片，文件，log等数据的目录
		String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim/";
		// SDK data goes under external storage in a folder named after the package, for example
		// <external>/<package>/nim/.
		options.sdkStorageRootPath = sdkPath;
		Log.i("demo", FlavorDependent.getInstance().getFlavorName() + " demo nim sdk log path=" + sdkPath);

		// 配置数据库秘钥
		options.databaseEncryptKey = "NETEASE";

		// 配置预下载附件缩略图
		options.preloadAttach = true;

		// 配置附件缩略图的尺寸大小：屏幕宽度的一半
		options.thumbnailSize = (int) (0.5 * ScreenUtil.screenWidth);

		// 用户信息提供者
		options.userInfoProvider = null;

		// 自定义消息栏默认通知
		options.messageNotifierCustomization = null;
		return options;
	}
	
	/**
	 * The main process is the one whose process name equals the package name; other processes
	 * started by the SDKs have different names.
	 */
	private boolean inMainProcess() {
		String packageName = getPackageName();
		String processName = SystemUtil.getProcessName(this);
		return packageName.equals(processName);
	}

	/**
	 * Called after StorageUtil.init in initNIM, and takes its log directory from StorageUtil's log
	 * storage type.
	 */
	private void initLog() {
		// log
		String path = StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG);
		LogUtil.init(path, Log.DEBUG);
		LogUtil.i("demo", FlavorDependent.getInstance().getFlavorName() + " demo log path=" + path);
	}
}
