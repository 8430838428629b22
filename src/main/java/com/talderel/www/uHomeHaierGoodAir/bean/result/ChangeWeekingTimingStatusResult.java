/*
 * Result wrapping a BaseAResult under the JSON key change_weektiming_status_result.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeWeekingTimingStatusResult extends BaseBResult implements Serializable {
    private static final long serialVersionUID = 4712915616604969189L;
    /**
     * Gson binds this field to the annotated key, so renaming the Java field leaves parsing
     * unchanged, while changing the key string leaves the field null for input that still uses the
     * old key.
     */
    @SerializedName("change_weektiming_status_result")
    private BaseAResult changeWeektimingStatusResult;

    public BaseAResult getChangeWeektimingStatusResult() {
        return changeWeektimingStatusResult;
    }

    public void setChangeWeektimingStatusResult(BaseAResult changeWeektimingStatusResult) {
        this.changeWeektimingStatusResult = changeWeektimingStatusResult;
    }
}
