package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_POINT_CACHE" (entity StateGridCityRecord).
 */
public class WeatherPointCacheDao extends AbstractDao<StateGridCityRecord, Void> {

    public static final String TABLENAME = "WEATHER_POINT_CACHE";

    /**
     * Properties of entity StateGridCityRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property timePoint = new Property(0, String.class, "timePoint", false, "TIME_POINT");
        public final static Property temperature = new Property(1, String.class, "temperature", false, "TEMPERATURE");
        public final static Property weather = new Property(2, String.class, "weather", false, "WEATHER");
        public final static Property pointCode = new Property(3, String.class, "pointCode", false, "POINT_CODE");
        public final static Property cityCode = new Property(4, String.class, "cityCode", false, "CITY_CODE");
    };

    public WeatherPointCacheDao(DaoConfig config) {
        super(config);
    }

    public WeatherPointCacheDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public WeatherPointCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_POINT_CACHE\" (" +
                "\"TIME_POINT\" TEXT," + // 0: timePoint
                "\"TEMPERATURE\" TEXT," + // 1: temperature
                "\"WEATHER\" TEXT," + // 2: weather
                "\"POINT_CODE\" TEXT," + // 3: pointCode
                "\"CITY_CODE\" TEXT);"); // 4: cityCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_POINT_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StateGridCityRecord entity) {
        stmt.clearBindings();

        String timePoint = entity.getProvinceName();
        if (timePoint != null) {
            stmt.bindString(1, timePoint);
        }

        String temperature = entity.getCityName();
        if (temperature != null) {
            stmt.bindString(2, temperature);
        }

        String weather = entity.getCountyName();
        if (weather != null) {
            stmt.bindString(3, weather);
        }

        String pointCode = entity.getStateGridCode();
        if (pointCode != null) {
            stmt.bindString(4, pointCode);
        }

        String cityCode = entity.getServiceArea();
        if (cityCode != null) {
            stmt.bindString(5, cityCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public StateGridCityRecord readEntity(Cursor cursor, int offset) {
        StateGridCityRecord entity = new StateGridCityRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StateGridCityRecord entity, int offset) {
        entity.setProvinceName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStateGridCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServiceArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Void updateKeyAfterInsert(StateGridCityRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(StateGridCityRecord entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
