package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_DETAILS_BG" (entity KeyValuePair).
 */
public class WeatherDetailsBGDao extends AbstractDao<KeyValuePair, String> {

    public static final String TABLENAME = "WEATHER_DETAILS_BG";

    /**
     * Properties of entity KeyValuePair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property cityCode = new Property(0, String.class, "cityCode", true, "CITY_CODE");
        public final static Property url = new Property(1, String.class, "url", false, "URL");
    };

    public WeatherDetailsBGDao(DaoConfig config) {
        super(config);
    }

    public WeatherDetailsBGDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public WeatherDetailsBGDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_DETAILS_BG\" (" +
                "\"CITY_CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: cityCode
                "\"URL\" TEXT);"); // 1: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_DETAILS_BG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, KeyValuePair entity) {
        stmt.clearBindings();

        String cityCode = entity.getKey();
        if (cityCode != null) {
            stmt.bindString(1, cityCode);
        }

        String url = entity.getValue();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyValuePair readEntity(Cursor cursor, int offset) {
        KeyValuePair entity = new KeyValuePair();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyValuePair entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(KeyValuePair entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(KeyValuePair entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
