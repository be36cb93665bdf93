/*
 * Hosts the registration screen, letting the user switch between a mobile-number form and an email
 * form, and supplies both with a located city. initData builds the first form (mobile, because
 * is_mode_mobile starts true) and then starts location. A non-empty city name is posted to look up
 * city data. httpSuccess keeps the result in mCityData and hands it to each form created so far.
 * setView passes mCityData to each new form, so the city reaches the form whether it arrives
 * before or after a switch.
 */
package com.dorviria.www.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeCityListData;
import com.my.utils.mapgaode.LocationUtil;

public class RegistBaseActivity extends BasisActivity implements
		View.OnClickListener {

	// fragment
	RegisterByEmail fragmentEmail;
	RegisterByMobile fragmentMobile;
	BasisFragment currentFragment;
	
	// 是否为手机号注册
	boolean is_mode_mobile = true;
	
	/**
	 * Request code given to httpPost so that httpSuccess can recognise the city lookup response.
	 */
	private static final int HTTP_LOCATION = 342;
	private HomeCityListData mCityData;
	/**
	 * Counts location retries made after an empty city name; getCityId stops retrying once it
	 * reaches 3.
	 */
	int locatonNum = 0;

	@Override
	public void initViews() {
		setContentView(R.layout.user_regist_base);
		setTitleLeftButton(null);
		this.setTitleBg(R.drawable.transparent);

		findViewById(R.id.regist_by_email).setOnClickListener(this);
		findViewById(R.id.regist_by_mobile).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		setView();
		// 定位
		location();
	}

	// 初始化
	private void setView() {

		// Both tabs are cleared first so that only the tab of the current mode ends up selected.
		findViewById(R.id.regist_by_email).setSelected(false);
		findViewById(R.id.regist_by_mobile).setSelected(false);

		if (is_mode_mobile) {
			findViewById(R.id.regist_by_mobile).setSelected(true);

			// A new form is built on every switch, so text typed in a form is not kept after
			// switching away and back.
			fragmentMobile = RegisterByMobile.newInstance(mContext);

			currentFragment = fragmentMobile;
			
			// The city lookup may finish before this switch, so the stored result is passed here;
			// otherwise httpSuccess passes it later.
			if (mCityData != null) {
				fragmentMobile.setCity(mCityData);
			}

		} else {
			findViewById(R.id.regist_by_email).setSelected(true);

			fragmentEmail = RegisterByEmail.newInstance(mContext);

			currentFragment = fragmentEmail;
			
			if (mCityData != null) {
				fragmentEmail.setCity(mCityData);
			}
		}

		replaceFragment(R.id.regist_content, currentFragment);
	}

	// 定位
	private void location() {
		// 定位城市
		LocationUtil locationUtil = new LocationUtil(this);
		locationUtil
				.setLocationListener(new LocationUtil.OnLocationGetListener() {
					@Override
					public void onLocationGet(AMapLocation aMapLocation) {
						if (aMapLocation != null) {
							getCityId(aMapLocation.getCity());
						}

					}

					@Override
					public void onAddressGet(String s) {

					}

					@Override
					public void onAddressGetFail() {

					}

					@Override
					public void onLocationFail() {

					}
				});
		locationUtil.startLocation();
	}

	// 获取城市id
	private void getCityId(String cityName) {
		if (TextUtils.isEmpty(cityName)) {
			// Counter 0 means the first empty name runs location again and becomes 1; after three
			// such retries the counter is 3 and later empty names are ignored.
			if (locatonNum < 3) {
				location();
				locatonNum++;
			}
		} else {
			// Every "市" is removed from the name before it is sent as the lookup key.
			if (cityName.contains("市")) {
				cityName = cityName.replace("市", "");
			}

			HttpParams params = new HttpParams();
			params.put("name", cityName);
			httpPost(Constants.URL_GET_LOCATION_BY_CITYNAME, params,
					HomeCityListData.class, HTTP_LOCATION);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_by_mobile:
			// Tapping the tab that is already active does nothing, so the current form is not
			// rebuilt.
			if (!is_mode_mobile) {
				is_mode_mobile = true;
				setView();
			}
			break;

		case R.id.regist_by_email:
			if (is_mode_mobile) {
				is_mode_mobile = false;
				setView();
			}
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object obj) {
		switch (what) {
		// 定位获取城市
		case HTTP_LOCATION:
			mCityData = (HomeCityListData) obj;
			
			// A form exists only if its mode has been shown, so each one is checked separately.
			if(fragmentEmail != null && mCityData != null){
				fragmentEmail.setCity(mCityData);
			}
			if(fragmentMobile != null && mCityData != null){
				fragmentMobile.setCity(mCityData);
			}
			break;
		}
	}

}
