/*
 * Describes one saved location under a Long pointKey: a named point with its city, coordinates,
 * address, province, district, area code and weather code. It is a mutable bean with no logic, and
 * coordinates and codes are kept as text exactly as supplied.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link TCityDao}.
 */
public class WeatherPointRecord {

    /**
     * This is a boxed Long, so it is null after the no-argument constructor until setPointKey
     * runs.
     */
    private Long pointKey;
    private String cityCode;
    private String cityName;
    private String pointName;
    /**
     * Latitude and longitude are strings, so nothing here checks their range or format. Callers
     * must parse them, and a null or malformed value reaches them unchanged.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String province;
    private String district;
    /**
     * Stored separately from cityCode; nothing here keeps the two consistent.
     */
    private String adCode;
    /**
     * A string rather than a timestamp, so ordering by it is lexical and depends on every value
     * sharing a fixed format.
     */
    private String updateTime;
    private String weatherCode;
    private String remark;

    public WeatherPointRecord() {
    }

    /**
     * Sets only pointKey; the twelve string fields stay null.
     */
    public WeatherPointRecord(Long pointKey) {
        this.pointKey = pointKey;
    }

    /**
     * Twelve string parameters follow the key, so a swap still compiles. Each is assigned in
     * order; for example, the fifth argument becomes latitude and the sixth becomes longitude.
     */
    public WeatherPointRecord(Long pointKey, String cityCode, String cityName, String pointName, String latitude, String longitude, String address, String province, String district, String adCode, String updateTime, String weatherCode, String remark) {
        this.pointKey = pointKey;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.pointName = pointName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.province = province;
        this.district = district;
        this.adCode = adCode;
        this.updateTime = updateTime;
        this.weatherCode = weatherCode;
        this.remark = remark;
    }

    public Long getPointKey() {
        return pointKey;
    }

    public void setPointKey(Long pointKey) {
        this.pointKey = pointKey;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
