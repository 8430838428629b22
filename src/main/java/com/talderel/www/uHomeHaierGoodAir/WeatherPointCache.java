package com.talderel.www.uHomeHaierGoodAir;

/**
 * One hour of the weather forecast as the older ui/activity/WeatherDetailsActivity caches it: a row
 * of WEATHER_POINT_CACHE, whose entity is now {@link StateGridCityRecord} (WeatherPointCacheDao
 * writes provinceName to TIME_POINT, cityName to TEMPERATURE and countyName to WEATHER).
 */
public class WeatherPointCache extends StateGridCityRecord {

    public WeatherPointCache() {
    }

    /** The same row, under the older names. */
    public WeatherPointCache(StateGridCityRecord record) {
        super(record.getProvinceName(), record.getCityName(), record.getCountyName(),
                record.getStateGridCode(), record.getServiceArea());
    }

    public String getTimePoint() {
        return getProvinceName();
    }

    public void setTimePoint(String timePoint) {
        setProvinceName(timePoint);
    }

    public String getTemperature() {
        return getCityName();
    }

    public void setTemperature(String temperature) {
        setCityName(temperature);
    }

    public String getWeather() {
        return getCountyName();
    }

    public void setWeather(String weather) {
        setCountyName(weather);
    }
}
