/*
 * Air purifier command kinds: power, mode and fan, plus health and child lock options.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气净化器控制命令枚举类
public enum AMPCommandEnum {
    POWER, MODE, WIND, // 开关机,工作模式,风量
    EXTRA_OPT_HEALTH, EXTRA_OPT_CHILD_LOCK, // 健康,儿童锁
}
