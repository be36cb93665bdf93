/*
 * Stand-in for the AMap search SDK geocoding hit com.amap.api.services.geocoder.GeocodeAddress.
 */
package com.amap.api.services.geocoder;

public class GeocodeAddress {

    private final String formatAddress;

    GeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The full address of the place found, province first. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
