/*
 * Result combining four parts of a device listing: a list of CityDeviceInfo, a list of SceneData,
 * a UserTypeInfo object and an unSignMac string. The two lists are bound to JSON keys that differ
 * from their field names, and the other two fields use their own names.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.CityDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;

import java.util.List;

public class DeviceListResult extends BaseBResult {

	private static final long serialVersionUID = 8757528864508698342L;

	/**
	 * Calls the superclass no-argument constructor explicitly, which Java would also do
	 * implicitly.
	 */
	public DeviceListResult() {
		super();
	}

	@SerializedName("cityList")
	private List<CityDeviceInfo> cityDeviceList;

	@SerializedName("sceneData")
	private List<SceneData> sceneDataList;

	/**
	 * With no annotation, Gson uses the field names userTypeInfo and unSignMac as the JSON keys
	 * for this field and the next.
	 */
	private UserTypeInfo userTypeInfo;

	private String unSignMac;

	public List<CityDeviceInfo> getCityDeviceList() {
		return cityDeviceList;
	}

	public void setCityDeviceList(List<CityDeviceInfo> cityDeviceList) {
		this.cityDeviceList = cityDeviceList;
	}

	public List<SceneData> getSceneDataList() {
		return sceneDataList;
	}

	public void setSceneDataList(List<SceneData> sceneDataList) {
		this.sceneDataList = sceneDataList;
	}

	public UserTypeInfo getUserTypeInfo() {
		return userTypeInfo;
	}

	public void setUserTypeInfo(UserTypeInfo userTypeInfo) {
		this.userTypeInfo = userTypeInfo;
	}

	public String getUnSignMac() {
		return unSignMac;
	}

	public void setUnSignMac(String unSignMac) {
		this.unSignMac = unSignMac;
	}
}
