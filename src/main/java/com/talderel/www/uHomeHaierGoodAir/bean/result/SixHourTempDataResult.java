/*
 * Carries one city's id and name plus six temperature readings: the current one and one for each
 * of the next five hours. Every value is a String stored exactly as set, and nothing here parses,
 * orders or checks them, so a caller drawing a six-point curve must handle null or non-numeric
 * entries itself.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 未来6小时的气温数据
 * 
 */
public class SixHourTempDataResult extends BaseBResult{

	/**
	 * Fixed version tag used only if instances go through Java serialization; changing it makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 城市id
	 */
	private String cityId;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 当前温度
	 */
	private String curTemp;
	/**
	 * 1小时后温度
	 */
	private String later1Temp;
	/**
	 * 2小时后温度
	 */
	private String later2Temp;
	/**
	 * 3小时后温度
	 */
	private String later3Temp;
	/**
	 * 4小时后温度
	 */
	private String later4Temp;
	/**
	 * 5小时后温度
	 */
	private String later5Temp;


	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCurTemp() {
		return curTemp;
	}

	public void setCurTemp(String curTemp) {
		this.curTemp = curTemp;
	}

	public String getLater1Temp() {
		return later1Temp;
	}

	public void setLater1Temp(String later1Temp) {
		this.later1Temp = later1Temp;
	}

	public String getLater2Temp() {
		return later2Temp;
	}

	public void setLater2Temp(String later2Temp) {
		this.later2Temp = later2Temp;
	}

	public String getLater3Temp() {
		return later3Temp;
	}

	public void setLater3Temp(String later3Temp) {
		this.later3Temp = later3Temp;
	}

	public String getLater4Temp() {
		return later4Temp;
	}

	public void setLater4Temp(String later4Temp) {
		this.later4Temp = later4Temp;
	}

	/**
	 * later5Temp is the last slot, so curTemp through later5Temp gives six points in time order; a
	 * further hour would need its own field, getter and setter.
	 */
	public String getLater5Temp() {
		return later5Temp;
	}

	public void setLater5Temp(String later5Temp) {
		this.later5Temp = later5Temp;
	}
}
