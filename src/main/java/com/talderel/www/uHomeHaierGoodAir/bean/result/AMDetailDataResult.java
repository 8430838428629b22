/*
 * Result carrying a list of AirMagicDetail entries. It uses the same airDetails property name as
 * the AirConditionDetail result but a different element type.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;

import java.util.List;

public class AMDetailDataResult extends BaseBResult {

	private static final long serialVersionUID = 1L;
	private List<AirMagicDetail> airDetails;

    public List<AirMagicDetail> getAirDetails() {
        return airDetails;
    }

    public void setAirDetails(List<AirMagicDetail> airDetails) {
        this.airDetails = airDetails;
    }

}
