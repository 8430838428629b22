package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HUE_BIND_RECORD" (entity HueBindRecord).
 */
public class HueBindRecordDao extends AbstractDao<HueBindRecord, String> {

    public static final String TABLENAME = "HUE_BIND_RECORD";

    /**
     * Properties of entity HueBindRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property deviceIp = new Property(0, String.class, "deviceIp", false, "DEVICE_IP");
        public final static Property classId = new Property(1, String.class, "classId", true, "CLASS_ID");
        public final static Property bindTime = new Property(2, Long.class, "bindTime", false, "BIND_TIME");
    };

    public HueBindRecordDao(DaoConfig config) {
        super(config);
    }

    public HueBindRecordDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public HueBindRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HUE_BIND_RECORD\" (" +
                "\"DEVICE_IP\" TEXT," + // 0: deviceIp
                "\"CLASS_ID\" TEXT PRIMARY KEY NOT NULL," + // 1: classId
                "\"BIND_TIME\" INTEGER);"); // 2: bindTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HUE_BIND_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HueBindRecord entity) {
        stmt.clearBindings();

        String deviceIp = entity.getBridgeIp();
        if (deviceIp != null) {
            stmt.bindString(1, deviceIp);
        }

        String classId = entity.getBridgeName();
        if (classId != null) {
            stmt.bindString(2, classId);
        }

        Long bindTime = entity.getBindTime();
        if (bindTime != null) {
            stmt.bindLong(3, bindTime);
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
