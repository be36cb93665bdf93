/*
 * Stand-in for the AMap search SDK reverse geocoding answer com.amap.api.services.geocoder.RegeocodeResult.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    /** The place at the point, null when none is known within the query's radius. */
    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
