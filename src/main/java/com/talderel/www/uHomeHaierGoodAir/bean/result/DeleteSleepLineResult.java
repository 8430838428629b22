/*
 * Result wrapping a BaseAResult under the JSON key delete_uaircon_sleep_curve_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteSleepLineResult extends BaseBResult implements Serializable {

	private static final long serialVersionUID = 2844896720586924247L;
	
	@SerializedName("delete_uaircon_sleep_curve_result")
	private BaseAResult deleteUairconSleepCurveResult;

	public BaseAResult getDeleteUairconSleepCurveResult() {
		return deleteUairconSleepCurveResult;
	}

	/**
	 * Stores the given object as is, null included, without checking it; the getter returns that
	 * same reference.
	 */
	public void setDeleteUairconSleepCurveResult(
			BaseAResult deleteUairconSleepCurveResult) {
		this.deleteUairconSleepCurveResult = deleteUairconSleepCurveResult;
	}	
}
