/*
 * Wraps one nested BaseAResult that Gson reads from the key
 * "unexecute_uaircon_sleep_curve_result", alongside the BaseBResult fields, and declares
 * Serializable explicitly.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnexecuteSleepLineResult extends BaseBResult implements Serializable {

	private static final long serialVersionUID = 2135256033957434306L;
	
	
	/**
	 * Callers reach the inner result only through this field, so they must handle null when the
	 * response leaves the key out.
	 */
	@SerializedName("unexecute_uaircon_sleep_curve_result")
	private BaseAResult unexecuteUairconSleepCurveResult;

	public BaseAResult getUnexecuteUairconSleepCurveResult() {
		return unexecuteUairconSleepCurveResult;
	}

	public void setUnexecuteUairconSleepCurveResult(
			BaseAResult unexecuteUairconSleepCurveResult) {
		this.unexecuteUairconSleepCurveResult = unexecuteUairconSleepCurveResult;
	}
	
	

}
