package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * 睡眠曲线执行后的回访: 曲线 id、设备所在房间与设备名
 */
public class GetSleepLineCallbackResultResult implements Serializable {
    private String lineId;
    private String className;
    private String equipmentName;

    public String getLineId() {
        return lineId;
    }

    public String getClassName() {
        return className;
    }

    public String getEquipmentName() {
        return equipmentName;
    }
}
