/*
 * Extends BaseAResult with two SleepCurveList values, one from system_sleep_curve_list and one
 * from custom_sleep_curve_list. They are filled independently, so either may be null when its key
 * is absent. GetSleepLineInfoResultResult nests this class.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepCurveList;

public class GetSleepLineInfoResult extends BaseAResult {
    private static final long serialVersionUID = 7074193474651389389L;

    /**
     * Shares the SleepCurveList type with the custom list below, so code that walks one list can
     * walk the other.
     */
    @SerializedName("system_sleep_curve_list")
    private SleepCurveList systemSleepCurveList;
    @SerializedName("custom_sleep_curve_list")
    private SleepCurveList customSleepCurveList;

    public SleepCurveList getSystemSleepCurveList() {
        return systemSleepCurveList;
    }

    public void setSystemSleepCurveList(SleepCurveList systemSleepCurveList) {
        this.systemSleepCurveList = systemSleepCurveList;
    }

    public SleepCurveList getCustomSleepCurveList() {
        return customSleepCurveList;
    }

    public void setCustomSleepCurveList(SleepCurveList customSleepCurveList) {
        this.customSleepCurveList = customSleepCurveList;
    }

}
