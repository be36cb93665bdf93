/*
 * Stand-in for the AMap search SDK geocoding request com.amap.api.services.geocoder.GeocodeQuery.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    /** locationName: the address; city: the city to search in (name or AMap city code). */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    /**
     * These getters are package-private in this stub, while AMap's query makes them public.
     */
    String getLocationName() {
        return locationName;
    }

    String getCity() {
        return city;
    }
}
