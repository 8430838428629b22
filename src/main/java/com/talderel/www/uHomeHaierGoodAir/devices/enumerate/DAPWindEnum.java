/*
 * The two dehumidifier fan speeds: high and low.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//除湿器风量枚举类
public enum DAPWindEnum {
    HIGH, LOW,// 强风,弱风
}
