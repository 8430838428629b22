/*
 * Carries one place's detailed weather reading as fifteen string fields, with no key field and no
 * logic. The fields cover location, update time, temperature, humidity, pressure, wind, air
 * quality, particulates, visibility, UV and sun times. Every value is text, so callers that need
 * numbers must parse them and handle null or malformed input themselves.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link DayWeatherItemDao}.
 */
public class WeatherDetail {

    private String city;
    private String province;
    private String district;
    private String updateTime;
    /**
     * Stored as text, not a number, so any unit or symbol stays part of the value and nothing here
     * converts between units.
     */
    private String temperature;
    private String humidity;
    private String pressure;
    private String windDirection;
    private String windPower;
    private String airQuality;
    /**
     * Held as a string like the rest; an empty or non-numeric value is stored unchanged.
     */
    private String pm25;
    private String visibility;
    private String uvIndex;
    /**
     * Sunrise and sunset are free-form strings; nothing checks their format or that sunrise comes
     * before sunset.
     */
    private String sunrise;
    private String sunset;

    /**
     * Leaves all fifteen fields null. This bean has no key-only constructor, so partial records
     * start here and are filled through the setters.
     */
    public WeatherDetail() {
    }

    /**
     * Fifteen string parameters come in a row, so the compiler cannot catch two swapped arguments.
     * Each is assigned to the like-named field in order; for example, the eleventh argument
     * becomes pm25 and the last becomes sunset.
     */
    public WeatherDetail(String city, String province, String district, String updateTime, String temperature, String humidity, String pressure, String windDirection, String windPower, String airQuality, String pm25, String visibility, String uvIndex, String sunrise, String sunset) {
        this.city = city;
        this.province = province;
        this.district = district;
        this.updateTime = updateTime;
        this.temperature = temperature;
        this.humidity = humidity;
        this.pressure = pressure;
        this.windDirection = windDirection;
        this.windPower = windPower;
        this.airQuality = airQuality;
        this.pm25 = pm25;
        this.visibility = visibility;
        this.uvIndex = uvIndex;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

}
