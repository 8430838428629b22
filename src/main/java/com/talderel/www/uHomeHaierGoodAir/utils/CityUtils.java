package com.talderel.www.uHomeHaierGoodAir.utils;

import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;

/**
 * 城市工具类
 */
public class CityUtils {

    /**
     * 根据城市名和区县名查找城市ID
     *
     * @return the area id of the matching row of the city table, or null when none matches
     */
    public static String findCityId(DatabaseManager manager, String city, String district) {
        WeatherPointRecord record = manager.findCityByName(city, district);
        return record == null ? null : record.getCityCode();
    }
}
