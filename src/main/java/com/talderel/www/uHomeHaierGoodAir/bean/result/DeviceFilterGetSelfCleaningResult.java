package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 自清洁状态: 等级与距上次清洁的时长
 */
public class DeviceFilterGetSelfCleaningResult extends BaseBResult {
    private String state;
    private String ts;

    public String getState() {
        return state;
    }

    public String getTs() {
        return ts;
    }
}
