/*
 * Power state values; the virtual devices assign ON to mPowerSwitch when they are built.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//设备开关机枚举类
public enum DeviceSwitchEnum {
    ON, OFF// 开,关
}
