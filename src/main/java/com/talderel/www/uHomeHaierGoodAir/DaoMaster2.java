package com.talderel.www.uHomeHaierGoodAir;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1018) of the second schema: knows all DAOs of DaoSession2.
 */
public class DaoMaster2 extends AbstractDaoMaster {
    /**
     * Changing this number makes SQLiteOpenHelper run onUpgrade on existing databases, which with
     * DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1018;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO listed here must also be dropped in dropAllTables and registered in the
        // DaoMaster constructor, or the three lists drift apart.
        TCityDao.createTable(db, ifNotExists);
        InformationDao.createTable(db, ifNotExists);
        DeviceWarnDao.createTable(db, ifNotExists);
        NewsCacheDao.createTable(db, ifNotExists);
        GeoFenceDeviceDao.createTable(db, ifNotExists);
        GeoFenceHomeDao.createTable(db, ifNotExists);
        HomeCityWeatherDao.createTable(db, ifNotExists);
        OptimizeTimeStampDao.createTable(db, ifNotExists);
        HueBindInfoDao.createTable(db, ifNotExists);
        AdvertPicInfoDao.createTable(db, ifNotExists);
        WeatherPointCacheDao.createTable(db, ifNotExists);
        DayWeatherItemDao.createTable(db, ifNotExists);
        CityWeatherHintDao.createTable(db, ifNotExists);
        WeatherDetailsBGDao.createTable(db, ifNotExists);
        StateGridCityDao.createTable(db, ifNotExists);
        UsedMacDao.createTable(db, ifNotExists);
        HueBindRecordDao.createTable(db, ifNotExists);
        DeviceClassInfoRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        TCityDao.dropTable(db, ifExists);
        InformationDao.dropTable(db, ifExists);
        DeviceWarnDao.dropTable(db, ifExists);
        NewsCacheDao.dropTable(db, ifExists);
        GeoFenceDeviceDao.dropTable(db, ifExists);
        GeoFenceHomeDao.dropTable(db, ifExists);
        HomeCityWeatherDao.dropTable(db, ifExists);
        OptimizeTimeStampDao.dropTable(db, ifExists);
        HueBindInfoDao.dropTable(db, ifExists);
        AdvertPicInfoDao.dropTable(db, ifExists);
        WeatherPointCacheDao.dropTable(db, ifExists);
        DayWeatherItemDao.dropTable(db, ifExists);
        CityWeatherHintDao.dropTable(db, ifExists);
        WeatherDetailsBGDao.dropTable(db, ifExists);
        StateGridCityDao.dropTable(db, ifExists);
        UsedMacDao.dropTable(db, ifExists);
        HueBindRecordDao.dropTable(db, ifExists);
        DeviceClassInfoRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses must still supply onUpgrade; this base only fixes the version and builds the
     * tables on first open.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is passed because onCreate runs only on a fresh database, so no table can
            // exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All cached and stored rows are lost here; ifExists avoids failing when a table was
            // never created.
            dropAllTables(db, true);
            // Recreating after the drop leaves the database matching SCHEMA_VERSION again.
            onCreate(db);
        }
    }

    public DaoMaster2(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TCityDao.class);
        registerDaoClass(InformationDao.class);
        registerDaoClass(DeviceWarnDao.class);
        registerDaoClass(NewsCacheDao.class);
        registerDaoClass(GeoFenceDeviceDao.class);
        registerDaoClass(GeoFenceHomeDao.class);
        registerDaoClass(HomeCityWeatherDao.class);
        registerDaoClass(OptimizeTimeStampDao.class);
        registerDaoClass(HueBindInfoDao.class);
        registerDaoClass(AdvertPicInfoDao.class);
        registerDaoClass(WeatherPointCacheDao.class);
        registerDaoClass(DayWeatherItemDao.class);
        registerDaoClass(CityWeatherHintDao.class);
        registerDaoClass(WeatherDetailsBGDao.class);
        registerDaoClass(StateGridCityDao.class);
        registerDaoClass(UsedMacDao.class);
        registerDaoClass(HueBindRecordDao.class);
        registerDaoClass(DeviceClassInfoRecordDao.class);
    }
    
    public DaoSession2 newSession() {
        // Session scope keeps one entity instance per key for the life of the session.
        return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * The scope type chosen here applies to every DAO in the new session.
     */
    public DaoSession2 newSession(IdentityScopeType type) {
        return new DaoSession2(db, type, daoConfigMap);
    }
    
}
