/*
 * Result wrapping a BaseAResult under the JSON key upd_devinfo_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfoUpdateResult extends BaseBResult implements Serializable {
	private static final long serialVersionUID = -2480405901632424936L;
	
	/**
	 * Gson matches this key, not the field name, when filling the field.
	 */
	@SerializedName("upd_devinfo_result")
	private BaseAResult updDevinfoResult;

	public BaseAResult getUpdDevinfoResult() {
		return updDevinfoResult;
	}

	public void setUpdDevinfoResult(BaseAResult updDevinfoResult) {
		this.updDevinfoResult = updDevinfoResult;
	}
}
