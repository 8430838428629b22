/*
 * Wraps GetSleepLineInfoResult under the get_uaircon_sleep_curve_result key beside the BaseBResult
 * fields. Callers reach the system and custom curve lists through getSleepLineInfoResult, which is
 * null when that key is missing.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSleepLineInfoResultResult extends BaseBResult implements Serializable {
    private static final long serialVersionUID = 7869737326906401521L;

    @SerializedName("get_uaircon_sleep_curve_result")
    private GetSleepLineInfoResult sleepLineInfoResult;

    public GetSleepLineInfoResult getSleepLineInfoResult() {
        return sleepLineInfoResult;
    }

    public void setSleepLineInfoResult(GetSleepLineInfoResult sleepLineInfoResult) {
        this.sleepLineInfoResult = sleepLineInfoResult;
    }
}
