package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INFORMATION" (entity Information).
 */
public class InformationDao extends AbstractDao<Information, Long> {

    public static final String TABLENAME = "INFORMATION";

    /**
     * Properties of entity Information.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property inforId = new Property(1, String.class, "inforId", false, "INFOR_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property time = new Property(4, String.class, "time", false, "TIME");
        public final static Property readState = new Property(5, String.class, "readState", false, "READ_STATE");
        public final static Property flag = new Property(6, String.class, "flag", false, "FLAG");
        public final static Property userId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property isDelede = new Property(8, String.class, "isDelede", false, "IS_DELEDE");
        public final static Property alarmName = new Property(9, String.class, "alarmName", false, "ALARM_NAME");
        public final static Property alarmTime = new Property(10, String.class, "alarmTime", false, "ALARM_TIME");
    };

    public InformationDao(DaoConfig config) {
        super(config);
    }

    public InformationDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public InformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFORMATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"INFOR_ID\" TEXT," + // 1: inforId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIME\" TEXT," + // 4: time
                "\"READ_STATE\" TEXT," + // 5: readState
                "\"FLAG\" TEXT," + // 6: flag
                "\"USER_ID\" TEXT," + // 7: userId
                "\"IS_DELEDE\" TEXT," + // 8: isDelede
                "\"ALARM_NAME\" TEXT," + // 9: alarmName
                "\"ALARM_TIME\" TEXT);"); // 10: alarmTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Information entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String inforId = entity.getInforId();
        if (inforId != null) {
            stmt.bindString(2, inforId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String readState = entity.getReadState();
        if (readState != null) {
            stmt.bindString(6, readState);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String isDelede = entity.getIsDelede();
        if (isDelede != null) {
            stmt.bindString(9, isDelede);
        }

        String alarmName = entity.getAlarmName();
        if (alarmName != null) {
            stmt.bindString(10, alarmName);
        }

        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(11, alarmTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Information readEntity(Cursor cursor, int offset) {
        Information entity = new Information();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Information entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInforId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDelede(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlarmName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAlarmTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(Information entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Information entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
