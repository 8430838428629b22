package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.CityInfo;
import com.talderel.www.uHomeHaierGoodAir.DaoSession2;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;

/**
 * The older screens' holder of the device-side data: the app database (DatabaseManager) with its
 * session and city table.
 */
public class DeviceManagerHolder {

    private static DeviceManagerHolder instance;

    private final DatabaseManager databaseManager;

    private DeviceManagerHolder(Context context) {
        databaseManager = DatabaseManager.getInstance(context.getApplicationContext());
    }

    public synchronized static DeviceManagerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManagerHolder(context);
        }
        return instance;
    }

    public DaoSession2 getDaoSession() {
        return databaseManager.getDaoSession();
    }

    /** The city with this area id, or null. */
    public CityInfo getCityByCode(String cityCode) {
        WeatherPointRecord row = databaseManager.findCityByCode(cityCode);
        return row == null ? null : new CityInfo(row);
    }

    /** The district of a city (city name, then district name), or null. */
    public CityInfo getCity(String cityName, String districtName) {
        WeatherPointRecord row = databaseManager.findCityByName(cityName, districtName);
        return row == null ? null : new CityInfo(row);
    }
}
