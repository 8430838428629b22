package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_CLASS_INFO_RECORD" (entity DeviceClassInfoRecord).
 */
public class DeviceClassInfoRecordDao extends AbstractDao<DeviceClassInfoRecord, Long> {

    public static final String TABLENAME = "DEVICE_CLASS_INFO_RECORD";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property classId = new Property(2, String.class, "classId", false, "CLASS_ID");
        public final static Property timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property userId = new Property(4, String.class, "userId", false, "USER_ID");
    };

    public DeviceClassInfoRecordDao(DaoConfig config) {
        super(config);
    }

    public DeviceClassInfoRecordDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_CLASS_INFO_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"CLASS_ID\" TEXT," + // 2: classId
                "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                "\"USER_ID\" TEXT);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_CLASS_INFO_RECORD\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceClassInfoRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceClassInfoRecord readEntity(Cursor cursor, int offset) {
        DeviceClassInfoRecord entity = new DeviceClassInfoRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceClassInfoRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DeviceClassInfoRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceClassInfoRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    /** Inserts a new record, or updates the one with the same id. */
    public void save(DeviceClassInfoRecord entity) {
        if (entity.getId() == null) {
            insert(entity);
        } else {
            update(entity);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
