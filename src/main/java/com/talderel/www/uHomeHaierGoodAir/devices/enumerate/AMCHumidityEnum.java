/*
 * Humidity targets for the purifying humidifier: automatic, continuous, then fixed steps from 40
 * to 80 in fives.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气净化加湿器湿度枚举类
public enum AMCHumidityEnum {
    HUMIDITY_AU, HUMIDITY_CO, HUMIDITY_40, HUMIDITY_45, HUMIDITY_50, // 自动,连续,40,45,50
    HUMIDITY_55, HUMIDITY_60, HUMIDITY_65, HUMIDITY_70, HUMIDITY_75, HUMIDITY_80, // 55,60,65,70,75,80
}
