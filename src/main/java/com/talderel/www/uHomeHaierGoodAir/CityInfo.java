package com.talderel.www.uHomeHaierGoodAir;

/**
 * A city of the city table (tcity) as the older screens use it: area id, city and district names
 * and the coordinates of the place the device is in.
 */
public class CityInfo {

    private String cityCode;
    private String cityName;
    private String districtName;
    private String longitude;
    private String latitude;

    /**
     * A tcity row as TCityDao reads it into WeatherPointRecord: areaid in cityCode, the city
     * (districtcn) in longitude, the district (namecn) in pointName, the coordinates in
     * weatherCode (longitude) and updateTime (latitude).
     */
    public CityInfo(WeatherPointRecord row) {
        cityCode = row.getCityCode();
        cityName = row.getLongitude();
        districtName = row.getPointName();
        longitude = row.getWeatherCode();
        latitude = row.getUpdateTime();
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
