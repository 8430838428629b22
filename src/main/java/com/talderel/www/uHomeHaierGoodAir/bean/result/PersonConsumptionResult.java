package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class PersonConsumptionResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    /** 所查空调的用电量 */
    private String consumption;

    public String getConsumption() {
        return consumption;
    }
}
