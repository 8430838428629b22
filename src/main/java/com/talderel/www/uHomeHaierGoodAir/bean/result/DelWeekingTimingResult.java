/*
 * Result wrapping a BaseAResult under the JSON key del_weektiming_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DelWeekingTimingResult extends BaseBResult implements Serializable {
	private static final long serialVersionUID = -1132908444108424490L;
	
	/**
	 * The annotated key decides which JSON member Gson reads into this field, whatever the field
	 * is called.
	 */
	@SerializedName("del_weektiming_result")
	private BaseAResult delWeektimingResult;

	public BaseAResult getDelWeektimingResult() {
		return delWeektimingResult;
	}

	public void setDelWeektimingResult(BaseAResult delWeektimingResult) {
		this.delWeektimingResult = delWeektimingResult;
	}
}
