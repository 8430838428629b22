/*
 * Holds one room of the device list: its display texts, its ClassInfo, the devices in it as
 * DeviceItems, and the room's air readings as strings. DeviceListManager finds a group by equal
 * ClassInfo and overwrites those readings when devices report, storing NONE_VALUE when a room has
 * no data. The lower section gives second names for the same fields, so a value written through
 * one name is read through the other, as setName fills what getTitle returns.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.AirQualityLevel;

import java.util.ArrayList;

/**
 * 设备列表中的Item项。
 *
 */
public class DeviceGroup extends DeviceGroupBase {
	/**
	 * Written by both setTitle and setName; toString starts with it.
	 */
	private String title;
	private String subtitle;
	private String summary;
	private String status;
	private String description;
	private String temperature;
	private String vocValue;
	private String humidity;
	private String unit;
	private String pm25Value;
	private String co2;

	/**
	 * The key DeviceListManager uses to match a device to its group, compared with equals.
	 */
	private ClassInfo classInfo;
	/**
	 * addItem and addDevice both append here, and getItems and getDeviceItems both return this
	 * live list rather than a copy, so changes through one name show through the other.
	 */
	private ArrayList<DeviceItem> items=new ArrayList<DeviceItem>();

	/**
	 * Created with the group so setRange works without a prior setRoomData; after
	 * setRoomData(null) a setRange call throws NullPointerException.
	 */
	private AirQualityLevel roomData = new AirQualityLevel();

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public AirQualityLevel getRoomData() {
		return roomData;
	}

	public void setRoomData(AirQualityLevel roomData) {
		this.roomData = roomData;
	}

	/**
	 * The end index comes first: setRange(3, 7) gives startIndex 7 and endIndex 3.
	 */
	public void setRange(int endIndex, int startIndex){
		this.roomData.endIndex = endIndex;
		this.roomData.startIndex = startIndex;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPm25Value() {
		return pm25Value;
	}

	public void setPm25Value(String pm25Value) {
		this.pm25Value = pm25Value;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}


	public String getVocValue() {
		return vocValue;
	}

	public void setVocValue(String vocValue) {
		this.vocValue = vocValue;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}


	public String getUnit() {
		return unit;
	}

	public ClassInfo getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(ClassInfo classInfo) {
		this.classInfo = classInfo;
	}

	public void addItem( DeviceItem item){
		items.add(item);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Read through both getCode and getRoomCode.
	 */
	private String code;

	public ArrayList<DeviceItem> getItems() {
		return items;
	}

	public String getCo2() {
		return co2;
	}

	public void setCo2(String co2) {
		this.co2 = co2;
	}

	@Override
	public String toString() {
		// Joined with no separator and with null printed as text: title Bedroom and subtitle null
		// give Bedroomnull.
		return this.title + this.subtitle;
	}

	// ---- names the device list and the control screens use for the same values ----

	private String typeId;
	/**
	 * Written only by setCityCode; DeviceListManager copies it into each RoomItem's location.
	 */
	private String cityCode;
	/**
	 * No setter is shown, so getJq and getFormaldehyde return null unless it is assigned elsewhere
	 * in this class.
	 */
	private String formaldehyde;

	public void setName(String name) {
		this.title = name;
	}

	public void addDevice(DeviceItem item) {
		items.add(item);
	}

	public ArrayList<DeviceItem> getDeviceItems() {
		return items;
	}

	/** 分组的 id, 即房间(分类)的 id */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * getGroupId and getClassId both return the value passed to setTypeId.
	 */
	public String getGroupId() {
		return typeId;
	}

	public String getClassId() {
		return typeId;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getRoomCode() {
		return code;
	}

	/**
	 * Same field as getPm25Value, and getVoc below reads the same field as getVocValue.
	 */
	public String getPm25() {
		return pm25Value;
	}

	public String getVoc() {
		return vocValue;
	}

	public String getJq() {
		return formaldehyde;
	}

	public String getFormaldehyde() {
		return formaldehyde;
	}
}
