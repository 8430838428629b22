/*
 * The two dehumidifier modes: cooling and blowing.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//除湿器模式枚举类
public enum DAPModeEnum {
    REFRIGERATE, BLOWING,// 制冷,送风
}
