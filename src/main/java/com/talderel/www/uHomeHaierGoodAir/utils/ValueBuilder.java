/*
 * Holds one process-wide set of location values in an eagerly created instance: an enabled flag,
 * coordinates, address, city, district and a located flag. Each setter stores its value and
 * returns the shared instance, so calls chain, e.g. getInstance().setLatitude(a).setLongitude(b).
 * Values stay at false, 0.0 or null until they are set, and nothing here synchronizes access.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * 数值生成器
 */
public class ValueBuilder {

    /**
     * Created when the class loads, and getInstance always returns this same object.
     */
    private static ValueBuilder instance = new ValueBuilder();
    private boolean enabled = false;
    /**
     * 0.0 until set, which cannot be told apart from a real zero coordinate. The located flag
     * tells the two cases apart.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;

    public boolean isEnabled() {
        return enabled;
    }

    public ValueBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Setters return the static instance rather than the receiver, so a chain started on a
        // separately constructed object continues on the shared one.
        return instance;
    }

    public double getLatitude() {
        return latitude;
    }

    public ValueBuilder setLatitude(double latitude) {
        this.latitude = latitude;
        return instance;
    }

    public double getLongitude() {
        return longitude;
    }

    public ValueBuilder setLongitude(double longitude) {
        this.longitude = longitude;
        return instance;
    }

    public String getAddress() {
        return address;
    }

    public ValueBuilder setAddress(String address) {
        this.address = address;
        return instance;
    }

    public String getCity() {
        return city;
    }

    public ValueBuilder setCity(String city) {
        this.city = city;
        return instance;
    }

    /** District of the last location fix, and whether a fix was had. */
    private String district;
    private boolean located;

    public String getDistrict() {
        return district;
    }

    public ValueBuilder setDistrict(String district) {
        this.district = district;
        return instance;
    }

    public boolean isLocated() {
        return located;
    }

    public ValueBuilder setLocated(boolean located) {
        this.located = located;
        return instance;
    }

    public static ValueBuilder getInstance(){return instance;}
}
