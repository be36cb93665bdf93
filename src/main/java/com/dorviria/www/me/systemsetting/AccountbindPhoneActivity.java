/*
 * Lets the user attach a mobile number to an account after confirming it with an SMS code, in one
 * of two modes chosen by whether a LoginBean arrives in the "bean" intent extra. With a bean, the
 * old-password field is hidden, the device location is resolved to a server city, and OK sends a
 * bind request carrying that city. Without one, OK checks the typed old password against the
 * stored one and sends a change-mobile request. Both final requests carry the session id from the
 * latest code response when there is one, and that response also starts the resend countdown.
 */
package com.dorviria.www.me.systemsetting;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.MsgCodeBean;
import com.my.utils.CheckUtils;
import com.my.utils.MySharedPreferences;
import com.my.utils.mapgaode.LocationUtil;

/**
 * Implements Runnable so the activity itself can be posted to mHandler as the once-per-second
 * countdown tick.
 */
public class AccountbindPhoneActivity extends BasisActivity implements View.OnClickListener, Runnable {
	
	private EditText mEtOldpassword ;
	private EditText mEtNewphone ;
	private EditText mEtMsgcode ;
	
	/**
	 * Set only from the "bean" extra; null selects the change-mobile mode and non-null the bind
	 * mode throughout the class.
	 */
	private LoginBean mLoginBean; 
	/**
	 * Server city for the located city name; stays null until the lookup succeeds, in which case
	 * bindPhone falls back to the app-wide city.
	 */
	private HomeCityListData mCityData ;
	
	private Handler mHandler = new Handler();
	
	
	/**
	 * Request codes passed to httpPost and switched on in httpSuccess to tell the four responses
	 * apart.
	 */
	private static final int HTTP_RE = 200 ;
	private static final int HTTP_CODE = 100 ;
	private static final int HTTP_BIND = 201 ;
	private static final int HTTP_LOCATION = 202 ;
	
	
	
	/**
	 * Latest code response; its session id is added as PHPSESSID to the bind and change-mobile
	 * requests.
	 */
	private MsgCodeBean mMsgCodeBean ;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_accountbind_phone_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_accountbind_phone);
		findViewById(R.id.me_systemsettings_accountbind_phone_btn_ok).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_accountbind_phone_btn_msgcode).setOnClickListener(this);
		
		
		mEtMsgcode = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_msgcode);
		
		mEtOldpassword = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_oldpassword);
		// Masks the old password as it is typed.
		mEtOldpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		mEtNewphone = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_newphone);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = (LoginBean) getIntent().getSerializableExtra("bean");
		// Bind mode has no old password to check, so the field is hidden.
		if(mLoginBean != null){
			mEtOldpassword.setVisibility(View.GONE);
			setTitle("绑定手机号");
		}
		if(mLoginBean != null){
			location();
		}
	}
	
	
	/**
	 * Counts location restarts made because the city came back empty.
	 */
	int locatonNum = 0;
	private void location(){
		LocationUtil locationUtil = new LocationUtil(this);
		locationUtil.setLocationListener(new LocationUtil.OnLocationGetListener() {
			@Override
			public void onLocationGet(AMapLocation aMapLocation) {
				if(aMapLocation != null){
					// An empty city is still passed on, and getCityId decides whether to restart
					// location.
					getCityId(aMapLocation.getCity());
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
		locationUtil.startLocation();
	}
	
	private void getCityId(String location){
		if(TextUtils.isEmpty(location)){
			// The counter is bumped after each restart, so at most three extra attempts run; after
			// that an empty city is dropped and mCityData stays null.
			if(locatonNum < 3){
				location();
				locatonNum++ ;
			}
		}else{
			// Removes every "市" before the name lookup, e.g. "北京市" becomes "北京".
			if(location.contains("市")){
				location = location.replace("市", "");
			}
			HttpParams httpParams = new HttpParams();
			httpParams.put("name", location);
			httpPost(Constants.URL_GET_LOCATION_BY_CITYNAME, httpParams, HomeCityListData.class, HTTP_LOCATION);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_systemsettings_accountbind_phone_btn_ok:
			if(mLoginBean == null){
				bindNewPhone();
			}else{
				bindPhone();
			}
			break;
		case R.id.me_systemsettings_accountbind_phone_btn_msgcode:
			getCode();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Stops a pending countdown tick from touching the button after the activity is gone.
		mHandler.removeCallbacks(this);
		super.onDestroy();
	}
	
	  //---------------------------------//
	  //-------------验证码---------------
	  //---------------------------------//
	  private int msgCodeCount = 60;
	  /**
	   * Counts down from 60: the first tick shows 59 and reposts itself after 1000 ms; the tick
	   * that brings the count to 0 resets it to 60, re-enables the button and restores the send
	   * label, so the button stays disabled for about 59 seconds.
	   */
	  private void setBtnMsgCode(){
		 Button button = (Button) findViewById(R.id.me_systemsettings_accountbind_phone_btn_msgcode);
		 msgCodeCount -- ;
		 if(msgCodeCount<=0){
		      msgCodeCount = 60 ;
		      button.setEnabled(true);
		      button.setText(R.string.user_code_send);
		      mHandler.removeCallbacks(this);
		  }else{
			  button.setEnabled(false);
			  String resend = getResources().getString(R.string.user_code_resend, msgCodeCount);
		      button.setText(resend);
		      mHandler.postDelayed(this, 1000);
		  }
	  }
	  public void run() {
		 setBtnMsgCode();
	  }
	
	//绑定手机号
	private void bindPhone(){
		// Without a user id there is nothing to bind, so the tap does nothing.
		if(mLoginBean == null || TextUtils.isEmpty(mLoginBean.getUser_id()))  return;
		
		String phone = mEtNewphone.getText().toString();
		String code = mEtMsgcode.getText().toString();
		if(!CheckUtils.isMobileNO(phone)){
			BasisApp.showToast(R.string.user_mobile_error);
		}else if(CheckUtils.isStrEmpty(code)){
			BasisApp.showToast(R.string.user_code_empty);
		}else{
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", mLoginBean.getUser_id());
			httpParams.put("mobile", phone);
			httpParams.put("verify_code", code);
			// City id comes from the located city first, then the app-wide city, and is left out
			// if neither has an id.
			if(mCityData != null && !TextUtils.isEmpty(mCityData.getSyci_id())){
				httpParams.put("city_id", mCityData.getSyci_id());
			}else if(BasisApp.mCityData != null && !TextUtils.isEmpty(BasisApp.mCityData.getSyci_id())){
				httpParams.put("city_id", BasisApp.mCityData.getSyci_id());
			}
			if(mMsgCodeBean != null){
				httpParams.put("PHPSESSID", mMsgCodeBean.getSession_id());
			}
			
			httpPost(Constants.URL_THIRD_BIIND_LOGIN, httpParams, HTTP_BIND);
		}
	}
	
	private void bindNewPhone(){
		MySharedPreferences mSp = new MySharedPreferences(mContext);
		String password = mSp.getPassword();
		String oldPassword = mEtOldpassword.getText().toString().trim();
		String phone = mEtNewphone.getText().toString();
		String code = mEtMsgcode.getText().toString();
		// Checks run in the order password, code, phone, and only the first failing one is shown;
		// the input is trimmed before comparing with the stored password.
		if(!oldPassword.equals(password)){
			showToast(R.string.me_systemsettings_accountbind_password);
		}else if(CheckUtils.isStrEmpty(code)){
			BasisApp.showToast(R.string.user_code_empty);
		}else if(!CheckUtils.isMobileNO(phone)){
			BasisApp.showToast(R.string.user_mobile_error);
		}else{
			HttpParams httpParams = new HttpParams();
			// Optional fields are added only when non-empty; the phone and code have already
			// passed the checks above.
			if(!TextUtils.isEmpty(BasisApp.getUserId_2()))
				httpParams.put("user_id", BasisApp.getUserId_2()); 
			if(!TextUtils.isEmpty(password))
				httpParams.put("password", password); 
			if(!TextUtils.isEmpty(phone))
				httpParams.put("mobile", phone);
			if(!TextUtils.isEmpty(code))
				httpParams.put("verify_code", code);
			if(mMsgCodeBean != null){
				httpParams.put("PHPSESSID", mMsgCodeBean.getSession_id());
			}
			httpPost(Constants.URL_GET_USER_RE_MOBILE, httpParams, HTTP_RE);
		}
	}
	
	private void getCode(){
		String phone = mEtNewphone.getText().toString();
		// Only the phone format is checked, and "from" is sent as "login" in both modes.
		if(!CheckUtils.isMobileNO(phone)){
			BasisApp.showToast(R.string.user_mobile_error);
		}else{
			HttpParams httpParams = new HttpParams();
			httpParams.put("mobile", phone); 
			httpParams.put("from", "login");
			httpPost(MsgCodeBean.URL, httpParams, MsgCodeBean.class, HTTP_CODE);
		}
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_BIND:
			BasisBean basis = (BasisBean) result;
			BasisApp.showToast(basis.getStatusInfo());
			// Only bind mode reports RESULT_OK to the caller; both modes close the screen after
			// showing the server message.
			if(mLoginBean != null){
				setResult(RESULT_OK);
			}
			finish();
			break;
		case HTTP_LOCATION:
			mCityData = (HomeCityListData) result;
			break;
		case HTTP_CODE:
			mMsgCodeBean =  (MsgCodeBean) result;
			BasisApp.showToast(mMsgCodeBean.getStatusInfo());
			// post rather than postDelayed, so the first tick runs at once and the button is
			// disabled right away.
			mHandler.post(this);
			break;
		case HTTP_RE:
			BasisBean basisBean = (BasisBean) result;
			BasisApp.showToast(basisBean.getStatusInfo());
			finish();
			break;
		default:
			break;
		}
	}
	
}
