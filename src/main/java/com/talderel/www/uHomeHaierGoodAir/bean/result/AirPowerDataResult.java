/*
 * Result exposing a list of DevicePower records through airPowers; the setter keeps the caller's
 * list reference rather than a copy.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.DevicePower;

import java.util.List;

/**
 * 空调/空净的能耗历史
 */
public class AirPowerDataResult extends BaseBResult {
	private static final long serialVersionUID = 1L;
	private List<DevicePower> airPowers;

    public List<DevicePower> getAirPowers() {
        return airPowers;
    }

    public void setAirPowers(List<DevicePower> airPowers) {
        this.airPowers = airPowers;
    }
}
