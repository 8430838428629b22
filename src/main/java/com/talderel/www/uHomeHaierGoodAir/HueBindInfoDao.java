package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HUE_BIND_INFO" (entity ShareInfo).
 */
public class HueBindInfoDao extends AbstractDao<ShareInfo, String> {

    public static final String TABLENAME = "HUE_BIND_INFO";

    /**
     * Properties of entity ShareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property classId = new Property(0, String.class, "classId", true, "CLASS_ID");
        public final static Property cityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public final static Property bridgeMac = new Property(2, String.class, "bridgeMac", false, "BRIDGE_MAC");
        public final static Property bridgeName = new Property(3, String.class, "bridgeName", false, "BRIDGE_NAME");
    };

    public HueBindInfoDao(DaoConfig config) {
        super(config);
    }

    public HueBindInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public HueBindInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HUE_BIND_INFO\" (" +
                "\"CLASS_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: classId
                "\"CITY_ID\" TEXT," + // 1: cityId
                "\"BRIDGE_MAC\" TEXT," + // 2: bridgeMac
                "\"BRIDGE_NAME\" TEXT);"); // 3: bridgeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HUE_BIND_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShareInfo entity) {
        stmt.clearBindings();

        String classId = entity.getUrl();
        if (classId != null) {
            stmt.bindString(1, classId);
        }

        String cityId = entity.getTitle();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }

        String bridgeMac = entity.getImageUrl();
        if (bridgeMac != null) {
            stmt.bindString(3, bridgeMac);
        }

        String bridgeName = entity.getDescription();
        if (bridgeName != null) {
            stmt.bindString(4, bridgeName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ShareInfo readEntity(Cursor cursor, int offset) {
        ShareInfo entity = new ShareInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShareInfo entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(ShareInfo entity, long rowId) {
        return entity.getUrl();
    }

    @Override
    public String getKey(ShareInfo entity) {
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
