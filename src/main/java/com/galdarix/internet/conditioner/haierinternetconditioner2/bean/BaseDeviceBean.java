/*
 * Stores the state shown for one device in private fields behind plain getters and setters: name,
 * model value, mode, wind level, online status, settings, group name and city name. No logic links
 * the fields. Subclasses inherit them, and only the status starts at a non-zero value.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.util.SparseIntArray;

/**
 * 设备的基类，存储设备
 */
public abstract class BaseDeviceBean {
    private String deviceNameString;              //   设备名字;
    private int currentDevice ;                    //设备型号值 ;
    private int currentMode ;                //模式;
    private int currentWind ;               //     风力;
    /**
     * 0x190 is 400 in decimal, the value the comment pairs with online, so a fresh bean reads as
     * online until setCurrentStatus changes it.
     */
    private int currentStatus =0x190;      //     设备状态   400 在线   404离线  ;
	/**
	 * SparseIntArray maps int keys to int values without boxing. It starts null, and the getter
	 * returns this same instance, so a caller that edits it changes this bean's settings.
	 */
	private SparseIntArray settings;      //  在线设置

	private String groupNameString;               //   分组名字;
	private String cityNameString;               //  设备城市名字;
	public String getDeviceNameString() {
		return deviceNameString;
	}

	public void setDeviceNameString(String deviceNameString) {
		this.deviceNameString = deviceNameString;
	}

	public int getCurrentDevice() {
		return currentDevice;
	}

	public void setCurrentDevice(int currentDevice) {
		this.currentDevice = currentDevice;
	}

	public int getCurrentMode() {
		return currentMode;
	}

	public void setCurrentMode(int currentMode) {
		this.currentMode = currentMode;
	}

	public int getCurrentWind() {
		return currentWind;
	}

	public void setCurrentWind(int currentWind) {
		this.currentWind = currentWind;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public SparseIntArray getSettings() {
		return settings;
	}

	public void setSettings(SparseIntArray settings) {
		this.settings = settings;
	}

	public String getGroupNameString() {
		return groupNameString;
	}

	public void setGroupNameString(String groupNameString) {
		this.groupNameString = groupNameString;
	}

	public String getCityNameString() {
		return cityNameString;
	}

	public void setCityNameString(String cityNameString) {
		this.cityNameString = cityNameString;
	}
}
