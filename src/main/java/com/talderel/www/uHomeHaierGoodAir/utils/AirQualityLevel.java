/*
 * Maps a Chinese air-quality label to an indoor PM2.5 drawable resource id; the class also carries
 * two index fields that start at -1.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 空气质量对应的等级
 * 
 */
public class AirQualityLevel {

    public int startIndex = -1;

    public int endIndex = -1;

    /**
     * Matches the label exactly, e.g. "良" gives indoor_pm25_good, and any unmatched label keeps
     * the excellent drawable. A null label throws NullPointerException, because Java cannot switch
     * on a null String.
     */
    public static int getDrawableByQuality(String quality) {
        int resId = R.drawable.indoor_pm25_excellent; // 优
        switch (quality) {
            case "优":
                resId = R.drawable.indoor_pm25_excellent;
                break;
            case "良":
                resId = R.drawable.indoor_pm25_good;
                break;
            case "轻度污染":
                resId = R.drawable.indoor_pm25_light;
                break;
            case "中度污染":
                resId = R.drawable.indoor_pm25_medium;
                break;
            case "重度污染":
                resId = R.drawable.indoor_pm25_heavy;
                break;
            case "严重污染":
                resId = R.drawable.indoor_pm25_servere;
                break;
            default:
                break;
        }
        return resId;
    }
}
