/*
 * Stores geofence device records and per-user home records in a local SQLite database named
 * "air2-db" through greenDAO-generated DAOs. One lazily created instance opens the database in its
 * constructor and keeps the database, session and both DAOs in static fields that every method
 * reads. Device lookups filter by user id, optionally narrowed by noteBackLeaveType or MAC, while
 * home records are looked up by user id. getInstance must run before anything else, because the
 * other methods depend on the fields it fills.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.DaoMaster2;
import com.talderel.www.uHomeHaierGoodAir.DaoSession2;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceDeviceDao;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceHomeDao;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceRecord;
import com.talderel.www.uHomeHaierGoodAir.AccountRecord;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoFenceManager {

    private static GeoFenceManager instance = null;

    private static SQLiteDatabase database;

    private static DaoMaster2 daoMaster;
    private static DaoSession2 daoSession;
    private static GeoFenceDeviceDao geoFenceDeviceDao;
    private static GeoFenceHomeDao geoFenceHomeDao;

    private static Context context;

    private GeoFenceManager() {

    }

    /**
     * Synchronized so that two threads making the first call concurrently cannot build two
     * instances. The context passed on later calls is ignored.
     */
    public static synchronized GeoFenceManager getInstance(Context ctx) {
        if (instance == null)
            instance = new GeoFenceManager(ctx);
        return instance;
    }

    private GeoFenceManager(Context ctx) {
        // Kept statically so that isChineseLocale can read the current configuration.
        context = ctx;

        DaoMaster2.DevOpenHelper helper = new DaoMaster2.DevOpenHelper(ctx, "air2-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster2(database);
        daoSession = daoMaster.newSession();
        geoFenceDeviceDao = daoSession.getGeoFenceDeviceDao();
        geoFenceHomeDao = daoSession.getGeoFenceHomeDao();
    }

    public DaoSession2 getDaoSession() {
        return daoSession;
    }

    private boolean isChineseLocale()
    {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        String language = locale.getLanguage();
        // Matches on a suffix of the language code, so a Chinese locale with language "zh" returns
        // true.
        if (language.endsWith("zh"))
            return true;
        return false;
    }

    public long insertDevice(GeoFenceRecord record) {
        return geoFenceDeviceDao.insert(record);
    }

    public void updateDevice(GeoFenceRecord record) {
        geoFenceDeviceDao.update(record);
    }

    public void deleteDevice(GeoFenceRecord record) {
        geoFenceDeviceDao.delete(record);
    }

    public void deleteDeviceOfType(String userId, int type) {
        // Raw SQL delete on the table, with both conditions joined by AND and the type bound as
        // its decimal string, so a type of 2 is bound as "2".
        database.delete("GEO_FENCE_DEVICE",
                GeoFenceDeviceDao.Properties.userId.columnName + "=? and " + GeoFenceDeviceDao.Properties.noteBackLeaveType.columnName + "=?", new String[]{userId, "" + type});
    }

    public List<GeoFenceRecord> listDevices(String userId) {
        List<GeoFenceRecord> items = new ArrayList();
        // A null or empty userId skips the query and returns an empty mutable list.
        if (!TextUtils.isEmpty(userId)) {
            items = geoFenceDeviceDao.queryBuilder().where(GeoFenceDeviceDao.Properties.userId.eq(userId), new WhereCondition[0]).list();
        }
        return items;
    }

    public List<GeoFenceRecord> listDevicesOfType(String userId, int type) {
        List<GeoFenceRecord> items = new ArrayList();
        if (!TextUtils.isEmpty(userId)) {
            // Chained where calls are combined with AND.
            items = geoFenceDeviceDao.queryBuilder().where(GeoFenceDeviceDao.Properties.userId.eq(userId), new WhereCondition[0]).where(GeoFenceDeviceDao.Properties.noteBackLeaveType.eq(Integer.valueOf(type)), new WhereCondition[0]).list();
        }
        return items;
    }

    /**
     * 根据userId和mac 查询
     */
    public List<GeoFenceRecord> findDevices(String userId, String mac) {
        // userId is not checked here.
        List<GeoFenceRecord> items = geoFenceDeviceDao.queryBuilder().where(GeoFenceDeviceDao.Properties.userId.eq(userId), new WhereCondition[0]).where(GeoFenceDeviceDao.Properties.mac.eq(mac), new WhereCondition[0]).list();
        // Returns null instead of an empty list when nothing matches, so callers must check for
        // null.
        if(items == null || items.size() <= 0) {
            return null;
        }
        return items;
    }

    public void saveHome(AccountRecord record) {
        // Replaces any existing row that has the same key.
        geoFenceHomeDao.insertOrReplace(record);
    }

    public AccountRecord findHome(String id) {
        // unique() yields null when no row matches and throws if several rows share the userId.
        return geoFenceHomeDao.queryBuilder().where(GeoFenceHomeDao.Properties.userId.eq(id), new WhereCondition[0]).unique();
    }
}
