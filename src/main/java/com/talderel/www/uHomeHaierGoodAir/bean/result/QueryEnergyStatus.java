/*
 * Extends BaseBResult with two float totals and a string status. The floats default to 0 when
 * unset, so a zero reading cannot be told apart from one that was never filled.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

public class QueryEnergyStatus extends BaseBResult implements Serializable{

    /**
     * A float carries about seven significant digits, so a large total such as 12345678.9 is
     * stored as 12345679.
     */
    private float accElectricconsnPower;
    private float accEnergyconsnTime;

    /**能耗优化的状态**/
    private String status;

    public float getAccElectricconsnPower() {
        return accElectricconsnPower;
    }

    public void setAccElectricconsnPower(float accElectricconsnPower) {
        this.accElectricconsnPower = accElectricconsnPower;
    }

    public float getAccEnergyconsnTime() {
        return accEnergyconsnTime;
    }

    public void setAccEnergyconsnTime(float accEnergyconsnTime) {
        this.accEnergyconsnTime = accEnergyconsnTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
