/*
 * Extends BaseAResult with two strings read from the cloud_mac and sleep_mac keys, which
 * @SerializedName maps onto cloudMac and sleepMac; each is null when its key is absent.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

/**
 * 获取云设备的MAC
 */
public class GetAutoDeviceResult extends BaseAResult{
	private static final long serialVersionUID = 6232329922747711200L;
	
	@SerializedName("cloud_mac")
	private String cloudMac;
	@SerializedName("sleep_mac")
	private String sleepMac;

	public String getCloudMac() {
		return cloudMac;
	}

	public void setCloudMac(String cloudMac) {
		this.cloudMac = cloudMac;
	}

	public String getSleepMac() {
		return sleepMac;
	}

	public void setSleepMac(String sleepMac) {
		this.sleepMac = sleepMac;
	}
}
