/*
 * Result wrapping a BaseAResult under the JSON key execute_uaircon_sleep_curve_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExecuteSleepLineResult extends BaseBResult implements Serializable{
	
	private static final long serialVersionUID = -8416093347746333644L;
	
	@SerializedName("execute_uaircon_sleep_curve_result")
	private BaseAResult executeUairconSleepCurveResult;

	public BaseAResult getExecuteUairconSleepCurveResult() {
		return executeUairconSleepCurveResult;
	}

	/**
	 * Stores the given reference unchanged, null included; the getter returns that same object.
	 */
	public void setExecuteUairconSleepCurveResult(
			BaseAResult executeUairconSleepCurveResult) {
		this.executeUairconSleepCurveResult = executeUairconSleepCurveResult;
	}
}
