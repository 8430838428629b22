/*
 * Fresh-air unit modes: NONE first, then smart, sleep, several sterilization variants, fresh and
 * two quiet variants.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//新风机模式枚举类
public enum APModeEnum {
    NONE, SMART, SLEEP, STERILIZATION, AUTO_STERILIZATION, SLEEP_STERILIZATION, FRESH,// 无,智能,睡眠,杀菌,自动杀菌,睡眠杀菌,鲜风
    HUMIDIFICATION_PEACE_QUIET, AIR_PEACE_QUIET// 加湿清静,空气清静
}
