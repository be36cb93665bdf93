/*
 * Stand-in for the AMap search SDK geocoder com.amap.api.services.geocoder.GeocodeSearch.
 * Without AMap's web service it answers from a small table of cities (core.CityTable): an
 * address is found when it names one of them (or, failing that, the query's city does); a point
 * is found when it lies within the query's radius of a city centre. Answers come on the main
 * thread with code 0 (an empty result when nothing is found).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.CityTable;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinate system of a RegeocodeQuery: AMap's own (the table's coordinates are in it). */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        CityTable.City city = CityTable.byName(query.getLocationName());
        if (city == null) {
            city = CityTable.byCode(query.getCity());
            if (city == null) {
                city = CityTable.byName(query.getCity());
            }
        }
        final List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
        if (city != null) {
            String name = query.getLocationName();
            String address = name != null && name.contains(city.name.substring(0, city.name.length() - 1))
                    ? name : city.address() + (name == null ? "" : name);
            list.add(new GeocodeAddress(address));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(list), 0);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        final CityTable.City city = point == null ? null
                : CityTable.nearest(point.getLatitude(), point.getLongitude(), query.getRadius());
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    RegeocodeAddress address = city == null ? null : new RegeocodeAddress(city.address());
                    listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
