package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OPTIMIZE_TIME_STAMP" (entity HueBindRecord).
 */
public class OptimizeTimeStampDao extends AbstractDao<HueBindRecord, String> {

    public static final String TABLENAME = "OPTIMIZE_TIME_STAMP";

    /**
     * Properties of entity HueBindRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property cityId = new Property(0, String.class, "cityId", false, "CITY_ID");
        public final static Property classId = new Property(1, String.class, "classId", true, "CLASS_ID");
        public final static Property timeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
    };

    public OptimizeTimeStampDao(DaoConfig config) {
        super(config);
    }

    public OptimizeTimeStampDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public OptimizeTimeStampDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTIMIZE_TIME_STAMP\" (" +
                "\"CITY_ID\" TEXT," + // 0: cityId
                "\"CLASS_ID\" TEXT," + // 1: classId
                "\"TIME_STAMP\" INTEGER," + // 2: timeStamp
                "PRIMARY KEY (\"CITY_ID\", \"CLASS_ID\"));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTIMIZE_TIME_STAMP\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HueBindRecord entity) {
        stmt.clearBindings();

        String cityId = entity.getBridgeIp();
        if (cityId != null) {
            stmt.bindString(1, cityId);
        }

        String classId = entity.getBridgeName();
        if (classId != null) {
            stmt.bindString(2, classId);
        }

        Long timeStamp = entity.getBindTime();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public HueBindRecord readEntity(Cursor cursor, int offset) {
        HueBindRecord entity = new HueBindRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HueBindRecord entity, int offset) {
        entity.setBridgeIp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBridgeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBindTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(HueBindRecord entity, long rowId) {
        return entity.getBridgeName();
    }

    @Override
    public String getKey(HueBindRecord entity) {
        if (entity != null) {
            return entity.getBridgeName();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
