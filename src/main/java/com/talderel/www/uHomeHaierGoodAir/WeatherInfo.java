/*
 * Holds one city's weather summary, keyed by a city code string. It stores the condition, warning
 * text, high and low temperatures, humidity, particulates, wind and air quality as strings, plus
 * an Integer day index. createDefault offers a ready-made instance built through the full
 * constructor. Everything else is plain getters and setters with no parsing.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link HomeCityWeatherDao}.
 */
public class WeatherInfo {

    private String cityCode;
    private String cityName;
    private String weather;
    private String warningText;
    /**
     * Both temperatures are strings, so comparing high against low needs parsing first; nothing
     * here checks that high is not below low.
     */
    private String highTemp;
    private String lowTemp;
    private String humidity;
    private String pm25;
    private String windSpeed;
    private String windLevel;
    private String windDirection;
    private String airQuality;
    /**
     * The only numeric field; a null dayIndex throws NullPointerException if unboxed into an int.
     */
    private Integer dayIndex;

    public WeatherInfo() {
    }

    /**
     * Sets only cityCode; every other field stays null.
     */
    public WeatherInfo(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Builds a fresh instance on each call, so callers may change it freely. The arguments map in
     * constructor order: warningText is null, highTemp "22", lowTemp "14", humidity "25", pm25
     * "50", windSpeed "12", windLevel "2-3", and dayIndex 1, the only value that is not a string.
     */
    public static WeatherInfo createDefault() {
        return new WeatherInfo(
                "101120202",
                "\u5d02\u5c71",
                "晴",
                null,
                "22", "14", "25", "50", "12", "2-3", "北风", "优", 1);
    }

    /**
     * Twelve string parameters precede dayIndex, so argument order alone decides each field.
     * warningText comes fourth, between weather and highTemp.
     */
    public WeatherInfo(String cityCode, String cityName, String weather, String warningText, String highTemp, String lowTemp, String humidity, String pm25, String windSpeed, String windLevel, String windDirection, String airQuality, Integer dayIndex) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.weather = weather;
        this.warningText = warningText;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
        this.humidity = humidity;
        this.pm25 = pm25;
        this.windSpeed = windSpeed;
        this.windLevel = windLevel;
        this.windDirection = windDirection;
        this.airQuality = airQuality;
        this.dayIndex = dayIndex;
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

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWarningText() {
        return warningText;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public Integer getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(Integer dayIndex) {
        this.dayIndex = dayIndex;
    }

}
