/*
 * Result wrapping a ChangeDeviceClassResult under the JSON key change_class_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeDeviceClassResultResult extends BaseBResult implements Serializable{

	@SerializedName("change_class_result")
	private ChangeDeviceClassResult changeClassResult;

	/**
	 * This serialVersionUID is the same constant used in ChangeDeviceClassNameResult and
	 * DeleteClassResult; Java checks each class's value on its own during deserialization.
	 */
	private static final long serialVersionUID = 6831295496615781320L;

	public ChangeDeviceClassResult getChangeClassResult() {
		return changeClassResult;
	}

	public void setChangeClassResult(ChangeDeviceClassResult changeClassResult) {
		this.changeClassResult = changeClassResult;
	}
	
	
}
