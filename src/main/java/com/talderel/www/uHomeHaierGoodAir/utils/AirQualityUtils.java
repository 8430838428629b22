/*
 * Turns an AirQuality level into a drawable or string resource id for display. Each method starts
 * from the "excellent" resource, which LEVEL1 and any unmatched value keep, and replaces it
 * according to the level. The three methods group the six levels differently, so the same level
 * can get different wording or a different icon depending on which method is called.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;

/** 
 * @Title: AirQualityUtils.java 
 * @Package com.talderel.www.uHomeHaierGoodAir.utils 
 * @Description: 空气质量工具类
 */
public class AirQualityUtils {

    /**
     * 根据空气质量等级，得到图标索引
     * @param aqi
     * @return
     */
    @DrawableRes
    public static int getAirQualityDrawable(AirQuality aqi) {
        // LEVEL5 and LEVEL6 both fall through to the severe icon. aqi must not be null, since
        // switching on a null enum throws NullPointerException.
        int resId = R.drawable.indoor_pm25_excellent;//优
        switch (aqi) {
            case LEVEL1:
                break;
            case LEVEL2:
                resId = R.drawable.indoor_pm25_good;//良
                break;
            case LEVEL3:
                resId = R.drawable.indoor_pm25_light;//轻度
                break;
            case LEVEL4:
                resId = R.drawable.indoor_pm25_medium;//中度
                break;
            case LEVEL5:
            case LEVEL6:
                resId = R.drawable.indoor_pm25_servere;//严重
                break;
            default:
                break;
        }
        return resId;
    }

    public static @StringRes int getAirQualityStringRes(AirQuality aqi) {
        int resId = R.string.aqi_excellent;//优
        // Unlike the icon lookup, a null level is accepted here and gives the excellent text.
        if (aqi == null) {
            return resId;
        }
        switch (aqi) {
            case LEVEL1:
                break;
            case LEVEL2:
                resId = R.string.aqi_good;//良
                break;
            case LEVEL3:
                resId = R.string.aqi_light_pollution;//轻度污染
                break;
            case LEVEL4:
                resId = R.string.aqi_medium_pollution;//中度污染
                break;
            case LEVEL5:
            case LEVEL6:
                resId = R.string.aqi_heavy_pollution;//重度污染
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * This wording is coarser: LEVEL3 gives the medium text, and LEVEL4 through LEVEL6 all give
     * the bad text. A null aqi throws NullPointerException at the switch.
     */
    public static @StringRes int getPm25StringRes(AirQuality aqi) {
        int resId = R.string.aqi_excellent;
        switch (aqi) {
            case LEVEL1:
                break;
            case LEVEL2:
                resId = R.string.aqi_good;
                break;
            case LEVEL3:
                resId = R.string.pm25_medium;
                break;
            case LEVEL4:
            case LEVEL5:
            case LEVEL6:
                resId = R.string.pm25_bad;
                break;
            default:
                break;
        }
        return resId;
    }
}
