/*
 * Result wrapping a single CityWeather object, the one-item counterpart of the list-based city
 * weather result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;

public class CityWeatherResult extends BaseBResult {

	private static final long serialVersionUID = -5350145961570585045L;
	private CityWeather weather;

    public CityWeather getWeather() {
        return weather;
    }

    public void setWeather(CityWeather weather) {
        this.weather = weather;
    }

}
