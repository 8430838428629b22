package com.talderel.www.uHomeHaierGoodAir.bean.result;

/** The user's home position as the scene server keeps it (getUserHomeLocation). */
public class HomeLocationResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;
    private String cityId;
    private String address;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
