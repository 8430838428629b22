package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STATEGRIDCITY" (entity NewsCacheEntry).
 */
public class StateGridCityDao extends AbstractDao<NewsCacheEntry, Void> {

    public static final String TABLENAME = "STATEGRIDCITY";

    /**
     * Properties of entity NewsCacheEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property code = new Property(0, String.class, "code", false, "CODE");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property parentCode = new Property(2, String.class, "parentCode", false, "PARENTCODE");
    };

    public StateGridCityDao(DaoConfig config) {
        super(config);
    }

    public StateGridCityDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public StateGridCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATEGRIDCITY\" (" +
                "\"CODE\" TEXT," + // 0: code
                "\"NAME\" TEXT," + // 1: name
                "\"PARENTCODE\" TEXT);"); // 2: parentCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATEGRIDCITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsCacheEntry entity) {
        stmt.clearBindings();

        String code = entity.getCacheKey();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String name = entity.getCacheValue();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String parentCode = entity.getCacheType();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public NewsCacheEntry readEntity(Cursor cursor, int offset) {
        NewsCacheEntry entity = new NewsCacheEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsCacheEntry entity, int offset) {
        entity.setCacheKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCacheValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCacheType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Void updateKeyAfterInsert(NewsCacheEntry entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(NewsCacheEntry entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
