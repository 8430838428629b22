package com.galdarix.diy.mall.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_PROPERTY".
 */
public class UserPropertyDao extends AbstractDao<UserProperty, Long> {

    public static final String TABLENAME = "USER_PROPERTY";

    /**
     * Properties of entity UserProperty.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Birthday = new Property(1, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Income = new Property(2, Integer.class, "income", false, "INCOME");
        public final static Property Edu = new Property(3, Integer.class, "edu", false, "EDU");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property ProvinceId = new Property(5, Integer.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(6, Integer.class, "cityId", false, "CITY_ID");
        public final static Property RegionId = new Property(7, Integer.class, "regionId", false, "REGION_ID");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
    }

    public UserPropertyDao(DaoConfig config) {
        super(config);
    }

    public UserPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROPERTY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"BIRTHDAY\" TEXT," +
                "\"INCOME\" INTEGER," +
                "\"EDU\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"PROVINCE_ID\" INTEGER," +
                "\"CITY_ID\" INTEGER," +
                "\"REGION_ID\" INTEGER," +
                "\"ADDRESS\" TEXT" +
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProperty entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(2, birthday);
        }
        Integer income = entity.getIncome();
        if (income != null) {
            stmt.bindLong(3, income);
        }
        Integer edu = entity.getEdu();
        if (edu != null) {
            stmt.bindLong(4, edu);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        Integer provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(6, provinceId);
        }
        Integer cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(7, cityId);
        }
        Integer regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(8, regionId);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProperty entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(2, birthday);
        }
        Integer income = entity.getIncome();
        if (income != null) {
            stmt.bindLong(3, income);
        }
        Integer edu = entity.getEdu();
        if (edu != null) {
            stmt.bindLong(4, edu);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        Integer provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(6, provinceId);
        }
        Integer cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(7, cityId);
        }
        Integer regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(8, regionId);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProperty readEntity(Cursor cursor, int offset) {
        UserProperty entity = new UserProperty();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProperty entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBirthday(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIncome(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEdu(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvinceId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCityId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRegionId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProperty entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProperty entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserProperty entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
