package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 设备的睡眠曲线检查项 (getSleeplinesByMac): kept in SleepLineListCheckResult; no field is read.
 */
public class SleepLineCheckInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
