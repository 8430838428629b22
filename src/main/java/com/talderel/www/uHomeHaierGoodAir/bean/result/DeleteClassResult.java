/*
 * Result wrapping a BaseAResult under the JSON key del_class_result; the field is null until it is
 * set or filled from that key.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteClassResult extends BaseBResult implements Serializable{

	@SerializedName("del_class_result")
	private BaseAResult delClassResult;

	private static final long serialVersionUID = 6831295496615781320L;

	public BaseAResult getDelClassResult() {
		return delClassResult;
	}

	public void setDelClassResult(BaseAResult delClassResult) {
		this.delClassResult = delClassResult;
	}	
	
	
}
