/*
 * Wraps one nested BaseAResult that Gson reads from the key "sleep_unexec_by_mac_result",
 * alongside the BaseBResult fields, and declares Serializable explicitly.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnexecSleepByMacResult extends BaseBResult implements Serializable {

	private static final long serialVersionUID = 5199024117823068928L;
	
	/**
	 * The annotation fixes the JSON key, so renaming the Java field does not change it; if the key
	 * is absent the field stays null.
	 */
	@SerializedName("sleep_unexec_by_mac_result")
	private BaseAResult sleepUnexecByMacResult;

	public BaseAResult getSleepUnexecByMacResult() {
		return sleepUnexecByMacResult;
	}

	public void setSleepUnexecByMacResult(BaseAResult sleepUnexecByMacResult) {
		this.sleepUnexecByMacResult = sleepUnexecByMacResult;
	}

}
