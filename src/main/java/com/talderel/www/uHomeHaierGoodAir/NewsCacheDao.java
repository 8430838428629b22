package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NEWS_CACHE" (entity ContactRecord).
 */
public class NewsCacheDao extends AbstractDao<ContactRecord, Long> {

    public static final String TABLENAME = "NEWS_CACHE";

    /**
     * Properties of entity ContactRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property homeUid = new Property(5, String.class, "homeUid", false, "HOME_UID");
    };

    public NewsCacheDao(DaoConfig config) {
        super(config);
    }

    public NewsCacheDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public NewsCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"ADDRESS\" TEXT," + // 3: address
                "\"EMAIL\" TEXT," + // 4: email
                "\"HOME_UID\" TEXT);"); // 5: homeUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactRecord entity) {
        stmt.clearBindings();

        Long id = entity.getRecordKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String homeUid = entity.getRemark();
        if (homeUid != null) {
            stmt.bindString(6, homeUid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactRecord readEntity(Cursor cursor, int offset) {
        ContactRecord entity = new ContactRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactRecord entity, int offset) {
        entity.setRecordKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(ContactRecord entity, long rowId) {
        entity.setRecordKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactRecord entity) {
        if (entity != null) {
            return entity.getRecordKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
