/*
 * Bundles four parts of one weather response like WeatherTotalDataResult, but with real-time
 * WeatherPoints in place of the six-hour forecast and a WeatherIndexDto in place of the life
 * suggestion. Each part is set and read on its own and may be null apart from the others.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherIndexDto;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherPoints;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;

import java.util.List;

/**
 * 天气、生活指数、当日天气温度
 * 
 * 
 */
public class WeatherTotalDataResult2 extends BaseBResult {

	/**
	 * Same value as the constant in WeatherTotalDataResult; the version tag is checked per class.
	 */
	private static final long serialVersionUID = -8503703071382500817L;
	/**
	 * 当前标日天气
	 */
	private CityWeather currentDayWeatherData;
	/**
	 * 实时温度
	 */
	private WeatherPoints pointWeather;
	/**
	 * 未来五天天气
	 */
	private List<WeatherdataRes> fiveDaysWeatherDatas;
	/**
	 * 天气指数
	 */
	private WeatherIndexDto weatherIndex;

	/**
	 * Static accessor that only returns the serialization constant above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public CityWeather getCurrentDayWeatherData() {
		return currentDayWeatherData;
	}

	public void setCurrentDayWeatherData(CityWeather currentDayWeatherData) {
		this.currentDayWeatherData = currentDayWeatherData;
	}

	public WeatherPoints getPointWeather() {
		return pointWeather;
	}

	public void setPointWeather(WeatherPoints pointWeather) {
		this.pointWeather = pointWeather;
	}

	public List<WeatherdataRes> getFiveDaysWeatherDatas() {
		return fiveDaysWeatherDatas;
	}

	public void setFiveDaysWeatherDatas(List<WeatherdataRes> fiveDaysWeatherDatas) {
		this.fiveDaysWeatherDatas = fiveDaysWeatherDatas;
	}

	public WeatherIndexDto getWeatherIndex() {
		return weatherIndex;
	}

	public void setWeatherIndex(WeatherIndexDto weatherIndex) {
		this.weatherIndex = weatherIndex;
	}
	
	
	
	

}
