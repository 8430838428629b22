/*
 * Carries one city's weather reading as plain strings keyed by a Long recordKey. Nothing here
 * parses or validates values, so temperature, humidity and the update time keep whatever text the
 * caller supplies.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link InformationDao}.
 */
public class CityWeatherSnapshot {

    /**
     * This is a boxed Long, so a snapshot built with the no-argument constructor has a null key
     * until setRecordKey is called.
     */
    private Long recordKey;
    private String cityCode;
    private String cityName;
    private String weatherIcon;
    /**
     * Kept as text rather than a number, so any unit or sign stays part of the string and
     * comparisons must parse it first.
     */
    private String temperature;
    private String windDirection;
    private String humidity;
    private String updateTime;

    public CityWeatherSnapshot() {
    }

    /**
     * Sets only recordKey; the seven string fields stay null.
     */
    public CityWeatherSnapshot(Long recordKey) {
        this.recordKey = recordKey;
    }

    /**
     * Assigns the arguments in parameter order to the like-named fields. Swapping two string
     * arguments still compiles and silently stores them in the wrong fields.
     */
    public CityWeatherSnapshot(Long recordKey, String cityCode, String cityName, String weatherIcon, String temperature, String windDirection, String humidity, String updateTime) {
        this.recordKey = recordKey;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.weatherIcon = weatherIcon;
        this.temperature = temperature;
        this.windDirection = windDirection;
        this.humidity = humidity;
        this.updateTime = updateTime;
    }

    public Long getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(Long recordKey) {
        this.recordKey = recordKey;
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

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
