/*
 * Wraps a list of WeatherdataRes entries for a city's weather on top of the BaseBResult fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;

import java.util.List;

/**
 * 城市天气结果
 * 
 * 
 */
public class WeatherdataResListResult extends BaseBResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 天气数据
	 */
	private List<WeatherdataRes> weatherdata;	

	/**
	 * Returns the stored list reference, which is null until set.
	 */
	public List<WeatherdataRes> getWeatherdata() {
		return weatherdata;
	}

	public void setWeatherdata(List<WeatherdataRes> weatherdata) {
		this.weatherdata = weatherdata;
	}

	
}
