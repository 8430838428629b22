/*
 * Result holding a list of AirConditionDetail entries in airDetails, alongside whatever
 * BaseBResult contributes.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;

import java.util.List;

public class ACDetailDataResult extends BaseBResult {

	private static final long serialVersionUID = 1L;
	/**
	 * The setter keeps the caller's list reference rather than a copy, so later edits to that list
	 * show through here.
	 */
	private List<AirConditionDetail> airDetails;

    public List<AirConditionDetail> getAirDetails() {
        return airDetails;
    }

    public void setAirDetails(List<AirConditionDetail> airDetails) {
        this.airDetails = airDetails;
    }
}
