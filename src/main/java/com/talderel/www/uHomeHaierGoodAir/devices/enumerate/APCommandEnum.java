/*
 * Fresh-air unit command kinds: power, mode, fan speed and child lock.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//新风机控制命令枚举类
public enum APCommandEnum {
    POWER, MODE, WIND,
    EXTRA_OPT_CHILD_LOCK,//开关机、模式、风量、儿童锁
}
