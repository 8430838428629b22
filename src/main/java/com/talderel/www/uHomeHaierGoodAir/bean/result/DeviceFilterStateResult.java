package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 滤网状态: 脏污等级、说明与已运行时长(小时)
 */
public class DeviceFilterStateResult extends BaseBResult {
    private String state;
    private String desc;
    private String ts;

    public String getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    public String getTs() {
        return ts;
    }
}
