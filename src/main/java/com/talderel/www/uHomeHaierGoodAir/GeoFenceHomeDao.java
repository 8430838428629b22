/*
 * A greenDAO mapping between AccountRecord and the GEO_FENCE_HOME table, keyed by the text USER_ID
 * column. bindValues and the readEntity pair match the entity's user name, nick name, avatar URL,
 * token, logged-in flag, notify flag, last sync time and created time with USER_ID, ADDRESS, LAT,
 * LON, IS_NOTE_BACK, IS_NOTE_LEAVE, LAST_NOTE_BACK_TIME and LAST_NOTE_LEAVE_TIME, in that order.
 * The key is always the user name taken from the entity, not SQLite's row id, and the two Boolean
 * fields are stored as INTEGER 1 or 0.
 */
package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class GeoFenceHomeDao extends AbstractDao<AccountRecord, String> {

    public static final String TABLENAME = "GEO_FENCE_HOME";

    /**
     * Properties of entity AccountRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only userId carries the primary-key flag, and its ordinal 0 is also the offset readKey
         * reads.
         */
        public final static Property userId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property lat = new Property(2, String.class, "lat", false, "LAT");
        public final static Property lon = new Property(3, String.class, "lon", false, "LON");
        /**
         * Boolean properties are stored in INTEGER columns, not as a separate boolean type.
         */
        public final static Property isNoteBack = new Property(4, Boolean.class, "isNoteBack", false, "IS_NOTE_BACK");
        public final static Property isNoteLeave = new Property(5, Boolean.class, "isNoteLeave", false, "IS_NOTE_LEAVE");
        public final static Property lastNoteBackTime = new Property(6, Long.class, "lastNoteBackTime", false, "LAST_NOTE_BACK_TIME");
        public final static Property lastNoteLeaveTime = new Property(7, Long.class, "lastNoteLeaveTime", false, "LAST_NOTE_LEAVE_TIME");
    };


    /**
     * The three constructors differ only in session type and pass everything to AbstractDao.
     */
    public GeoFenceHomeDao(DaoConfig config) {
        super(config);
    }

    public GeoFenceHomeDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public GeoFenceHomeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so every row needs a user name and no two rows can
        // share one.
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_FENCE_HOME\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"ADDRESS\" TEXT," + // 1: address
                "\"LAT\" TEXT," + // 2: lat
                "\"LON\" TEXT," + // 3: lon
                "\"IS_NOTE_BACK\" INTEGER," + // 4: isNoteBack
                "\"IS_NOTE_LEAVE\" INTEGER," + // 5: isNoteLeave
                "\"LAST_NOTE_BACK_TIME\" INTEGER," + // 6: lastNoteBackTime
                "\"LAST_NOTE_LEAVE_TIME\" INTEGER);"); // 7: lastNoteLeaveTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_FENCE_HOME\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, AccountRecord entity) {
        // After clearing, a null user name leaves parameter 1 NULL, which the NOT NULL key column
        // rejects, so inserting such an entity fails.
        stmt.clearBindings();

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        Boolean isLoggedIn = entity.getLoggedIn();
        if (isLoggedIn != null) {
            // True binds 1 and false binds 0; a null flag stays unbound and is stored as NULL.
            stmt.bindLong(5, isLoggedIn ? 1L : 0L);
        }

        Boolean isNotifyEnabled = entity.getNotifyEnabled();
        if (isNotifyEnabled != null) {
            stmt.bindLong(6, isNotifyEnabled ? 1L : 0L);
        }

        Long lastSyncTime = entity.getLastSyncTime();
        if (lastSyncTime != null) {
            // Both times are stored as raw longs with no unit conversion.
            stmt.bindLong(7, lastSyncTime);
        }

        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(8, createdTime);
        }
    }

    @Override
    protected String updateKeyAfterInsert(AccountRecord d, long rowId) {
        // The row id is ignored because the key is the text user name; for example, inserting user
        // name "a" returns "a" whatever rowId SQLite reports.
        return d.getUserName();
    }

    public String readKey(Cursor cursor, int offset) {
        // Reads the user name column at offset, giving null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AccountRecord readEntity(Cursor cursor, int offset) {
        // Flags are read as short and compared with 0, so any nonzero stored value, such as 2,
        // becomes true; the offset shifts all eight reads together.
        AccountRecord entity = new AccountRecord(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lat
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lon
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isNoteBack
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isNoteLeave
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lastNoteBackTime
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // lastNoteLeaveTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AccountRecord entity, int offset) {
        // Refills an existing entity with the same column-to-field pairing as the constructor
        // above.
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoggedIn(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setNotifyEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLastSyncTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreatedTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AccountRecord entity) {
        // The key is the user name, or null when the entity itself is null.
        if (entity != null) {
            return entity.getUserName();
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
