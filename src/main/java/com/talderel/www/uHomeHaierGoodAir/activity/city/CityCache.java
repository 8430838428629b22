package com.talderel.www.uHomeHaierGoodAir.activity.city;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 城市名与点位名的内存缓存(按城市代码、点位 id), 免得每次都查城市数据库
 */
public class CityCache {

    private static CityCache instance;

    private final Map<String, String> cityNames = new ConcurrentHashMap<>();
    private final Map<String, String> pointNames = new ConcurrentHashMap<>();

    private CityCache() {
    }

    public static synchronized CityCache getInstance(Context context) {
        if (instance == null) {
            instance = new CityCache();
        }
        return instance;
    }

    /** 缓存中的城市名, 没有时为 null */
    public String getCityName(String cityCode) {
        return cityCode == null ? null : cityNames.get(cityCode);
    }

    public void putCityName(String cityCode, String cityName) {
        if (cityCode != null && cityName != null) {
            cityNames.put(cityCode, cityName);
        }
    }

    /** 缓存中的点位名, 没有时为 null */
    public String getPointName(String pointId) {
        return pointId == null ? null : pointNames.get(pointId);
    }

    public void putPointName(String pointId, String pointName) {
        if (pointId != null && pointName != null) {
            pointNames.put(pointId, pointName);
        }
    }
}
