/*
 * Result carrying a list of CityWeather entries in cityList; the setter keeps the caller's list
 * reference rather than copying it.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;

import java.util.List;

public class CityWeatherListResult extends BaseBResult {
	private static final long serialVersionUID = 1L;
	private List<CityWeather> cityList;

	public List<CityWeather> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityWeather> cityList) {
		this.cityList = cityList;
	}

}
