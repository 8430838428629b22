package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DAY_WEATHER_ITEM" (entity WeatherDetail).
 */
public class DayWeatherItemDao extends AbstractDao<WeatherDetail, Void> {

    public static final String TABLENAME = "DAY_WEATHER_ITEM";

    /**
     * Properties of entity WeatherDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property cityCode = new Property(0, String.class, "cityCode", false, "CITY_CODE");
        public final static Property province = new Property(1, String.class, "province", false, "PROVINCE");
        public final static Property district = new Property(2, String.class, "district", false, "DISTRICT");
        public final static Property updateTime = new Property(3, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property temperature = new Property(4, String.class, "temperature", false, "TEMPERATURE");
        public final static Property humidity = new Property(5, String.class, "humidity", false, "HUMIDITY");
        public final static Property pressure = new Property(6, String.class, "pressure", false, "PRESSURE");
        public final static Property windDirection = new Property(7, String.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property windPower = new Property(8, String.class, "windPower", false, "WIND_POWER");
        public final static Property airQuality = new Property(9, String.class, "airQuality", false, "AIR_QUALITY");
        public final static Property pm25 = new Property(10, String.class, "pm25", false, "PM25");
        public final static Property visibility = new Property(11, String.class, "visibility", false, "VISIBILITY");
        public final static Property uvIndex = new Property(12, String.class, "uvIndex", false, "UV_INDEX");
        public final static Property sunrise = new Property(13, String.class, "sunrise", false, "SUNRISE");
        public final static Property sunset = new Property(14, String.class, "sunset", false, "SUNSET");
    };

    public DayWeatherItemDao(DaoConfig config) {
        super(config);
    }

    public DayWeatherItemDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public DayWeatherItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_WEATHER_ITEM\" (" +
                "\"CITY_CODE\" TEXT," + // 0: cityCode
                "\"PROVINCE\" TEXT," + // 1: province
                "\"DISTRICT\" TEXT," + // 2: district
                "\"UPDATE_TIME\" TEXT," + // 3: updateTime
                "\"TEMPERATURE\" TEXT," + // 4: temperature
                "\"HUMIDITY\" TEXT," + // 5: humidity
                "\"PRESSURE\" TEXT," + // 6: pressure
                "\"WIND_DIRECTION\" TEXT," + // 7: windDirection
                "\"WIND_POWER\" TEXT," + // 8: windPower
                "\"AIR_QUALITY\" TEXT," + // 9: airQuality
                "\"PM25\" TEXT," + // 10: pm25
                "\"VISIBILITY\" TEXT," + // 11: visibility
                "\"UV_INDEX\" TEXT," + // 12: uvIndex
                "\"SUNRISE\" TEXT," + // 13: sunrise
                "\"SUNSET\" TEXT);"); // 14: sunset
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_WEATHER_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WeatherDetail entity) {
        stmt.clearBindings();

        String cityCode = entity.getCity();
        if (cityCode != null) {
            stmt.bindString(1, cityCode);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(3, district);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(5, temperature);
        }

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(6, humidity);
        }

        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(7, pressure);
        }

        String windDirection = entity.getWindDirection();
        if (windDirection != null) {
            stmt.bindString(8, windDirection);
        }

        String windPower = entity.getWindPower();
        if (windPower != null) {
            stmt.bindString(9, windPower);
        }

        String airQuality = entity.getAirQuality();
        if (airQuality != null) {
            stmt.bindString(10, airQuality);
        }

        String pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindString(11, pm25);
        }

        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibility);
        }

        String uvIndex = entity.getUvIndex();
        if (uvIndex != null) {
            stmt.bindString(13, uvIndex);
        }

        String sunrise = entity.getSunrise();
        if (sunrise != null) {
            stmt.bindString(14, sunrise);
        }

        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(15, sunset);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public WeatherDetail readEntity(Cursor cursor, int offset) {
        WeatherDetail entity = new WeatherDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherDetail entity, int offset) {
        entity.setCity(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrict(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHumidity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPressure(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWindDirection(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWindPower(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAirQuality(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPm25(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVisibility(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUvIndex(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSunrise(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSunset(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Void updateKeyAfterInsert(WeatherDetail entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(WeatherDetail entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
