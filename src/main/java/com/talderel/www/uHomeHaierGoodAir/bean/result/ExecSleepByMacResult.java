/*
 * Result wrapping a BaseAResult under the JSON key sleep_exec_by_mac_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExecSleepByMacResult extends BaseBResult implements Serializable{

	private static final long serialVersionUID = 7008484958399538768L;

	/**
	 * Gson binds this field by the key above, so the JSON member must use that exact spelling.
	 */
	@SerializedName("sleep_exec_by_mac_result")
	private BaseAResult sleepExecByMacResult;

	public BaseAResult getSleepExecByMacResult() {
		return sleepExecByMacResult;
	}

	public void setSleepExecByMacResult(BaseAResult sleepExecByMacResult) {
		this.sleepExecByMacResult = sleepExecByMacResult;
	}
	
	
	
}
