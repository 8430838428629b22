/*
 * A greenDAO mapping between GeoFenceRecord and the GEO_FENCE_DEVICE table, keyed by a Long _id.
 * The entity's fence key, name, address, radius and type fill the _id, USER_ID, MAC,
 * NOTE_BACK_LEAVE_TYPE and SENCE_ID columns in that order, both when bindValues writes and when
 * the readEntity pair reads. The key comes from getFenceKey, and after an insert
 * updateKeyAfterInsert stores the new row id back into the entity.
 */
package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class GeoFenceDeviceDao extends AbstractDao<GeoFenceRecord, Long> {

    public static final String TABLENAME = "GEO_FENCE_DEVICE";

    /**
     * Properties of entity GeoFenceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key property; ordinals 0 to 4 fix the column
         * order used for binding and reading.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property noteBackLeaveType = new Property(3, Integer.class, "noteBackLeaveType", false, "NOTE_BACK_LEAVE_TYPE");
        public final static Property senceId = new Property(4, String.class, "senceId", false, "SENCE_ID");
    };

    public GeoFenceDeviceDao(DaoConfig config) {
        super(config);
    }

    public GeoFenceDeviceDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public GeoFenceDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with NULL
        // there gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_FENCE_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"NOTE_BACK_LEAVE_TYPE\" INTEGER," + // 3: noteBackLeaveType
                "\"SENCE_ID\" TEXT);"); // 4: senceId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_FENCE_DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, GeoFenceRecord entity) {
        // Clearing first makes a null fence key bind as NULL, which lets SQLite choose the id
        // instead of reusing the last bound one.
        stmt.clearBindings();

        Long id = entity.getFenceKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getFenceName();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String userName = entity.getFenceAddress();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        // The Integer radius is widened to long for bindLong and read back with getInt, so values
        // stay within the int range.
        Integer password = entity.getRadius();
        if (password != null) {
            stmt.bindLong(4, password);
        }

        String nickName = entity.getFenceType();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(GeoFenceRecord d, long rowId) {
        // Writes the inserted row id into the entity and also returns it as the key; for example,
        // rowId 42 makes getFenceKey return 42.
        d.setFenceKey(rowId);
        return rowId;
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GeoFenceRecord readEntity(Cursor cursor, int offset) {
        // The offset moves all five reads together: offset 2 reads the key from column 2 and the
        // fence type from column 6.
        GeoFenceRecord entity = new GeoFenceRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // noteBackLeaveType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // senceId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GeoFenceRecord entity, int offset) {
        entity.setFenceKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFenceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFenceAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRadius(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFenceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(GeoFenceRecord entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getFenceKey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
