package com.talderel.www.uHomeHaierGoodAir;

/**
 * One of the user's cities as the older screens (city/ui/CityManagementActivity,
 * fragment/DeviceFragment) name it: a row of HOME_CITY_WEATHER, whose entity is now
 * {@link WeatherInfo}. The older names read the same fields: cityId is the city code, cityType the
 * day index (0 located city, 1 added city, 3 the "Vnull" add tile), and the weather fields are read
 * where CityWeatherListManager stores them (temperature in highTemp, wind in windLevel, AQI in
 * windSpeed, air grade in airQuality, cloud picture in warningText).
 */
public class HomeCityWeather extends WeatherInfo {

    public HomeCityWeather() {
    }

    /** The same row, under the older names. */
    public HomeCityWeather(WeatherInfo info) {
        super(info.getCityCode(), info.getCityName(), info.getWeather(), info.getWarningText(),
                info.getHighTemp(), info.getLowTemp(), info.getHumidity(), info.getPm25(),
                info.getWindSpeed(), info.getWindLevel(), info.getWindDirection(),
                info.getAirQuality(), info.getDayIndex());
    }

    public String getCityId() {
        return getCityCode();
    }

    public void setCityId(String cityId) {
        setCityCode(cityId);
    }

    public Integer getCityType() {
        return getDayIndex();
    }

    public void setCityType(Integer cityType) {
        setDayIndex(cityType);
    }

    public String getTemperature() {
        return getHighTemp();
    }

    public String getWind() {
        return getWindLevel();
    }

    public String getWeatherCondition() {
        return getWeather();
    }

    public String getPm() {
        return getWindSpeed();
    }

    public String getAirGrade() {
        return getAirQuality();
    }

    public String getImageUrl() {
        return getWarningText();
    }
}
