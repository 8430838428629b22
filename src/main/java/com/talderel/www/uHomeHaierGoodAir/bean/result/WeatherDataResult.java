/*
 * Pairs one WeatherLifeData block with a list of WeatherdataRes entries for a weather query, on
 * top of the BaseBResult fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.WeatherLifeData;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;

import java.util.ArrayList;

/**
 * 查询天气（普通温湿度获取为省会城市）
 * 
 * 
 */
public class WeatherDataResult extends BaseBResult {

	private static final long serialVersionUID = 3694791848588814893L;
	/**
	 * 天气生活指数数据
	 */
	private WeatherLifeData lifeData;
	/**
	 * 天气数据
	 */
	private ArrayList<WeatherdataRes> weatherDataList;
	public WeatherLifeData getLifeData() {
		return lifeData;
	}
	public void setLifeData(WeatherLifeData lifeData) {
		this.lifeData = lifeData;
	}
	/**
	 * The list is typed as ArrayList rather than List, so the setter accepts only an ArrayList and
	 * callers get the concrete type.
	 */
	public ArrayList<WeatherdataRes> getWeatherDataList() {
		return weatherDataList;
	}
	public void setWeatherDataList(ArrayList<WeatherdataRes> weatherDataList) {
		this.weatherDataList = weatherDataList;
	}
	
}
