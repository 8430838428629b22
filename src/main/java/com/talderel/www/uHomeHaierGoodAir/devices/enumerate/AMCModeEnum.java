/*
 * Working modes of the purifying humidifier, combining purify, humidify, dehumidify and blowing.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气净化加湿器模式枚举类
public enum AMCModeEnum {
    SMART, PURIFY, HUMIDIFY, PURIFY_HUMIDIFY, DEHUMIDIFY, PURIFY_DEHUMIDIFY, BLOWING,// 智慧模式,净化,加湿,净化加湿,除湿,净化除湿,送风
}
