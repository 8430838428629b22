/*
 * Adds a list of AirQualityDto entries to BaseBResult; AirQualityDto resolves from this same
 * package, since no import names it.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.util.List;

public class GetAirQualityRankResult extends BaseBResult{
    
	private List<AirQualityDto> airQualityList;

	public List<AirQualityDto> getAirQualityList() {
		return airQualityList;
	}

	public void setAirQualityList(List<AirQualityDto> airQualityList) {
		this.airQualityList = airQualityList;
	}
	
	
}
