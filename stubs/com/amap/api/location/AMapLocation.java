// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK 1.x; no registry serves this
// API). A fix with its address parts. The stand-in locator has none unless a test makes one and
// hands it to LocationManagerProxy.setTestLocation; the setters are for that.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private String city;
    private String district;
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(0);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
