/*
 * Result wrapping a BaseAResult under the JSON key dev_bind_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceBindResult extends BaseBResult implements Serializable {

	private static final long serialVersionUID = -7429231862704281167L;

	/**
	 * Gson reads this field from the annotated key rather than from the field name devBindResult.
	 */
	@SerializedName("dev_bind_result")
	private BaseAResult devBindResult;

	public BaseAResult getDevBindResult() {
		return devBindResult;
	}

	public void setDevBindResult(BaseAResult devBindResult) {
		this.devBindResult = devBindResult;
	}
	
	
}
