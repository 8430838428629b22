/*
 * Air-quality grades; toAirQuality yields only LEVEL1 through LEVEL5.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device;

/**
 * 空气质量
 */
public enum AirQuality {
    LEVEL1, LEVEL2, LEVEL3,
    LEVEL4, LEVEL5, LEVEL6,
    NONE
}
