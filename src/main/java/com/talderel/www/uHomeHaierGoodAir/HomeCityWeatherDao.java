package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOME_CITY_WEATHER" (entity WeatherInfo).
 */
public class HomeCityWeatherDao extends AbstractDao<WeatherInfo, String> {

    public static final String TABLENAME = "HOME_CITY_WEATHER";

    /**
     * Properties of entity WeatherInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property cityCode = new Property(0, String.class, "cityCode", true, "CITY_CODE");
        public final static Property cityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property weather = new Property(2, String.class, "weather", false, "WEATHER");
        public final static Property warningText = new Property(3, String.class, "warningText", false, "WARNING_TEXT");
        public final static Property highTemp = new Property(4, String.class, "highTemp", false, "HIGH_TEMP");
        public final static Property lowTemp = new Property(5, String.class, "lowTemp", false, "LOW_TEMP");
        public final static Property humidity = new Property(6, String.class, "humidity", false, "HUMIDITY");
        public final static Property pm25 = new Property(7, String.class, "pm25", false, "PM25");
        public final static Property windSpeed = new Property(8, String.class, "windSpeed", false, "WIND_SPEED");
        public final static Property windLevel = new Property(9, String.class, "windLevel", false, "WIND_LEVEL");
        public final static Property windDirection = new Property(10, String.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property airQuality = new Property(11, String.class, "airQuality", false, "AIR_QUALITY");
        public final static Property dayIndex = new Property(12, Integer.class, "dayIndex", false, "DAY_INDEX");
    };

    public HomeCityWeatherDao(DaoConfig config) {
        super(config);
    }

    public HomeCityWeatherDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public HomeCityWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_CITY_WEATHER\" (" +
                "\"CITY_CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: cityCode
                "\"CITY_NAME\" TEXT," + // 1: cityName
                "\"WEATHER\" TEXT," + // 2: weather
                "\"WARNING_TEXT\" TEXT," + // 3: warningText
                "\"HIGH_TEMP\" TEXT," + // 4: highTemp
                "\"LOW_TEMP\" TEXT," + // 5: lowTemp
                "\"HUMIDITY\" TEXT," + // 6: humidity
                "\"PM25\" TEXT," + // 7: pm25
                "\"WIND_SPEED\" TEXT," + // 8: windSpeed
                "\"WIND_LEVEL\" TEXT," + // 9: windLevel
                "\"WIND_DIRECTION\" TEXT," + // 10: windDirection
                "\"AIR_QUALITY\" TEXT," + // 11: airQuality
                "\"DAY_INDEX\" INTEGER);"); // 12: dayIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_CITY_WEATHER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WeatherInfo entity) {
        stmt.clearBindings();

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(1, cityCode);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }

        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(3, weather);
        }

        String warningText = entity.getWarningText();
        if (warningText != null) {
            stmt.bindString(4, warningText);
        }

        String highTemp = entity.getHighTemp();
        if (highTemp != null) {
            stmt.bindString(5, highTemp);
        }

        String lowTemp = entity.getLowTemp();
        if (lowTemp != null) {
            stmt.bindString(6, lowTemp);
        }

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(7, humidity);
        }

        String pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindString(8, pm25);
        }

        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(9, windSpeed);
        }

        String windLevel = entity.getWindLevel();
        if (windLevel != null) {
            stmt.bindString(10, windLevel);
        }

        String windDirection = entity.getWindDirection();
        if (windDirection != null) {
            stmt.bindString(11, windDirection);
        }

        String airQuality = entity.getAirQuality();
        if (airQuality != null) {
            stmt.bindString(12, airQuality);
        }

        Integer dayIndex = entity.getDayIndex();
        if (dayIndex != null) {
            stmt.bindLong(13, dayIndex);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WeatherInfo readEntity(Cursor cursor, int offset) {
        WeatherInfo entity = new WeatherInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherInfo entity, int offset) {
        entity.setCityCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeather(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWarningText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHighTemp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLowTemp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHumidity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPm25(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWindSpeed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWindLevel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWindDirection(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAirQuality(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDayIndex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected String updateKeyAfterInsert(WeatherInfo entity, long rowId) {
        return entity.getCityCode();
    }

    @Override
    public String getKey(WeatherInfo entity) {
        if (entity != null) {
            return entity.getCityCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
