package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 自清洁的开始时间
 */
public class GetSelfCleanTimeResult extends BaseBResult {
    private String startTime;

    public String getStartTime() {
        return startTime;
    }
}
