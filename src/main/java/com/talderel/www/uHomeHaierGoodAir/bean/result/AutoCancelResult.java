/*
 * Result wrapping a BaseAResult under the JSON key air_auto_cancel_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoCancelResult extends BaseBResult implements Serializable{

	
	/**
	 * Gson maps the key above to this field, so the Java field name can change without affecting
	 * parsing.
	 */
	@SerializedName("air_auto_cancel_result")
	private BaseAResult airAutoCancelResult;

	public BaseAResult getAirAutoCancelResult() {
		return airAutoCancelResult;
	}

	public void setAirAutoCancelResult(BaseAResult airAutoCancelResult) {
		this.airAutoCancelResult = airAutoCancelResult;
	}
	
	
}
