/*
 * Adds a list of CityWeather entries, cityList, to BaseBResult; the setter stores the given list
 * itself rather than a copy.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;

import java.util.List;

public class GetCityWeatherListResult extends BaseBResult {
	private List<CityWeather> cityList;

	public List<CityWeather> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityWeather> cityList) {
		this.cityList = cityList;
	}
}
