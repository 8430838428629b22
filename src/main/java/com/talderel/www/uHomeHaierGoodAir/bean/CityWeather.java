package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 城市天气: the weather of one city as the weather server sends it.
 */
public class CityWeather implements Serializable {

    private String cityId;
    private String cityName;
    private int cityType;
    private String temperature;
    private String maxTemp;
    private String minTemp;
    private String humidity;
    private String pm;
    private String aqi;
    private String airGrade;
    private String airGradeByAqi;
    private String weatherCondition;
    private String wind;
    private String windDirection;
    private String imageUrl;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAirGrade() {
        return airGrade;
    }

    public void setAirGrade(String airGrade) {
        this.airGrade = airGrade;
    }

    public String getAirGradeByAqi() {
        return airGradeByAqi;
    }

    public void setAirGradeByAqi(String airGradeByAqi) {
        this.airGradeByAqi = airGradeByAqi;
    }

    public String getWeatherCondition() {
        return weatherCondition;
    }

    public void setWeatherCondition(String weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
