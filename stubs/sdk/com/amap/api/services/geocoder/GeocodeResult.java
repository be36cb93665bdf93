/*
 * Stand-in for the AMap search SDK geocoding answer com.amap.api.services.geocoder.GeocodeResult.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    /** The places found, best first (empty when none). */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
