/*
 * Result wrapping one AddSleepLineResult under the JSON key add_uaircon_sleep_curve_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddSleepLineResultResult extends BaseBResult implements Serializable{
	private static final long serialVersionUID = -3160746315069096990L;
	
	/**
	 * Gson reads and writes this field under the key shown, not the Java field name, so renaming
	 * the field leaves the wire format unchanged.
	 */
	@SerializedName("add_uaircon_sleep_curve_result")
	private AddSleepLineResult addSleepLineResult;

	public AddSleepLineResult getAddSleepLineResult() {
		return addSleepLineResult;
	}

	public void setAddSleepLineResult(AddSleepLineResult addSleepLineResult) {
		this.addSleepLineResult = addSleepLineResult;
	}
}
