/*
 * Holds the GetActiveInfoResult found under the get_active_info_result key on top of BaseBResult,
 * and exposes it through two getters that read the same field.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetActiveInfoResultResult extends BaseBResult implements Serializable{
	private static final long serialVersionUID = -7798425712814498660L;
	@SerializedName("get_active_info_result")
	private GetActiveInfoResult activeInfoResult;
	public GetActiveInfoResult getActiveInfoResult() {
		return activeInfoResult;
	}
	
	public void setActiveInfoResult(GetActiveInfoResult activeInfoResult) {
		this.activeInfoResult = activeInfoResult;
	}

	/** The older screens' name for getActiveInfoResult (after the JSON key). */
	public GetActiveInfoResult getGet_active_info_result() {
		// Same reference as getActiveInfoResult; there is no matching setter, so writes go through
		// setActiveInfoResult.
		return activeInfoResult;
	}
}
