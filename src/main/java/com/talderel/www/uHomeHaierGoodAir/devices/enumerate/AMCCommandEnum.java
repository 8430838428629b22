/*
 * Command kinds for the purifying humidifier: power, mode, fan, humidity and three extra options.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气净化加湿器控制命令枚举类
public enum AMCCommandEnum {
    POWER, MODE, WIND, HUMIDITY, // 开关机,工作模式,风量,湿度
    EXTRA_OPT_SLEEP, EXTRA_OPT_CHILD_LOCK, EXTRA_OPT_LIGHT, // 睡眠,童锁,灯光
}
