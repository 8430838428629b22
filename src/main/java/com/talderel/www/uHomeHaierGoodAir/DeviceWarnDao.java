package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_WARN" (entity WarnRecord).
 */
public class DeviceWarnDao extends AbstractDao<WarnRecord, Long> {

    public static final String TABLENAME = "DEVICE_WARN";

    /**
     * Properties of entity WarnRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property time = new Property(3, String.class, "time", false, "TIME");
        public final static Property level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property deviceMac = new Property(6, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property cityId = new Property(7, String.class, "cityId", false, "CITY_ID");
        public final static Property faultCode = new Property(8, String.class, "faultCode", false, "FAULT_CODE");
        public final static Property handledFlag = new Property(9, Integer.class, "handledFlag", false, "HANDLED_FLAG");
        public final static Property warnId = new Property(10, String.class, "warnId", false, "WARN_ID");
    };

    public DeviceWarnDao(DaoConfig config) {
        super(config);
    }

    public DeviceWarnDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public DeviceWarnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_WARN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" TEXT," + // 3: time
                "\"LEVEL\" INTEGER," + // 4: level
                "\"MAC\" TEXT," + // 5: mac
                "\"DEVICE_MAC\" TEXT," + // 6: deviceMac
                "\"CITY_ID\" TEXT," + // 7: cityId
                "\"FAULT_CODE\" TEXT," + // 8: faultCode
                "\"HANDLED_FLAG\" INTEGER," + // 9: handledFlag
                "\"WARN_ID\" TEXT);"); // 10: warnId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_WARN\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WarnRecord entity) {
        stmt.clearBindings();

        Long id = entity.getWarnKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getWarnTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getWarnContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String time = entity.getWarnTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        Integer level = entity.getWarnLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }

        String mac = entity.getWarnSource();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }

        String cityId = entity.getDeviceName();
        if (cityId != null) {
            stmt.bindString(8, cityId);
        }

        String faultCode = entity.getWarnCode();
        if (faultCode != null) {
            stmt.bindString(9, faultCode);
        }

        Integer handledFlag = entity.getHandledFlag();
        if (handledFlag != null) {
            stmt.bindLong(10, handledFlag);
        }

        String warnId = entity.getRemark();
        if (warnId != null) {
            stmt.bindString(11, warnId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WarnRecord readEntity(Cursor cursor, int offset) {
        WarnRecord entity = new WarnRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WarnRecord entity, int offset) {
        entity.setWarnKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWarnTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWarnContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWarnTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWarnLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWarnSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWarnCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHandledFlag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(WarnRecord entity, long rowId) {
        entity.setWarnKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WarnRecord entity) {
        if (entity != null) {
            return entity.getWarnKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
