/*
 * Adds an ArrayList of GetSleepLineCallbackResultResult entries to BaseBResult; that element type
 * lives in this package, since no import names it.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.util.ArrayList;

public class GetSleepLineCallbackListResultResult extends BaseBResult{
	private ArrayList<GetSleepLineCallbackResultResult> list;

	public ArrayList<GetSleepLineCallbackResultResult> getList() {
		return list;
	}

	public void setList(ArrayList<GetSleepLineCallbackResultResult> list) {
		this.list = list;
	}


}
