/*
 * Serializable pairing of a city id with its list of ClassDeviceInfo entries, read through plain
 * accessors.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CityDeviceInfo implements Serializable{

	private static final long serialVersionUID = -7333299892587534185L;
	private String cityId;
	
	/**
	 * Gson fills this from the key classList, so the field can be renamed but the key cannot; a
	 * missing key leaves it null.
	 */
	@SerializedName("classList")
	private List<ClassDeviceInfo> classDeviceList;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public List<ClassDeviceInfo> getClassDeviceList() {
		return classDeviceList;
	}

	public void setClassDeviceList(List<ClassDeviceInfo> classDeviceList) {
		this.classDeviceList = classDeviceList;
	}
	
}
