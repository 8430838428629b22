/*
 * Lists the air conditioner control commands: power, mode, fan speed, temperature, the extra
 * option switches, and UNKNOWN as a fallback value.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气调节器控制命令枚举类
public enum ACCommandEnum {
    POWER, MODE, WIND, TEMPERATURE,// 开关机,工作模式,风量,温度
    EXTRA_OPT_TBEXHAUST, EXTRA_OPT_LREXHAUST, EXTRA_OPT_HEATING, EXTRA_OPT_HEALTH, // 上下排气,左右排气,电加热,健康
    EXTRA_OPT_ELOCK, EXTRA_OPT_MOVING, EXTRA_OPT_CLEAN, EXTRA_OPT_HUMIDIFY, EXTRA_OPT_NEW_WIND, // 儿童锁,移动,清洁,加湿,新风
    UNKNOWN // 未知命令
}
