/*
 * Six fan levels of the purifying humidifier, including a muted level and AUTOMATIC.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气净化加湿器风量枚举类
public enum AMCWindEnum {
    VERY_HIGH, HIGH, MEDIUM, MUTED, LOW, AUTOMATIC,// 强劲风,强风,中风,静音,弱风,自动
}
