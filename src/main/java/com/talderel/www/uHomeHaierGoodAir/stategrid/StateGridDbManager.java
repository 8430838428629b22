/*
 * Serves a parent-to-child hierarchy of stategridcity rows, where each row points to its parent
 * through parentCode. Rows with parentCode "000000" are returned as provinces, and a province or
 * city code returns its children. Each of the three queries first opens DB_PATH + DB_NAME
 * read-only and reads rows by raw SQL; if no cursor comes back, it queries the DAO opened once in
 * init instead. createStateGridDatabase copies the bundled asset into that path when no openable
 * database is found there. One instance is shared through getSingleInstance.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.DaoMaster2;
import com.talderel.www.uHomeHaierGoodAir.NewsCacheEntry;
import com.talderel.www.uHomeHaierGoodAir.StateGridCityDao;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StateGridDbManager {

    private static final String TAG = "StateGridDbManager";

    /**
     * The raw queries, the existence check and the asset copy all build the file path as DB_PATH +
     * DB_NAME, so changing either constant moves all of them together.
     */
    private static final String DB_PATH = "/data/data/com.talderel.www.uHomeHaierGoodAir/databases/";
    private static final String DB_NAME = "jiangsu.db";
    private static final String ASSET_PATH = "databases/" + DB_NAME;
    private static final int DB_VERSION = 1;

    private SQLiteDatabase mDatabase = null;
    /**
     * Set only inside the synchronized getSingleInstance, which creates it once.
     */
    private static StateGridDbManager mStateGridDbHelper = null;
    private Context mContext = null;

    private StateGridCityDao mStateGridCityDao = null;

    private StateGridDbManager(Context context) {
        // Keeps the application context instead of the caller's, because this object lives in a
        // static field for the rest of the process.
        mContext = context.getApplicationContext();
        init();
    }

    private void init() {
        // The session's StateGridCityDao becomes the fallback source for every query method.
        DaoMaster2.DevOpenHelper helper = new DaoMaster2.DevOpenHelper(mContext, DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster2 daoMaster = new DaoMaster2(db);
        mStateGridCityDao = daoMaster.newSession().getStateGridCityDao();
    }

    /**
     * Only the first call's context is used to build the instance. Later calls ignore their
     * argument and get the same object.
     */
    public static synchronized StateGridDbManager getSingleInstance(Context context) {
        if (mStateGridDbHelper == null) {
            mStateGridDbHelper = new StateGridDbManager(context);
        }
        return mStateGridDbHelper;
    }

    /**
     * @return 查询国网所有省份信息
     */
    public List<NewsCacheEntry> getProvinces() {
        //优先使用新的数据进行查询，如果获取失败再使用原先的数据进行查询
        SQLiteDatabase d = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        List<NewsCacheEntry> result = null;

        if (d != null) {
            // Columns are read by position 0, 1 and 2, so the table's column order must match the
            // NewsCacheEntry constructor arguments.
            Cursor c = d.rawQuery("select * from stategridcity where parentCode = ?", new String[]{"000000"});
            // Any non-null cursor returns here, even one with no rows, so an empty result from the
            // file never reaches the DAO query below.
            if (c != null) {
                result = new ArrayList<>();
                while (c.moveToNext()) {
                    String id = c.getString(0);
                    String cityId = c.getString(1);
                    String provinceId = c.getString(2);
                    result.add(new NewsCacheEntry(id, cityId, provinceId));
                }
                c.close();
                return result;
            }
        }

        //获取省份信息
        if (mStateGridCityDao == null) {
            // Without a DAO this returns an empty list rather than null, so callers can iterate
            // without a null check.
            result = new ArrayList<>();
        } else {
            result = mStateGridCityDao.queryBuilder().where(StateGridCityDao.Properties.parentCode.eq("000000")).list();
        }
        return result;
    }


    /**
     * 传入城市ID，查询隶属该城市下的区或者县
     *
     * @param cityId
     */
    public List<NewsCacheEntry> getDistrictByCityCode(String cityId) {
        //优先使用新的数据进行查询，如果获取失败再使用原先的数据进行查询
        SQLiteDatabase d = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        List<NewsCacheEntry> result = null;

        if (d != null) {
            // Children of a city are the rows whose parentCode equals that city's code. The same
            // query with "000000" gives the provinces.
            Cursor c = d.rawQuery("select * from stategridcity where parentCode = ?", new String[]{cityId});
            if (c != null) {
                result = new ArrayList<>();
                while (c.moveToNext()) {
                    String id = c.getString(0);
                    String cId = c.getString(1);
                    String pId = c.getString(2);
                    result.add(new NewsCacheEntry(id, cId, pId));
                }
                c.close();
                return result;
            }
        }

        // Only the fallback guards against a null or empty id, and it returns an empty list in
        // that case instead of querying.
        if (mStateGridCityDao != null && !TextUtils.isEmpty(cityId)) {
            result = mStateGridCityDao.queryBuilder().where(StateGridCityDao.Properties.parentCode.eq(cityId)).list();
        } else {
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * 传入省份ID，查询该省份下隶属的城市
     *
     * @param provinceId 省份ID
     */
    public List<NewsCacheEntry> getCityByProvinceCode(String provinceId) {
        //优先使用新的数据进行查询，如果获取失败再使用原先的数据进行查询
        SQLiteDatabase d = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        List<NewsCacheEntry> result = null;

        if (d != null) {
            // Same steps as getDistrictByCityCode, except that the bound parent code is a province
            // code, so the rows returned are cities.
            Cursor c = d.rawQuery("select * from stategridcity where parentCode = ?", new String[]{provinceId});
            if (c != null) {
                result = new ArrayList<>();
                while (c.moveToNext()) {
                    String id = c.getString(0);
                    String cityId = c.getString(1);
                    String pId = c.getString(2);
                    result.add(new NewsCacheEntry(id, cityId, pId));
                }
                c.close();
                return result;
            }
        }

        if (mStateGridCityDao != null && !TextUtils.isEmpty(provinceId)) {
            result = mStateGridCityDao.queryBuilder().where(StateGridCityDao.Properties.parentCode.eq(provinceId)).list();
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Counts the database as existing only if it opens read-only. A SQLiteException is logged and
     * leaves db null, which makes the result false. A handle that did open is closed at once, so
     * the check holds no connection.
     */
    private static boolean isStateGridDatabaseExists() {
        boolean result = true;

        SQLiteDatabase db = null;
        try {
            String dbFile = DB_PATH + DB_NAME;
            db = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "isStateGridDatabaseExists openDatabase error!");
        }

        if (db != null) {
            try {
                db.close();
            } catch (SQLiteException e) {
                LogUtil.e(TAG, "isStateGridDatabaseExists close error!");
            }
        }

        if (db == null) {
            result = false;
        }
        return result;
    }

    /**
     * Streams the asset into the target path, replacing any file already there. An IOException is
     * logged and not rethrown, so callers get no signal that the copy failed.
     */
    private static void copyStateGridDatabase(Context context) {
        InputStream is;
        try {
            is = context.getAssets().open(ASSET_PATH);
            OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] buffer = new byte[1024];
            int length;
            // Stops when read returns 0 or -1. Each pass writes only the bytes just read, so the
            // last chunk may be shorter than 1024.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            LogUtil.e(TAG, "isStateGridDatabaseExists copyStateGridDatabase error!");
        }
    }

    /**
     * Returns a writable handle only if the file already opens read-only, and null otherwise, so
     * this method never creates the file itself.
     */
    public SQLiteDatabase openStateGridDatabase() {
        if (isStateGridDatabaseExists()) {
            return SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        }
        return null;
    }

    /**
     * On a first launch with no file, the check returns false, the directory is ensured, and the
     * asset is copied. On later launches the check returns true and nothing happens. A file that
     * exists but fails to open is left untouched.
     */
    public static void createStateGridDatabase(Context context) throws IOException {
        boolean bDbExist = isStateGridDatabaseExists();

        if (!bDbExist) {
            File file = new File(DB_PATH);
            if (!file.exists()) {
                // mkdir creates only the last path level, and its result is not checked.
                file.mkdir();
            }
            file = new File(DB_PATH + DB_NAME);
            if (!file.exists()) {
                copyStateGridDatabase(context.getApplicationContext());
            }
        }
    }
}
