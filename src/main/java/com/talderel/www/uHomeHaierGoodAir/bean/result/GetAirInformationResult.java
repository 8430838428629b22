/*
 * Carries a list of InformationInfo entries. It extends no base class, so this list is its only
 * state.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.InformationInfo;

import java.util.List;

public class GetAirInformationResult {
	private List<InformationInfo> informationList;

	public List<InformationInfo> getInformationList() {
		return informationList;
	}

	public void setInformationList(List<InformationInfo> informationList) {
		this.informationList = informationList;
	}
}
