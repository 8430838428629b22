/*
 * Wraps one nested BaseAResult that Gson reads from the key "update_uaircon_sleep_curve_result",
 * alongside the BaseBResult fields, and declares Serializable explicitly.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateSleepLineResult extends BaseBResult implements Serializable {

	private static final long serialVersionUID = 5008564789309290019L;
	
	
	/**
	 * The annotation fixes the JSON key for this nested result; the field stays null if the key is
	 * missing.
	 */
	@SerializedName("update_uaircon_sleep_curve_result")
	private BaseAResult updateUairconSleepCurveResult;

	public BaseAResult getUpdateUairconSleepCurveResult() {
		return updateUairconSleepCurveResult;
	}

	public void setUpdateUairconSleepCurveResult(
			BaseAResult updateUairconSleepCurveResult) {
		this.updateUairconSleepCurveResult = updateUairconSleepCurveResult;
	}
	
	

}
