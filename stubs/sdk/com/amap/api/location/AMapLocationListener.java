/*
 * Stand-in for the AMap location SDK listener com.amap.api.location.AMapLocationListener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    /** A new fix, or null when none could be had. */
    void onLocationChanged(AMapLocation location);
}
