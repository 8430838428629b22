/*
 * Adds a list of MidPicInfo entries to BaseBResult; the setter keeps the caller's list, so later
 * edits to that list show through getMidPicList.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.MidPicInfo;

import java.util.List;

public class MidPicInfoResult extends BaseBResult {
	private List<MidPicInfo> midPicList;

	public List<MidPicInfo> getMidPicList() {
		return midPicList;
	}

	public void setMidPicList(List<MidPicInfo> midPicList) {
		this.midPicList = midPicList;
	}
}
