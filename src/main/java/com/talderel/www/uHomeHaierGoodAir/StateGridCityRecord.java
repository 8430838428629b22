/*
 * Holds a province, city, county, code and service-area string for one place as a mutable bean.
 * Unlike most entities here it has no key-only constructor, so a partial record starts from the
 * no-argument one and is filled through the setters.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link WeatherPointCacheDao}.
 */
public class StateGridCityRecord {

    private String provinceName;
    private String cityName;
    private String countyName;
    private String stateGridCode;
    private String serviceArea;

    public StateGridCityRecord() {
    }

    /**
     * Five string parameters come in a row, so only their order (province, city, county, code,
     * service area) routes each value to its field. Nothing is checked or trimmed.
     */
    public StateGridCityRecord(String provinceName, String cityName, String countyName, String stateGridCode, String serviceArea) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countyName = countyName;
        this.stateGridCode = stateGridCode;
        this.serviceArea = serviceArea;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getStateGridCode() {
        return stateGridCode;
    }

    public void setStateGridCode(String stateGridCode) {
        this.stateGridCode = stateGridCode;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

}
