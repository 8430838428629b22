package com.talderel.www.uHomeHaierGoodAir.bean;

import java.util.List;
import java.io.Serializable;

/**
 * The hourly forecast points of a city.
 */
public class WeatherPointsDto implements Serializable {

    private List<WeatherPoint> weatherPoints;

    public List<WeatherPoint> getWeatherPoints() {
        return weatherPoints;
    }

    public void setWeatherPoints(List<WeatherPoint> weatherPoints) {
        this.weatherPoints = weatherPoints;
    }
}
