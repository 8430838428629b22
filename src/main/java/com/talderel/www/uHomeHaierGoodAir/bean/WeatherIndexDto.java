/*
 * Extends BaseBResult with a list of WeatherIndex entries under the field weatherIndexDto. The
 * list is stored and returned as the same reference and is null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

import java.io.Serializable;
import java.util.List;

public class WeatherIndexDto extends BaseBResult implements Serializable{

    private List<WeatherIndex> weatherIndexDto;

    public List<WeatherIndex> getWeatherIndexDto() {
        return weatherIndexDto;
    }

    public void setWeatherIndexDto(List<WeatherIndex> weatherIndexDto) {
        this.weatherIndexDto = weatherIndexDto;
    }
}
