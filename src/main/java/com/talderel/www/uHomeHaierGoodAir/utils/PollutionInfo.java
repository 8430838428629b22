/*
 * Turns an AirQualityEnum level into a pair of resource ids, a background drawable and a label
 * string, held in public fields of a new PollutionInfo.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;

/**
 * 优良轻中重的赋值。
 */
public class PollutionInfo {
    /**
     * body的背景id。
     */
    public int pollutionBGdrawableId = R.drawable.indoor_pm25_excellent;
    /**
     * 污染字符的id。
     */
    public int pollutionStringId = R.string.aqi_good;

    public static PollutionInfo getAQILevelIcon(AirQualityEnum level) {
        PollutionInfo pm25 = new PollutionInfo();
        // Switching on a null level throws NullPointerException, since Java switch dereferences
        // the enum.
        switch (level) {
            case EXCELLENT:// 优
                pm25.pollutionBGdrawableId = R.drawable.indoor_pm25_excellent;
                pm25.pollutionStringId = R.string.pm25_excellent;
                break;
            case GOOD:// 良
                pm25.pollutionBGdrawableId = R.drawable.indoor_pm25_good;
                pm25.pollutionStringId = R.string.pm25_good;
                break;
            // CENTRE shares the light drawable but takes the pm25_medium label.
            case CENTRE:// 中
                pm25.pollutionBGdrawableId = R.drawable.indoor_pm25_light;
                pm25.pollutionStringId = R.string.pm25_medium;
                break;
            case BAD:// 差
                pm25.pollutionBGdrawableId = R.drawable.indoor_pm25_servere;
                pm25.pollutionStringId = R.string.pm25_bad;
                break;
            // Any other constant gets the band-0 drawable with the pm25_none label.
            default:// 无数据或错误
                pm25.pollutionBGdrawableId = R.drawable.indoor_pm25_excellent;
                pm25.pollutionStringId = R.string.pm25_none;
                break;
        }
        return pm25;
    }
}
