package com.talderel.www.uHomeHaierGoodAir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TCITY" (entity WeatherPointRecord).
 */
public class TCityDao extends AbstractDao<WeatherPointRecord, Long> {

    public static final String TABLENAME = "TCITY";

    /**
     * Properties of entity WeatherPointRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property areaid = new Property(1, String.class, "areaid", false, "AREAID");
        public final static Property nameen = new Property(2, String.class, "nameen", false, "NAMEEN");
        public final static Property namecn = new Property(3, String.class, "namecn", false, "NAMECN");
        public final static Property districten = new Property(4, String.class, "districten", false, "DISTRICTEN");
        public final static Property districtcn = new Property(5, String.class, "districtcn", false, "DISTRICTCN");
        public final static Property proven = new Property(6, String.class, "proven", false, "PROVEN");
        public final static Property provcn = new Property(7, String.class, "provcn", false, "PROVCN");
        public final static Property nationen = new Property(8, String.class, "nationen", false, "NATIONEN");
        public final static Property nationcn = new Property(9, String.class, "nationcn", false, "NATIONCN");
        public final static Property latitude = new Property(10, String.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(11, String.class, "longitude", false, "LONGITUDE");
        public final static Property remark = new Property(12, String.class, "remark", false, "REMARK");
    };

    public TCityDao(DaoConfig config) {
        super(config);
    }

    public TCityDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public TCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TCITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AREAID\" TEXT," + // 1: areaid
                "\"NAMEEN\" TEXT," + // 2: nameen
                "\"NAMECN\" TEXT," + // 3: namecn
                "\"DISTRICTEN\" TEXT," + // 4: districten
                "\"DISTRICTCN\" TEXT," + // 5: districtcn
                "\"PROVEN\" TEXT," + // 6: proven
                "\"PROVCN\" TEXT," + // 7: provcn
                "\"NATIONEN\" TEXT," + // 8: nationen
                "\"NATIONCN\" TEXT," + // 9: nationcn
                "\"LATITUDE\" TEXT," + // 10: latitude
                "\"LONGITUDE\" TEXT," + // 11: longitude
                "\"REMARK\" TEXT);"); // 12: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TCITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WeatherPointRecord entity) {
        stmt.clearBindings();

        Long id = entity.getPointKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String areaid = entity.getCityCode();
        if (areaid != null) {
            stmt.bindString(2, areaid);
        }

        String nameen = entity.getCityName();
        if (nameen != null) {
            stmt.bindString(3, nameen);
        }

        String namecn = entity.getPointName();
        if (namecn != null) {
            stmt.bindString(4, namecn);
        }

        String districten = entity.getLatitude();
        if (districten != null) {
            stmt.bindString(5, districten);
        }

        String districtcn = entity.getLongitude();
        if (districtcn != null) {
            stmt.bindString(6, districtcn);
        }

        String proven = entity.getAddress();
        if (proven != null) {
            stmt.bindString(7, proven);
        }

        String provcn = entity.getProvince();
        if (provcn != null) {
            stmt.bindString(8, provcn);
        }

        String nationen = entity.getDistrict();
        if (nationen != null) {
            stmt.bindString(9, nationen);
        }

        String nationcn = entity.getAdCode();
        if (nationcn != null) {
            stmt.bindString(10, nationcn);
        }

        String latitude = entity.getUpdateTime();
        if (latitude != null) {
            stmt.bindString(11, latitude);
        }

        String longitude = entity.getWeatherCode();
        if (longitude != null) {
            stmt.bindString(12, longitude);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherPointRecord readEntity(Cursor cursor, int offset) {
        WeatherPointRecord entity = new WeatherPointRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherPointRecord entity, int offset) {
        entity.setPointKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPointName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDistrict(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWeatherCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(WeatherPointRecord entity, long rowId) {
        entity.setPointKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherPointRecord entity) {
        if (entity != null) {
            return entity.getPointKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
