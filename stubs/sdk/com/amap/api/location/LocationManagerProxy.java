/*
 * Stand-in for the AMap location SDK (1.x) manager com.amap.api.location.LocationManagerProxy.
 * The device position it reports is a setting: the system properties dorviria.lat, dorviria.lng
 * (degrees, AMap coordinates) and dorviria.city, by default the centre of Beijing. A city given
 * without coordinates takes them from the geocoder's city table; coordinates given without a city
 * are named after the table's city within 50 km, if any. The province and address come from the
 * table. A request delivers one fix on the main thread, and again every minTime ms when minTime
 * is positive, until removeUpdates.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.CityTable;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    public static final String KEY_LATITUDE = "dorviria.lat";
    public static final String KEY_LONGITUDE = "dorviria.lng";
    public static final String KEY_CITY = "dorviria.city";

    private static final double DEFAULT_LATITUDE = 39.904179;
    private static final double DEFAULT_LONGITUDE = 116.407387;
    private static final String DEFAULT_CITY = "北京市";

    private static LocationManagerProxy sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private boolean gpsEnable;

    private LocationManagerProxy() {
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManagerProxy();
        }
        return sInstance;
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /** provider "gps" or "lbs" (network); minTime -1 asks for one fix. */
    public void requestLocationData(final String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        // minDistance is ignored in this stub, so a repeating request fires every minTime ms
        // however far the device moves; AMap also uses it as the least movement, in metres,
        // between updates.
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onLocationChanged(read(provider));
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Ends every request; the next getInstance makes a new manager. */
    public void destory() {
        synchronized (listeners) {
            listeners.clear();
        }
        synchronized (LocationManagerProxy.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /** The current reading of the position setting. */
    private AMapLocation read(String provider) {
        Double latitude = number(System.getProperty(KEY_LATITUDE));
        Double longitude = number(System.getProperty(KEY_LONGITUDE));
        String cityName = System.getProperty(KEY_CITY);
        boolean hasPoint = latitude != null && longitude != null;

        CityTable.City city = null;
        if (cityName != null && cityName.length() > 0) {
            city = CityTable.byName(cityName);
        } else if (hasPoint) {
            city = CityTable.nearest(latitude, longitude, 50000);
            cityName = city != null ? city.name : "";
        } else {
            cityName = DEFAULT_CITY;
            city = CityTable.byName(cityName);
        }
        if (!hasPoint) {
            latitude = city != null ? city.latitude : DEFAULT_LATITUDE;
            longitude = city != null ? city.longitude : DEFAULT_LONGITUDE;
        }

        AMapLocation location = new AMapLocation(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy("gps".equals(provider) && gpsEnable ? 10f : 30f);
        location.setTime(System.currentTimeMillis());
        location.setCity(cityName);
        location.setProvince(city != null ? city.province : "");
        location.setAddress(city != null ? city.address() : cityName);
        return location;
    }

    private static Double number(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
