package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USED_MAC" (entity DeviceSwitchState).
 */
public class UsedMacDao extends AbstractDao<DeviceSwitchState, String> {

    public static final String TABLENAME = "USED_MAC";

    /**
     * Properties of entity DeviceSwitchState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property mac = new Property(0, String.class, "mac", true, "MAC");
        public final static Property enabled = new Property(1, Boolean.class, "enabled", false, "ENABLED");
    };

    public UsedMacDao(DaoConfig config) {
        super(config);
    }

    public UsedMacDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public UsedMacDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USED_MAC\" (" +
                "\"MAC\" TEXT PRIMARY KEY NOT NULL," + // 0: mac
                "\"ENABLED\" INTEGER);"); // 1: enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USED_MAC\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceSwitchState entity) {
        stmt.clearBindings();

        String mac = entity.getDeviceMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }

        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(2, enabled ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DeviceSwitchState readEntity(Cursor cursor, int offset) {
        DeviceSwitchState entity = new DeviceSwitchState();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceSwitchState entity, int offset) {
        entity.setDeviceMac(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnabled(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(DeviceSwitchState entity, long rowId) {
        return entity.getDeviceMac();
    }

    @Override
    public String getKey(DeviceSwitchState entity) {
        if (entity != null) {
            return entity.getDeviceMac();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
