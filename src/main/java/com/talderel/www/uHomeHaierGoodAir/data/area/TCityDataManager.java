/*
 * Prepares the bundled city database and loads its Chinese city rows into the app's TCity table.
 * ensureDatabase deletes any file at the database path. If SQLite then can't open one, it copies
 * the asset file into place, and when the DAO's row count isn't 3255 it calls importCities.
 * importCities deletes all rows through DatabaseManager's TCityDao, then batch-inserts as
 * WeatherPointRecord every row whose COUNTRY is "中国". getInstance separately builds a lazily
 * created singleton holding its own TCityDao on the same file name.
 */
package com.talderel.www.uHomeHaierGoodAir.data.area;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.talderel.www.uHomeHaierGoodAir.DaoMaster2;
import com.talderel.www.uHomeHaierGoodAir.TCityDao;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * 地址管理类
 */
public class TCityDataManager {

    private static final String TAG = "TCityDataManager";

    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "tcity.db";
    /**
     * Path inside the APK assets, databases/tcity.db, since File.separator is "/" on Android.
     */
    private static final String ASSET_PATH = "databases" + File.separator
            + DB_NAME;
    /**
     * The app's database directory: built from the platform data directory and the package name,
     * and taken from the context (the directory that DaoMaster2's helpers open) once one is given.
     */
    private static String DB_DIR = Environment.getDataDirectory()
    		+ "/data" +  "/com.talderel.www.uHomeHaierGoodAir" +  "/databases/";
    private SQLiteDatabase database;
    private static TCityDataManager instance;
    private TCityDao cityDao;
    private Context context;

    private TCityDataManager(Context context) {
        this.context = context;
        // The DAO is opened in the constructor, so getInstance touches the database file at once.
        initDao();
    }

    public static synchronized TCityDataManager getInstance(Context context) {
        // Created on the first call only; the first caller's context is kept, and contexts passed
        // later are ignored.
        if (instance == null) {
            instance = new TCityDataManager(context);
        }
        return instance;
    }

    private void initDao() {
        DaoMaster2.DevOpenHelper helper = new DaoMaster2.DevOpenHelper(context,
                DB_NAME, null);
        // Only the session's TCityDao is kept; the helper and the database handle are not stored
        // in fields.
        SQLiteDatabase db = helper.getReadableDatabase();
        DaoMaster2 daoMaster2 = new DaoMaster2(db);
        cityDao = daoMaster2.newSession().getTCityDao();
    }

    public static void ensureDatabase(Context context) throws IOException {
        // Resolving the directory from the context first keeps databaseExists,
        // copyDatabaseFromAssets and importCities on the same path, since they all read the static
        // DB_DIR.
        DB_DIR = context.getDatabasePath(DB_NAME).getParent() + File.separator;

        // 首先删除老版本的数据库
        File oldDB = new File(DB_DIR + DB_NAME);
        if (oldDB.exists()) {
            // Deleting any existing file lets the asset copy below replace it. A failed delete is
            // ignored, and the old file then stays if SQLite can open it.
            boolean isDelete = oldDB.delete();
            if (!isDelete) {
                // 删除失败
            }
        }
        // A file that SQLite can open read-only counts as present, and then the copy is skipped.
        boolean dbExist = databaseExists();
        if (!dbExist) {
            try {
                File dbDir = new File(DB_DIR);
                if (!dbDir.exists()) {// 判断文件夹是否存在，不存在就新建一个
                    // mkdir creates only the last directory level, and its result is not checked.
                    dbDir.mkdir();// 新建文件夹

                }
                File dir = new File(DB_DIR + DB_NAME);
                if (!dir.exists()) {
                    copyDatabaseFromAssets(context);
                }
            } catch (IOException e) {
                // The caught IOException is replaced by a new one without its cause, so only this
                // message reaches the caller.
                throw new IOException("createTCityDatabase error!");
            }

        }

        // Counts rows through DatabaseManager's session, not this class's own cityDao.
        TCityDao dao = DatabaseManager.getInstance(context)
                .getDaoSession().getTCityDao();
        // 如果不是3255条记录
        if (dao.count() != 3255) {
            // Any count other than 3255, higher or lower, triggers a full reimport; the returned
            // count is discarded here.
            importCities(context);
        }
    }

    private static boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        boolean ischeckDB = false;
        try {
            // A missing or unreadable file throws SQLiteException, which is caught and counts as
            // absent.
            checkDB = SQLiteDatabase.openDatabase(DB_DIR + DB_NAME, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        if (checkDB != null) {
            try {
                // The handle is only a probe, so it is closed at once and close failures are
                // ignored.
                checkDB.close();
            } catch (SQLiteException e) {
                // ignore close failure
            }
        }
        if (checkDB == null) {
            ischeckDB = false;
        } else {
            ischeckDB = true;
        }
        return ischeckDB;
    }

    private static void copyDatabaseFromAssets(Context context)
            throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(ASSET_PATH);
            output = new FileOutputStream(DB_DIR + DB_NAME);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1; e.g. a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            // As in ensureDatabase, the cause is dropped and only this message is thrown.
            throw new IOException("copyTCityDatabase error !");
        }
    }

    public static long importCities(Context context) {
        long count = 0;
        // Sets DB_DIR again so importCities also works when called without ensureDatabase.
        DB_DIR = context.getDatabasePath(DB_NAME).getParent() + File.separator;
        // Opens the copied file read-only; an open failure propagates as SQLiteException because
        // nothing here catches it.
        SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(DB_DIR + DB_NAME,
                null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.OPEN_READONLY);
        if (checkDB != null) {
            Cursor cursor = checkDB
                    .rawQuery("select * from tcity where COUNTRY = ?",
                            new String[]{"中国"});
            if (cursor != null) {
                DatabaseManager dbManager = DatabaseManager.getInstance(context);
                TCityDao dao = dbManager.getDaoSession().getTCityDao();
                // Existing rows are deleted before any new row is read, so a query with no matches
                // leaves the table empty and returns 0.
                dao.deleteAll();

                List<WeatherPointRecord> list = new LinkedList<>();
                while (cursor.moveToNext()) {
                    WeatherPointRecord record = new WeatherPointRecord();
                    // Columns are read by position 1 to 9, and position 0 is skipped, so the
                    // mapping depends on the tcity column order; position 9 becomes adCode.
                    String cityCode = cursor.getString(1);
                    String cityName = cursor.getString(2);
                    String pointName = cursor.getString(3);
                    String latitude = cursor.getString(4);
                    String longitude = cursor.getString(5);
                    String address = cursor.getString(6);
                    String province = cursor.getString(7);
                    String district = cursor.getString(8);
                    String areaid = cursor.getString(9);

                    record.setCityCode(cityCode);
                    record.setCityName(cityName);
                    record.setPointName(pointName);
                    record.setLatitude(latitude);
                    record.setLongitude(longitude);
                    record.setAddress(address);
                    record.setProvince(province);
                    record.setDistrict(district);
                    record.setAdCode(areaid);
                    list.add(record);
                    // 每1000条批量插入一次
                    if (list.size() == 1000) {
                        dao.insertInTx(list);
                        list.clear();
                    }
                }
                if (list.size() > 0) {
                    dao.insertInTx(list);
                    list.clear();
                }
                // Returns the number of rows the query matched, which equals the number inserted.
                count = cursor.getCount();

            }
        }
        return count;
    }
}
