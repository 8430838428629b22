/*
 * Result wrapping a BaseAResult under the JSON key change_classname_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeDeviceClassNameResult extends BaseBResult implements Serializable {

	/**
	 * Gson fills this field from the annotated key; if the input has no such member, the field
	 * stays null.
	 */
	@SerializedName("change_classname_result")
	private BaseAResult changeClassNameResult;

	private static final long serialVersionUID = 6831295496615781320L;

	public BaseAResult getChangeClassNameResult() {
		return changeClassNameResult;
	}

	public void setChangeClassNameResult(BaseAResult changeClassNameResult) {
		this.changeClassNameResult = changeClassNameResult;
	}



}
