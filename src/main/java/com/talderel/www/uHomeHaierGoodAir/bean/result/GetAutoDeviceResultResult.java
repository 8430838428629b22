/*
 * Places a GetAutoDeviceResult, read from the get_extra_result key, on top of BaseBResult. The
 * field and accessors are called extraResult rather than after the nested type.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAutoDeviceResultResult extends BaseBResult implements Serializable {
	private static final long serialVersionUID = -5875981981547950365L;

	@SerializedName("get_extra_result")
	private GetAutoDeviceResult extraResult;

	public GetAutoDeviceResult getExtraResult() {
		return extraResult;
	}

	public void setExtraResult(GetAutoDeviceResult extraResult) {
		this.extraResult = extraResult;
	}
}
