/*
 * Air conditioner fan levels: three fixed speeds plus AUTOMATIC.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气调节器风量枚举类
public enum ACWindEnum {
    HIGH, MEDIUM, LOW, AUTOMATIC,// 强风,中风,弱风,自动
}
