/*
 * Wraps GetSleepSelectResult under the sleep_select_result key on top of BaseBResult. The
 * MacCurveInfo list is reached as getSleepSelectResult().getInfo(), and either step may be null
 * when a key is missing.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSleepSelectResultResult extends BaseBResult implements Serializable{
	private static final long serialVersionUID = -996883323239725799L;
	@SerializedName("sleep_select_result")
	private GetSleepSelectResult sleepSelectResult;
	public GetSleepSelectResult getSleepSelectResult() {
		return sleepSelectResult;
	}
	public void setSleepSelectResult(GetSleepSelectResult sleepSelectResult) {
		this.sleepSelectResult = sleepSelectResult;
	}
}
