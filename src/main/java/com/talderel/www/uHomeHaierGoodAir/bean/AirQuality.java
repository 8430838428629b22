package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 城市空气质量 (WeatherNetProvider.fetchAirQualityData, which no screen calls): no field is read.
 */
public class AirQuality implements Serializable {
    private static final long serialVersionUID = 1L;
}
