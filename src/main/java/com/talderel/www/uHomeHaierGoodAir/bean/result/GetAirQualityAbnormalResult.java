package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 空气质量异常提醒的结果 (WeatherNetProvider.fetchAirQualityAbnormal): only the return code is read.
 */
public class GetAirQualityAbnormalResult extends BaseBResult {
    private static final long serialVersionUID = 1L;
}
