/*
 * Result wrapping a BaseAResult under the JSON key dev_unbind_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceUnbindResult extends BaseBResult implements Serializable {
	private static final long serialVersionUID = 2403278618497486720L;
	
	/**
	 * The annotated key, not the field name, is what Gson matches when filling this field.
	 */
	@SerializedName("dev_unbind_result")
	private BaseAResult devUnbindResult;

	public BaseAResult getDevUnbindResult() {
		return devUnbindResult;
	}

	public void setDevUnbindResult(BaseAResult devUnbindResult) {
		this.devUnbindResult = devUnbindResult;
	}
}
