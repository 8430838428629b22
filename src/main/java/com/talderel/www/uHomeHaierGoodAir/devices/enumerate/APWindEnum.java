/*
 * Fresh-air unit fan levels: three speeds, a muted level and AUTOMATIC.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//新风机风量枚举类
public enum APWindEnum {
    HIGH, MEDIUM, LOW, MUTED, AUTOMATIC,// 强风,中风,弱风,静音,自动
}
