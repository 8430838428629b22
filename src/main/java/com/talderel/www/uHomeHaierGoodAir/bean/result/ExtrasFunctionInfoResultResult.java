/*
 * Outer result that nests an ExtrasFunctionInfoResult under the JSON key get_extrasfunlist_result.
 * This gives two levels: the outer BaseBResult subclass and the inner BaseAResult subtype that
 * holds the ExtrasFunctionList.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtrasFunctionInfoResultResult extends BaseBResult implements Serializable {

	
	private static final long serialVersionUID = -8710046150706739848L;

	/**
	 * Gson fills this field only from the annotated key, so a response without that member leaves
	 * it null.
	 */
	@SerializedName("get_extrasfunlist_result")
	private ExtrasFunctionInfoResult extrasFunctionInfoResult;


	public ExtrasFunctionInfoResult getExtrasFunctionInfoResult() {
		return extrasFunctionInfoResult;
	}

	public void setExtrasFunctionInfoResult(
			ExtrasFunctionInfoResult extrasFunctionInfoResult) {
		this.extrasFunctionInfoResult = extrasFunctionInfoResult;
	}
	
	
}
