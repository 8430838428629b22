/*
 * A greenDAO mapping between StringRecord and the CITY_WEATHER_HINT table, which has four text
 * columns and no key column. bindValues writes an entity's key, value, label and extra into the
 * statement in column order, and the readEntity pair rebuilds them from a cursor row starting at a
 * given offset. Because the key type is Void, readKey, getKey and updateKeyAfterInsert all return
 * null, so no key is read from or written back to an entity.
 */
package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CityWeatherHintDao extends AbstractDao<StringRecord, Void> {

    public static final String TABLENAME = "CITY_WEATHER_HINT";

    /**
     * Properties of entity StringRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets used by readEntity and, plus one, the bind
         * indexes in bindValues; reordering one without the others misplaces data.
         */
        public final static Property cityId = new Property(0, String.class, "cityId", false, "CITY_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property level = new Property(2, String.class, "level", false, "LEVEL");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
    };


    /**
     * The three constructors differ only in session type, and each hands its arguments to
     * AbstractDao unchanged.
     */
    public CityWeatherHintDao(DaoConfig config) {
        super(config);
    }

    public CityWeatherHintDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public CityWeatherHintDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists,
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_WEATHER_HINT\" (" +
                "\"CITY_ID\" TEXT," + // 0: cityId
                "\"NAME\" TEXT," + // 1: name
                "\"LEVEL\" TEXT," + // 2: level
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_WEATHER_HINT\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, StringRecord entity) {
        // The statement is reused across rows, so old bindings are cleared first. A null field
        // then stays bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind indexes are 1-based while Properties ordinals are 0-based: cityId, ordinal 0, binds
        // at index 1.
        String cityId = entity.getKey();
        if (cityId != null) {
            stmt.bindString(1, cityId);
        }

        String name = entity.getValue();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String level = entity.getLabel();
        if (level != null) {
            stmt.bindString(3, level);
        }

        String content = entity.getExtra();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public StringRecord readEntity(Cursor cursor, int offset) {
        // The offset shifts every index, so with offset 3 the four columns are read from positions
        // 3, 4, 5 and 6.
        StringRecord entity = new StringRecord(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cityId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, StringRecord entity, int offset) {
        // Refills an existing entity in the same column order as the constructor call above.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtra(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(StringRecord entity, long rowId) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(StringRecord entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
