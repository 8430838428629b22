/*
 * Dehumidifier command kinds: power, mode and fan, plus an UNKNOWN value.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//除湿器控制命令枚举类
public enum DAPCommandEnum {
    POWER, MODE, WIND, UNKNOWN // 未知命令
}
