/*
 * Stand-in for the AMap location SDK fix com.amap.api.location.AMapLocation: an
 * android.location.Location with the address, city and province AMap adds.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String province = "";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
