package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气质量值枚举类
public enum AirQualityEnum {
    /**
     * NONE means no quality value is available, not a quality level.
     */
    EXCELLENT, GOOD, CENTRE, BAD, NONE // 好, 良, 中, 差, 无
}
