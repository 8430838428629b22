package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

/** Answer of set_weektiming: "set_weektiming_result" with its error ("ERROR_OK" when saved); a retCode only on failure. */
public class SetWeekTimingInfoResultResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    @SerializedName("set_weektiming_result")
    private BaseAResult setWeektimingResult;

    public BaseAResult getSetWeektimingResult() {
        return setWeektimingResult;
    }
}
