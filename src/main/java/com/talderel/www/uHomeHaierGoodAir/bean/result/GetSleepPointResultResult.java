/*
 * Adds the GetSleepPointResult found under get_sleep_point_result to BaseBResult. That type comes
 * from this package, as no import names it, and the field is null if the key is absent.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSleepPointResultResult extends BaseBResult implements Serializable{
	private static final long serialVersionUID = 6723144662957053016L;
	@SerializedName("get_sleep_point_result")
	private GetSleepPointResult sleepPointResult;
	public GetSleepPointResult getSleepPointResult() {
		return sleepPointResult;
	}
	public void setSleepPointResult(GetSleepPointResult sleepPointResult) {
		this.sleepPointResult = sleepPointResult;
	}
}
