/*
 * Extends BaseAResult with one ExtrasFunctionList field, and is itself the payload nested inside
 * ExtrasFunctionInfoResultResult.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class ExtrasFunctionInfoResult extends BaseAResult{

	private static final long serialVersionUID = -3398544585146065842L;

	private ExtrasFunctionList extrasFunctionList;

	public ExtrasFunctionList getExtrasFunctionList() {
		return extrasFunctionList;
	}

	public void setExtrasFunctionList(ExtrasFunctionList extrasFunctionList) {
		this.extrasFunctionList = extrasFunctionList;
	}	
	
}
