/*
 * Air purifier modes, where NONE means no mode is selected.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气净化器模式枚举类
public enum AMPModeEnum {
    NONE, SMART, SLEEP, FAST_PURIFY,// 无,智慧模式,睡眠,快速净化
}
