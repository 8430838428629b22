/*
 * Extends BaseAResult with a SleepCurveList read from the active_sleep_curve_list key.
 * GetSleepLineExecuteResultResult nests this class under get_uaircon_sleep_curve_active_result,
 * and the list is null if its key is missing.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepCurveList;

public class GetSleepLineExecuteResult extends BaseAResult {
    private static final long serialVersionUID = 3289007583842538637L;

    @SerializedName("active_sleep_curve_list")
    private SleepCurveList activeSleepCurveList;

    public SleepCurveList getActiveSleepCurveList() {
        return activeSleepCurveList;
    }

    public void setActiveSleepCurveList(SleepCurveList activeSleepCurveList) {
        this.activeSleepCurveList = activeSleepCurveList;
    }
}
