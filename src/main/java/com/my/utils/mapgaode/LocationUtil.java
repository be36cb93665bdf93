/*
 * Wraps the AMap location SDK so a caller gets position fixes and a readable address through one
 * listener. startLocation registers this object with a LocationManagerProxy. Each fix arrives in
 * onLocationChanged(AMapLocation), which stores it in the static mLocation and forwards it to the
 * OnLocationGetListener. It then either passes on the fix's own address or, when that address is
 * empty, starts an asynchronous reverse-geocode query. onPause and onDestroy tear the proxy down
 * and null it, so startLocation (or onResum) must run again to resume updates; startLocation
 * rebuilds the proxy when it is null. getLatlon runs a forward geocode whose first result's
 * formatted address is delivered through the same onAddressGet path.
 */
package com.my.utils.mapgaode;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.my.utils.LogUtil;

public class LocationUtil implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * May be null, because the Context-only constructor never sets it; every callback site checks
     * for null before calling it.
     */
    OnLocationGetListener mOnLocationGetListener;
    private static final String tag = "LocationUtil";
    private LocationManagerProxy locationManager;
    Context mActivity;
    boolean isGps = false; //是否要gps定位否则是网络定位
    int updateTime = -1; //定位更新时间
    /**
     * Passed as the distance argument of requestLocationData; setRadius changes it, and the new
     * value applies only on the next startLocation call.
     */
    float MIN_RADIUS = 5000;
    boolean isNeedAddress = true; //是否需要根据经纬度取地址
    /**
     * Static, so the last address from any instance stays readable by other code, even after that
     * instance is destroyed.
     */
    public static String mAddress = null;
    /**
     * Static and set before the listener is called, so a listener can already read
     * LocationUtil.mLocation inside onLocationGet.
     */
    public static AMapLocation mLocation;

    public LocationUtil(Activity context, OnLocationGetListener listener) {
        this.mActivity = context;
        locationManager = LocationManagerProxy.getInstance(mActivity);
        mOnLocationGetListener = listener;
    }

    public LocationUtil(Context context) {
        this.mActivity = context;
        locationManager = LocationManagerProxy.getInstance(mActivity);
    }

    public void startLocation() {
        if (locationManager == null)
            locationManager = LocationManagerProxy.getInstance(mActivity);

        // The provider string follows setIsNeedGps, but it is read only here, so changing isGps
        // later has no effect until startLocation runs again.
        String locationType = isGps ? "gps" : "lbs";
        // GPS is switched on whichever provider string was chosen above.
        locationManager.setGpsEnable(true);
        locationManager.requestLocationData(locationType, updateTime, MIN_RADIUS, this);

        Log.i(tag, "开始定位");
    }

    public void setLocationListener(OnLocationGetListener l) {
        mOnLocationGetListener = l;
    }

    public void setUpdateTime(int time) {
        updateTime = time;
    }

    public void setRadius(float radus) {
        MIN_RADIUS = radus;
    }

    /**
     * Returns the value it just stored.
     */
    public boolean setIsNeedGps(boolean isNeedGps) {
        isGps = isNeedGps;
        return isGps;
    }

    /**
     * Creates geocoderSearch lazily and shares it with getAddress; the answer comes back
     * asynchronously in onGeocodeSearched on this same object.
     */
    public void getLatlon(String name) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(mActivity);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * Asks for the address of a point within a 5000 m range; the asynchronous answer is delivered
     * to onRegeocodeSearched.
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        Log.i(tag, "getAddress");
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(mActivity);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 5000f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * Updates are removed before the proxy is destroyed, and the field is nulled so that
     * startLocation builds a fresh proxy instead of reusing the destroyed one.
     */
    public void onPause() {
        Log.i(tag, "onPause");
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * Resuming is just a restart: after onPause nulled the proxy, startLocation recreates it and
     * registers again.
     */
    public void onResum() {
        startLocation();
    }

    public void onDestroy() {
        Log.i(tag, "onDestroy");
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(tag, "onLocationChanged");
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Log.i(tag, "onLocationChanged");
        if (location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            String str = "定位成功:(" + geoLng + "," + geoLat + ")"
                    + "\n精    度    :" + location.getAccuracy() + "米"
                    + "\n" + "定位方式:" + location.getProvider() + "\n"
                    + "定位时间:" + location.getTime() + "\n" + "定位地址："
                    + location.getAddress();
            mLocation = location;
            if (mOnLocationGetListener != null) {
                mOnLocationGetListener.onLocationGet(location);
            }
            // A reverse geocode is started only when the SDK returned no address, so this branch
            // and the next one never both act on the same fix.
            if (isNeedAddress && TextUtils.isEmpty(location.getAddress())) {
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                getAddress(latLonPoint);
            }

            // When the SDK already supplied an address, it goes straight to onAddressGet without
            // any geocode request.
            if (!TextUtils.isEmpty(location.getAddress())) {
                onAddressGet(location.getAddress());
            }
        } else {
            // A null fix is reported as a failure, but only when a listener is set; mLocation
            // keeps the previous fix.
            if (mOnLocationGetListener != null) {
                LogUtil.i(tag, "onLocationFail");
                mOnLocationGetListener.onLocationFail();
            }

        }

    }

    /**
     * An empty address is dropped silently: mAddress keeps its old value, and neither onAddressGet
     * nor onAddressGetFail reaches the listener.
     */
    private void onAddressGet(String address) {
        LogUtil.i("onAddressGet：" + address);
        if (!TextUtils.isEmpty(address)) {
            mAddress = address;
            if (mOnLocationGetListener != null) {
                mOnLocationGetListener.onAddressGet(address);
            }
        }
    }

    private void onAddressGetFailed() {
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onAddressGetFail();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        LogUtil.i("onGeocodeSearched：" + rCode);
        // Only code 0 with a non-empty list counts as success, and then the first entry is used;
        // every other code, 27 and 32 included, ends in onAddressGetFailed.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                onAddressGet(address.getFormatAddress());
            } else {
                onAddressGetFailed();
            }
        } else if (rCode == 27) {
            onAddressGetFailed();
        } else if (rCode == 32) {
            onAddressGetFailed();
        } else {
            onAddressGetFailed();
        }
    }

    public interface OnLocationGetListener {
        public void onLocationGet(AMapLocation location);

        public void onAddressGet(String address);

        public void onLocationFail();

        public void onAddressGetFail();
    }
    /**
     * Created on first use by getLatlon or getAddress and reused afterwards, so the listener is
     * registered once.
     */
    GeocodeSearch geocoderSearch;
}
