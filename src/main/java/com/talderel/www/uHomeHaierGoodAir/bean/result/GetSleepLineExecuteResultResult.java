/*
 * Puts the get_uaircon_sleep_curve_active_result key beside the BaseBResult fields; Gson parses
 * that key into a GetSleepLineExecuteResult and its SleepCurveList. Reach the curves through
 * getSleepLineExecuteResult().getActiveSleepCurveList(), checking each step for null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSleepLineExecuteResultResult extends BaseBResult implements Serializable {
    private static final long serialVersionUID = 2667423691435678885L;

    @SerializedName("get_uaircon_sleep_curve_active_result")
    private GetSleepLineExecuteResult sleepLineExecuteResult;

    public GetSleepLineExecuteResult getSleepLineExecuteResult() {
        return sleepLineExecuteResult;
    }

    public void setSleepLineExecuteResult(GetSleepLineExecuteResult sleepLineExecuteResult) {
        this.sleepLineExecuteResult = sleepLineExecuteResult;
    }
}
