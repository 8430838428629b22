/*
 * Extends BaseBResult with one nested GainAroundTempResult read from the around_temp_result key.
 * Callers reach it through getAroundTempResult, which is null when that key is absent.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GainAroundTempResultResult extends BaseBResult implements Serializable {
    
    @SerializedName("around_temp_result")
    private GainAroundTempResult aroundTempResult;

    public GainAroundTempResult getAroundTempResult() {
        return aroundTempResult;
    }

    public void setAroundTempResult(GainAroundTempResult aroundTempResult) {
        this.aroundTempResult = aroundTempResult;
    }
}
