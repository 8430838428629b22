// Stand-in for com.baidu.location.BDLocation (Baidu location SDK; no registry serves it).
// A fix. The stand-in locator has none unless a test makes one and hands it to
// LocationClient.setTestLocation; the setters are for that.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
