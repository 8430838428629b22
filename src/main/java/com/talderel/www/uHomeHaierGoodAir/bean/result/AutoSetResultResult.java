/*
 * Result whose single payload, an AutoSetResult, is exposed as weatherInfo and bound to the JSON
 * key weather_info.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoSetResultResult extends BaseBResult implements Serializable {

	
	private static final long serialVersionUID = -7105328944926986665L;

	/**
	 * The key, not the field name, decides which JSON member Gson fills here.
	 */
	@SerializedName("weather_info")
	private AutoSetResult weatherInfo;

	public AutoSetResult getWeatherInfo() {
		return weatherInfo;
	}

	public void setWeatherInfo(AutoSetResult weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

	
}
