/*
 * Bundles four independent parts of one weather response: the current day's CityWeather, a
 * SixHourTempData forecast, a list of WeatherdataRes for the coming days, and a LifeSuggestion.
 * Each part has its own getter and setter and may be null apart from the others, so callers should
 * check each before use.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.LifeSuggestion;
import com.talderel.www.uHomeHaierGoodAir.bean.SixHourTempData;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;

import java.util.List;

/**
 * 天气、生活指数、当日天气温度
 * 
 * 
 */
public class WeatherTotalDataResult extends BaseBResult {

	private static final long serialVersionUID = -8503703071382500817L;
	/**
	 * 当前标日天气
	 */
	private CityWeather currentDayWeatherData;
	/**
	 * 未来六小时温度
	 */
	private SixHourTempData sixHourTempData;
	/**
	 * 未来五天天气
	 */
	private List<WeatherdataRes> fiveDaysWeatherDatas;
	/**
	 * 生活指数
	 */
	private LifeSuggestion lifeSuggestion;
	
	public CityWeather getCurrentDayWeatherData() {
		return currentDayWeatherData;
	}
	public void setCurrentDayWeatherData(CityWeather currentDayWeatherData) {
		this.currentDayWeatherData = currentDayWeatherData;
	}
	public SixHourTempData getSixHourTempData() {
		return sixHourTempData;
	}
	public void setSixHourTempData(SixHourTempData sixHourTempData) {
		this.sixHourTempData = sixHourTempData;
	}
	/**
	 * Returns the stored list as is; nothing here limits it to five entries, so callers should use
	 * its real size.
	 */
	public List<WeatherdataRes> getFiveDaysWeatherDatas() {
		return fiveDaysWeatherDatas;
	}
	public void setFiveDaysWeatherDatas(
			List<WeatherdataRes> fiveDaysWeatherDatas) {
		this.fiveDaysWeatherDatas = fiveDaysWeatherDatas;
	}
	public LifeSuggestion getLifeSuggestion() {
		return lifeSuggestion;
	}
	public void setLifeSuggestion(LifeSuggestion lifeSuggestion) {
		this.lifeSuggestion = lifeSuggestion;
	}
	
}
