/*
 * Extends BaseBResult with one WeatherPointsDto object. The object is stored and returned as the
 * same reference and is null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

import java.io.Serializable;

public class WeatherPoints extends BaseBResult implements Serializable{

    private WeatherPointsDto weatherPointsDto;

    public WeatherPointsDto getWeatherPointsDto() {
        return weatherPointsDto;
    }

    public void setWeatherPointsDto(WeatherPointsDto weatherPointsDto) {
        this.weatherPointsDto = weatherPointsDto;
    }
}
