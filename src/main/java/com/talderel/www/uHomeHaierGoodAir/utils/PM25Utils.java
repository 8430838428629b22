/*
 * Maps an integer air-quality value to a display drawable and to a localized level string. Both
 * methods band the value by integer division by 100, and anything outside the bands gets the
 * lowest band's result.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * pm25的工具。
 */
public class PM25Utils {
    /**
     * 获取颜色id的方法。
     * 1. 按 aqi / 100 分档：
     * [0, 99]：0级  --优
     * [100, 199]：1级  --良
     * [200, 299]：2级  --轻度污染
     * [300, 399]：3级  --中度污染
     * [400, 599]：4、5级  --严重污染
     * 其它：按优处理
     *
     * @param aqi
     * @return
     */
    public static int getColor(int aqi) {
        int color;

        // Integer division truncates toward zero, so 250 gives 2 (light), 599 gives 5 (severe),
        // 600 gives 6 (default) and -50 gives 0 (excellent).
        switch (aqi / 100) {
            case 0:
                color = R.drawable.indoor_pm25_excellent;
                break;
            case 1:
                color = R.drawable.indoor_pm25_good;
                break;
            case 2:
                color = R.drawable.indoor_pm25_light;
                break;
            case 3:
                color = R.drawable.indoor_pm25_medium;
                break;
            case 4:
            case 5:
                color = R.drawable.indoor_pm25_servere;
                break;
            // Reached for values of 600 and above or -100 and below, which get the same drawable
            // as band 0.
            default:
                color = R.drawable.indoor_pm25_excellent;
                break;
        }
        return color;
    }

    /**
     * 获取污染等级的字符资源。
     * 1. 按 aqi / 100 分档：
     * [0, 99]：0级  --良好
     * [100, 199]：1级  --轻度污染
     * [200, 299]：2级  --中度污染
     * [300, 399]：3级  --重度污染
     * [400, 599]：4、5级  --严重污染
     * 其它：按良好处理
     *
     * @param aqi
     * @return
     */
    public static String getLevel(Context context, int aqi) {
        String level;

        // Uses the same bands as getColor but returns resource strings; for example 150 gives 1,
        // the light-pollution text.
        switch (aqi / 100) {
            case 0:
                level = context.getResources().getString(R.string.aqi_good);
                break;
            case 1:
                level = context.getResources().getString(R.string.aqi_light_pollution);
                break;
            case 2:
                level = context.getResources().getString(R.string.aqi_medium_pollution);
                break;
            case 3:
                level = context.getResources().getString(R.string.aqi_heavy_pollution);
                break;
            case 4:
            case 5:
                level = context.getResources().getString(R.string.aqi_severe_pollution);
                break;
            default:
                // Values of 600 and above or -100 and below fall back to the same string as band
                // 0.
                level = context.getResources().getString(R.string.aqi_good);
                break;
        }
        return level;
    }
}
