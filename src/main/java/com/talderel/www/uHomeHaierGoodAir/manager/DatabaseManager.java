/*
 * Wraps one greenDAO session over the writable SQLite database "air2-db" and offers small query,
 * insert, update and delete helpers for city lookup, notices, device warnings, news, home-city
 * weather, advert pictures, forecast caches and device macs. getInstance builds the single
 * instance on its first call, which opens the database and fetches each DAO from the session, so
 * every later method shares that connection and the context given first. Some helpers go through
 * the DAOs and others run raw SQL against fixed table names on the same database handle. The area
 * methods read the TCITY table: initAreaCache fills AreaCache on a background thread, and the
 * *Async methods query on a new thread and post the list back to the main looper through the
 * MainThreadSuccess runnables.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfoDao;
import com.talderel.www.uHomeHaierGoodAir.CityWeatherHintDao;
import com.talderel.www.uHomeHaierGoodAir.DayWeatherItemDao;
import com.talderel.www.uHomeHaierGoodAir.DeviceWarnDao;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceDevice;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceRecord;
import com.talderel.www.uHomeHaierGoodAir.HomeCityWeather;
import com.talderel.www.uHomeHaierGoodAir.HomeCityWeatherDao;
import com.talderel.www.uHomeHaierGoodAir.InformationDao;
import com.talderel.www.uHomeHaierGoodAir.NewsCacheDao;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.TCity;
import com.talderel.www.uHomeHaierGoodAir.TCityDao;
import com.talderel.www.uHomeHaierGoodAir.UsedMacDao;
import com.talderel.www.uHomeHaierGoodAir.WeatherDetailsBGDao;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointCache;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointCacheDao;
import com.talderel.www.uHomeHaierGoodAir.StringRecord;
import com.talderel.www.uHomeHaierGoodAir.bean.AreaInfo;
import com.talderel.www.uHomeHaierGoodAir.DaoMaster2;
import com.talderel.www.uHomeHaierGoodAir.DaoSession2;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.Information;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.ContactRecord;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.DeviceSwitchState;
import com.talderel.www.uHomeHaierGoodAir.KeyValuePair;
import com.talderel.www.uHomeHaierGoodAir.StateGridCityRecord;
import com.talderel.www.uHomeHaierGoodAir.WarnRecord;
import com.talderel.www.uHomeHaierGoodAir.WeatherDetail;
import com.talderel.www.uHomeHaierGoodAir.data.area.AreaCache;
import com.talderel.www.uHomeHaierGoodAir.data.area.TCityDataManager;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class DatabaseManager {
    private static final String TAG = "DataBaseManager";

    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static DatabaseManager instance;

    /**
     * 数据库
     */
    private SQLiteDatabase database;
    /**
     * 数据库管理者
     */
    private DaoMaster2 daoMaster;
    /**
     * 数据库会话
     */
    private DaoSession2 daoSession;
    /**
     * 获取地址Dao
     */
    private TCityDao tCityDao;
    /**
     * 获取通知Dao
     */
    private InformationDao informationDao;

    private DeviceWarnDao deviceWarnDao;
    private NewsCacheDao newsCacheDao;
    private HomeCityWeatherDao homeCityWeatherDao;
    private AdvertPicInfoDao advertPicInfoDao;
    private WeatherPointCacheDao weatherPointCacheDao;
    private DayWeatherItemDao dayWeatherItemDao;
    private CityWeatherHintDao cityWeatherHintDao;
    private WeatherDetailsBGDao weatherDetailsBGDao;
    private UsedMacDao usedMacDao;

    /**
     * Context from the first getInstance call; used for string resources, the main looper,
     * GeoFenceManager and the tcity.db path.
     */
    private Context context;

    private DatabaseManager(Context context) {
        this.context = context;
        // 获取SQLiteDatabase对象
        DaoMaster2.DevOpenHelper helper = new DaoMaster2.DevOpenHelper(context, "air2-db", null);
        // Kept in database so the raw SQL helpers and every DAO below work on one and the same
        // connection.
        database = helper.getWritableDatabase();

        // 获取数据库管理者
        daoMaster = new DaoMaster2(database);
        // 获取数据库会话
        daoSession = daoMaster.newSession();
        // 获取各表的Dao
        tCityDao = daoSession.getTCityDao();
        informationDao = daoSession.getInformationDao();
        deviceWarnDao = daoSession.getDeviceWarnDao();
        newsCacheDao = daoSession.getNewsCacheDao();
        homeCityWeatherDao = daoSession.getHomeCityWeatherDao();
        advertPicInfoDao = daoSession.getAdvertPicInfoDao();
        weatherPointCacheDao = daoSession.getWeatherPointCacheDao();
        dayWeatherItemDao = daoSession.getDayWeatherItemDao();
        cityWeatherHintDao = daoSession.getCityWeatherHintDao();
        weatherDetailsBGDao = daoSession.getWeatherDetailsBGDao();
        usedMacDao = daoSession.getUsedMacDao();
    }

    /**
     * 获取数据库管理类的实例
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        // The method is synchronized so two threads can't build two instances; once built, later
        // calls return it and ignore their context argument.
        if (null == instance) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public void release() {
    }


    /**
     * [获取数据库会话]
     *
     * @return DaoSession2
     */
    public DaoSession2 getDaoSession() {
        return daoSession;
    }


    /**
     * Returns at once; all work runs on a new thread.
     */
    public void initAreaCache(Context context) {
        new Thread() {
            @Override
            public void run() {
                // Any row count in TCITY other than 3255 triggers TCityDataManager.ensureDatabase
                // first; an IOException there is only logged, and the queries below still run on
                // whatever the table holds.
                if (tCityDao.count() != 3255) {
                    try {
                        TCityDataManager.ensureDatabase(context);
                    } catch (IOException e) {
                        LogUtil.logVerbose(TAG, "createTCityDatabase error!");
                    }
                }

                // Each of the six lists filters one TCITY column by a name taken from the string
                // resources, and a list reaches AreaCache only when it is non-null.
                final ArrayList<AreaInfo> provinces = queryAreas(null, TCityDao.Properties.namecn.columnName, TCityDao.Properties.districten.columnName, TCityDao.Properties.provcn.columnName, context.getString(R.string.string_guangdong), false);
                final ArrayList<AreaInfo> cities = queryAreas(null, TCityDao.Properties.namecn.columnName, TCityDao.Properties.districten.columnName, TCityDao.Properties.provcn.columnName, context.getString(R.string.string_jiangsu), false);
                final ArrayList<AreaInfo> districts = queryAreas(null, TCityDao.Properties.namecn.columnName, TCityDao.Properties.districten.columnName, TCityDao.Properties.provcn.columnName, context.getString(R.string.string_beijing), false);
                final ArrayList<AreaInfo> streets = queryAreas(null, TCityDao.Properties.namecn.columnName, TCityDao.Properties.nameen.columnName, TCityDao.Properties.districtcn.columnName, context.getResources().getString(R.string.string_shanghai), false);
                final ArrayList<AreaInfo> communities = queryAreas(null, TCityDao.Properties.namecn.columnName, TCityDao.Properties.nameen.columnName, TCityDao.Properties.districtcn.columnName, context.getResources().getString(R.string.string_guangzhou), false);
                final ArrayList<AreaInfo> villages = queryAreas(null, TCityDao.Properties.namecn.columnName, TCityDao.Properties.nameen.columnName, TCityDao.Properties.districtcn.columnName, context.getResources().getString(R.string.string_shenzhen), false);

                if (provinces != null) {
                    AreaCache.setProvinces(provinces);
                }
                if (cities != null) {
                    AreaCache.setCities(cities);
                }
                if (districts != null) {
                    AreaCache.setDistricts(districts);
                }
                if (streets != null) {
                    AreaCache.setStreets(streets);
                }
                if (communities != null) {
                    AreaCache.setCommunities(communities);
                }
                if (villages != null) {
                    AreaCache.setVillages(villages);
                }

                // The set of stored device macs goes to AreaCache.setSelected after the area
                // lists.
                final Set<String> usedMacs = getAllUsedMacs();
                if (usedMacs != null) {
                    AreaCache.setSelected(usedMacs);
                }
            }
        }.start();
    }

    /**
     * Lists every distinct nationcn name (with nationen as its second name) whose areaid is above
     * 0, sorted by name, and delivers it to callback.onSuccess on the main thread through
     * MainThreadSuccessA.
     */
    public void getAllAreasAsync(final IUiCallback<ArrayList<AreaInfo>> callback) {
        final ArrayList areas = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                final ArrayList<AreaInfo> countries = queryAreas(context, TCityDao.Properties.nationcn.columnName, TCityDao.Properties.nationen.columnName, null, null, true);
                // areas is filled on the worker and only read by the posted runnable after this
                // thread has finished with it.
                areas.addAll(countries);
                // A new Handler on the main looper per call; posting is what moves the callback
                // onto the UI thread.
                new Handler(context.getMainLooper()).post(new MainThreadSuccessA(DatabaseManager.this, callback, areas));
            }
        }.start();
    }

    /**
     * Provinces of one country: distinct provcn values where nationcn equals country, ordered by
     * proven, delivered on the main thread via MainThreadSuccessB.
     */
    public void getProvincesAsync(final String country, final IUiCallback<ArrayList<AreaInfo>> callback) {
        final ArrayList areas = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                ArrayList<AreaInfo> tempList =new ArrayList();
                final ArrayList<AreaInfo> provinces = queryAreas(context, TCityDao.Properties.provcn.columnName, TCityDao.Properties.proven.columnName, TCityDao.Properties.nationcn.columnName, country, false);
                areas.addAll(provinces);
                new Handler(context.getMainLooper()).post(new MainThreadSuccessB(DatabaseManager.this, callback, areas));
            }
        }.start();
    }

    /**
     * Cities of one province: distinct districtcn values where provcn equals provinceName, ordered
     * by districten; one city is then moved to the head before MainThreadSuccessC delivers the
     * list.
     */
    public void getCitiesSortedAsync(final String provinceName, final IUiCallback<ArrayList<AreaInfo>> callback) {
        final ArrayList areas = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                ArrayList<AreaInfo> tempList =new ArrayList();
                final ArrayList<AreaInfo> districts = queryAreas(context, TCityDao.Properties.districtcn.columnName, TCityDao.Properties.districten.columnName, TCityDao.Properties.provcn.columnName,
                        provinceName, false);
                areas.addAll(districts);
                Handler handler = new Handler(context.getMainLooper());
                AreaInfo firstAreaInfo = null;
                for (int i = 0, size = areas.size(); i < size; i++) {
                    final AreaInfo l = (AreaInfo) areas.get(i);
                    if (l != null) {
                        final String areaId = l.getAreaId();
                        // For areaId "101010100" (length 9) substring(5, 7) is "01", so that city
                        // becomes the first entry; each areaId must be non-null and at least 4
                        // characters long, or this throws on the worker thread.
                        if ("01".equals(areaId.substring(areaId.length() - 4, areaId.length() - 2))) {
                            firstAreaInfo = l;
                            break;
                        }
                    }
                }
                // Only the first matching city moves; with no match the order from queryAreas
                // stays.
                if (firstAreaInfo != null) {
                    areas.remove(firstAreaInfo);
                    areas.add(0, firstAreaInfo);
                }
                handler.post(new MainThreadSuccessC(DatabaseManager.this, callback, areas));
            }
        }.start();
    }

    /**
     * Places of one city: distinct namecn values where districtcn equals districtName, ordered by
     * nameen, delivered via MainThreadSuccessD.
     */
    public void getDistrictsAsync(final String districtName, final IUiCallback<ArrayList<AreaInfo>> callback) {
        final ArrayList areas = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                ArrayList<AreaInfo> tempList =new ArrayList();
                final ArrayList<AreaInfo> streets = queryAreas(context, TCityDao.Properties.namecn.columnName, TCityDao.Properties.nameen.columnName, TCityDao.Properties.districtcn.columnName, districtName, false);
                // Each entry whose name equals districtName moves to index 0; after remove(i) and
                // add(0, l), the item at i + 1 is still the next unseen one, so none is skipped.
                // districtName must be non-null.
                for (int i = 0; i < streets.size(); i++) {
                    AreaInfo l = streets.get(i);
                    final String ln = l.getAreaName();
                    if (districtName.equals(ln)) {
                        streets.remove(i);
                        streets.add(0, l);
                    }
                }
                areas.addAll(streets);
                new Handler(context.getMainLooper()).post(new MainThreadSuccessD(DatabaseManager.this, callback, areas));
            }
        }.start();
    }

    /**
     * Builds one SELECT over TCITY returning areaid, nameColumn and pinyinColumn, grouped by
     * nameColumn so each name appears once. With isAll it keeps rows whose areaid is above 0 and
     * orders by name, ignoring orderKey and parendId; otherwise it keeps rows where orderKey
     * equals parendId and orders by pinyinColumn. Column names are spliced into the SQL text, so
     * they must be real TCITY columns. Returns an empty list when nothing matches.
     */
    public ArrayList<AreaInfo> queryAreas(Context context,
                                          String nameColumn, String pinyinColumn, String orderKey,
                                          String parendId, boolean isAll) {
        ArrayList<AreaInfo> areas = new ArrayList<AreaInfo>();

        String sql = null;
        String[] selectionArgs = null;
        if (isAll) {
            sql = "select " + TCityDao.Properties.areaid.columnName + "," + nameColumn + "," + pinyinColumn + " from TCITY where " + TCityDao.Properties.areaid.columnName + ">0 group by " + nameColumn + " order by " + nameColumn;
        } else {
            sql = "select " + TCityDao.Properties.areaid.columnName + "," + nameColumn + "," + pinyinColumn + " from TCITY where " + orderKey + " = ? group by " + nameColumn + " order by " + pinyinColumn;
            // 以参数绑定传值，避免拼接SQL
            selectionArgs = new String[]{String.valueOf(parendId)};
        }
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            AreaInfo info = new AreaInfo();
            // Within a name group SQLite takes areaid and the pinyin from one of the group's rows,
            // so the id is one representative of that name.
            String areaId = cursor.getString(cursor.getColumnIndex(TCityDao.Properties.areaid.columnName));
            String areaName = cursor.getString(cursor.getColumnIndex(nameColumn));
            String areaPinyin = cursor.getString(cursor.getColumnIndex(pinyinColumn));
            info.setAreaId(areaId);
            info.setAreaName(areaName);
            info.setAreaPinyin(areaPinyin);
            areas.add(info);
        }

        cursor.close();

        return areas;
    }

    public WeatherPointRecord findCityByName(String cityName, String districtName) {
        WeatherPointRecord city = null;
        // Lookup order: exact district within the city, then the district as a pattern, then the
        // city name as a pattern. Returns null when all three find nothing.
        List<WeatherPointRecord> cities = tCityDao.queryBuilder().where(TCityDao.Properties.districtcn.eq(cityName), new WhereCondition[]{TCityDao.Properties.namecn.eq(districtName)}).list();
        // All three steps also require districtcn to equal cityName; only the first row of the
        // first non-empty step is returned.
        if (cities == null || cities.size() == 0) {
            // like wraps the name in %, so any namecn containing districtName matches; a null
            // districtName becomes the pattern "%null%".
            cities = tCityDao.queryBuilder().where(TCityDao.Properties.districtcn.eq(cityName), new WhereCondition[]{TCityDao.Properties.namecn.like("%" + districtName + "%")}).list();
        }
        if (cities != null && cities.size() > 0) {
            city = cities.get(0);
        } else {
            cities = tCityDao.queryBuilder().where(TCityDao.Properties.districtcn.eq(cityName), new WhereCondition[]{TCityDao.Properties.namecn.like("%" + cityName + "%")}).list();
            if (cities != null && cities.size() > 0) {
                city = cities.get(0);
            }
        }
        return city;
    }

    /**
     * Returns the first TCITY row whose areaid equals cityCode, or null when there is none.
     */
    public WeatherPointRecord findCityByCode(String cityCode) {
        WeatherPointRecord city = null;
        List<WeatherPointRecord> cities = tCityDao.queryBuilder().where(TCityDao.Properties.areaid.eq(cityCode), new WhereCondition[0]).list();
        if (cities != null && cities.size() > 0) {
            city = cities.get(0);
        }
        return city;
    }

    /** Older form of {@link #findCityByCode}: the row under the older entity name, or null. */
    public TCity getCityByAreaId(String areaId) {
        return toTCity(findCityByCode(areaId));
    }

    /** Older form of {@link #findCityByName}: the row under the older entity name, or null. */
    public TCity getCityByName(String city, String district) {
        return toTCity(findCityByName(city, district));
    }

    /**
     * TCITY here holds the first columns of the bundled city table (TCityDataManager.importCities),
     * not its LATITUDE and LONGITUDE; the older form's city centre is read from the bundled table
     * that TCityDataManager copies (left empty if that copy can't be read).
     */
    private TCity toTCity(WeatherPointRecord record) {
        if (record == null) {
            return null;
        }
        String latitude = null;
        String longitude = null;
        try {
            // Opens the bundled file read-only on each call; only RuntimeException is caught, so
            // latitude and longitude stay null when the open or the query fails or when no AREAID
            // row matches.
            SQLiteDatabase cities = SQLiteDatabase.openDatabase(context.getDatabasePath("tcity.db").getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = cities.rawQuery("select LATITUDE, LONGITUDE from tcity where AREAID = ?",
                    new String[]{record.getCityCode()});
            if (cursor.moveToFirst()) {
                // Indexes 0 and 1 follow the select order: LATITUDE, then LONGITUDE.
                latitude = cursor.getString(0);
                longitude = cursor.getString(1);
            }
            cursor.close();
            cities.close();
        } catch (RuntimeException e) {
            LogUtil.logErrorMessage(TAG, "tcity.db: " + e.getMessage());
        }
        return new TCity(record, latitude, longitude);
    }

    /**
     * Older form (activity/GeoFenceActivity): the device's arriving-home and leaving-home switches,
     * read from the geo-fence rows GeoFenceManager holds for the user and mac (type 2 back, 1 leave);
     * null when there is none.
     */
    public GeoFenceDevice getGeoFenceDeviceByMac(String userId, String mac) {
        List<GeoFenceRecord> records = GeoFenceManager.getInstance(context).findDevices(userId, mac);
        // A null list yields null; an empty list yields a device with both switches off.
        if (records == null) {
            return null;
        }
        GeoFenceDevice device = new GeoFenceDevice(null, userId, mac, null, null, false, false, null, null);
        for (GeoFenceRecord record : records) {
            // Integer.equals keeps a null radius from throwing; rows with any other radius leave
            // both flags unchanged, and several matching rows only set the same flag again.
            if (Integer.valueOf(2).equals(record.getRadius())) {
                device.setIsNoteBack(true);
            } else if (Integer.valueOf(1).equals(record.getRadius())) {
                device.setIsNoteLeave(true);
            }
        }
        return device;
    }


    /**
     * True when the configured locale's language code ends with "zh".
     */
    private boolean isChineseLocale() {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }

    /**
     * Every new notice starts unread: readState is forced to "0" before the insert, and the DAO's
     * insert result is returned.
     */
    public long insertInformation(Information info) {
        info.setReadState("0");
        return informationDao.insert(info);
    }

    public List<Information> getInformationList(String userId) {
        return informationDao.queryBuilder().where(InformationDao.Properties.userId.eq(userId), new WhereCondition[0]).list();
    }

    /**
     * Removes every notice row of userId with a raw delete on INFORMATION.
     */
    public void deleteInformation(String userId) {
        String where = InformationDao.Properties.userId.columnName + "=?";
        String[] whereValue = {userId};
        database.delete("INFORMATION", where, whereValue);
    }

    /**
     * Sets readState to 1 on every notice of userId, so countUnreadInformation, which counts
     * readState "0", drops to 0 for that user.
     */
    public void markInformationRead(String userId) {
        ContentValues cv = new ContentValues();
        cv.put(InformationDao.Properties.readState.columnName, 1);
        String where = InformationDao.Properties.userId.columnName + "=?";
        String[] whereValue = {userId};
        database.update("INFORMATION", cv, where, whereValue);
    }

    /**
     * Counts by loading the matching rows and taking the list size; 0 when none match.
     */
    public int countUnreadInformation(String userId) {
        int count = 0;
        List<Information> list = informationDao.queryBuilder().where(InformationDao.Properties.userId.eq(userId), new WhereCondition[0]).where(InformationDao.Properties.readState.eq("0"), new WhereCondition[0]).list();
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    /**
     * unique() returns null when no row has this id and throws when more than one does.
     */
    public Information getInformationById(String uuid) {
        return (Information) informationDao.queryBuilder().where(InformationDao.Properties.id.eq(uuid), new WhereCondition[0]).unique();
    }

    //以上为informationDao的表

    //以下为deviceWarnDao的表
    public long insertDeviceWarn(WarnRecord warnRecord) {
        return deviceWarnDao.insert(warnRecord);
    }

    public List<WarnRecord> loadDeviceWarns(String macCode) {
        return deviceWarnDao.loadAll();
    }

    public void deleteDeviceWarn(WarnRecord warnRecord) {
        deviceWarnDao.delete(warnRecord);
    }

    /**
     * True only when a row matches all four fields together.
     */
    public boolean hasDeviceWarn(String mac, String cityId, String faultCode, String warnId) {
        boolean ret = false;
        List<WarnRecord> warnRecords = deviceWarnDao.queryBuilder()
                .where(DeviceWarnDao.Properties.mac.eq(mac), new WhereCondition[]{
                        DeviceWarnDao.Properties.cityId.eq(cityId),
                        DeviceWarnDao.Properties.faultCode.eq(faultCode),
                        DeviceWarnDao.Properties.warnId.eq(warnId)})
                .list();
        if (warnRecords != null && warnRecords.size() > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Deletes every warn row whose warnId equals key.
     */
    public void deleteDeviceWarnByKey(String key) {
        String where = DeviceWarnDao.Properties.warnId.columnName + "=?";
        String[] whereValue = {key};
        database.delete("DEVICE_WARN", where, whereValue);
    }

    //以下为新闻者的
    public long insertNewsCache(ContactRecord newsCache) {
        return newsCacheDao.insert(newsCache);
    }

    public List<ContactRecord> getNewsCaches(String homeUid) {
        return newsCacheDao.queryBuilder().where(NewsCacheDao.Properties.homeUid.eq(homeUid), new WhereCondition[0]).list();
    }

    /**
     * Removes all cached news of homeUid.
     */
    public void deleteNewsCaches(String homeUid) {
        String where = NewsCacheDao.Properties.homeUid.columnName + "=?";
        String[] whereValue = {homeUid};
        database.delete("NEWS_CACHE", where, whereValue);
    }

    /**
     * Inserts only when no row has the same cityCode; returns 0 when skipped, otherwise the insert
     * result. Example: two calls with the same code store one row, and the second call returns 0.
     */
    public long insertHomeCityWeather(WeatherInfo weather) {
        long count = homeCityWeatherDao.queryBuilder()
                .where(HomeCityWeatherDao.Properties.cityCode.eq(weather.getCityCode()), new WhereCondition[0])
                .count();
        long ret = 0;
        if (count == 0) {
            ret = homeCityWeatherDao.insert(weather);
        }
        return ret;
    }

    public void clearHomeCityWeather() {
        //清空数据
        homeCityWeatherDao.deleteAll();
    }

    /**
     * Deletes by city name, not by key; an empty or null name deletes nothing, and a failing
     * delete is only printed.
     */
    public void deleteHomeCityWeather(WeatherInfo weather) {
        String customerName = weather.getCityName();
        if(!TextUtils.isEmpty(customerName)){
            try {
                homeCityWeatherDao
                        .getDatabase()
                        .delete(
                                //表名
                                "HOME_CITY_WEATHER",
                                "CITY_NAME = ?",
                                //参数列表
                                new String[]{customerName}
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public ArrayList<WeatherInfo> getHomeCityWeathers() {
        // Rows whose cityName is "Vnull" are left out, and so are rows with a NULL cityName, since
        // SQL's <> never matches NULL. The result is a new list, empty when nothing matches.
        List<WeatherInfo> weathers = homeCityWeatherDao.queryBuilder().where(
                HomeCityWeatherDao.Properties.cityName.notEq("Vnull"), new WhereCondition[0]).list();
        ArrayList<WeatherInfo> weatherList;
        if (weathers != null && weathers.size() > 0) {
            weatherList = new ArrayList<>();
            weatherList.addAll(weathers);
        } else {
            weatherList = new ArrayList<>();
        }
        return weatherList;
    }

    /** {@link #getHomeCityWeathers()} under the older entity name. */
    public List<HomeCityWeather> getHomeCityWeatherList() {
        List<HomeCityWeather> cities = new ArrayList<>();
        for (WeatherInfo info : getHomeCityWeathers()) {
            cities.add(new HomeCityWeather(info));
        }
        return cities;
    }

    @Nullable
    public WeatherInfo getHomeCityWeather(String cityCode) {
        WeatherInfo ret = null;
        List<WeatherInfo> weathers = homeCityWeatherDao.queryBuilder().where(
                HomeCityWeatherDao.Properties.cityName.notEq("Vnull"), new WhereCondition[0])
                .where(HomeCityWeatherDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                .list();
        if (weathers != null && weathers.size() > 0) {
            ret = weathers.get(0);
        }
        return ret;
    }

    /**
     * Upsert keyed by cityCode: the first existing row gets the new url, otherwise a new pair is
     * inserted.
     */
    public void saveWeatherDetailsBG(String cityCode, String url) {

        List<KeyValuePair> weatherDetailsBG = weatherDetailsBGDao
                .queryBuilder()
                .where(WeatherDetailsBGDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                .list();
        if (weatherDetailsBG != null && weatherDetailsBG.size() > 0) {
            KeyValuePair keyValuePair = weatherDetailsBG.get(0);
            keyValuePair.setValue(url);
            weatherDetailsBGDao.update(keyValuePair);
        } else {
            KeyValuePair keyValuePair = new KeyValuePair(cityCode,url);
            weatherDetailsBGDao.insert(keyValuePair);
        }
    }

    @Nullable
    public String getWeatherDetailsBG(String cityCode) {
        String ret = null;
        List<KeyValuePair> weatherDetailsBG = weatherDetailsBGDao
                .queryBuilder()
                .where(WeatherDetailsBGDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                .list();
        if (weatherDetailsBG != null && weatherDetailsBG.size() > 0) {
            KeyValuePair keyValuePair = weatherDetailsBG.get(0);
            ret = keyValuePair.getValue();
        }
        return ret;
    }


    //以下为广告数据
    public void deleteAdvertPicInfo(String type) {
        String where = AdvertPicInfoDao.Properties.type.columnName + "=?";
        String[] whereValue = {type};
        database.delete("ADVERT_PIC_INFO", where, whereValue);
    }

    @Nullable
    public long insertAdvertPicInfo(AdvertPicInfo advertPicInfo) {
        long ret = 0;
        long count = advertPicInfoDao.queryBuilder()
                .where(AdvertPicInfoDao.Properties.id.eq(advertPicInfo.getId()), new WhereCondition[0])
                .count();
        if (count == 0) {
            ret = advertPicInfoDao.insert(advertPicInfo);
        }
        return ret;
    }

    /**
     * Counts adverts of type position dated today. The date is formatted as yyyy-MM-dd in the
     * default time zone and used as a LIKE pattern with no wildcard, so a row's date must equal
     * that text (LIKE in SQLite ignores ASCII case) to count.
     */
    public long countTodayAdverts(int position) {
        // 获取系统当前时间
        long mCurrentTimeMillis = System.currentTimeMillis();
        Date mCurrentDate = new Date(mCurrentTimeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mDateTime = sdf.format(mCurrentDate);
        long count =
                advertPicInfoDao.queryBuilder()
                        .where(AdvertPicInfoDao.Properties.date.like(mDateTime), new WhereCondition[0])
                        .where(AdvertPicInfoDao.Properties.type.eq(Integer.valueOf(position)), new WhereCondition[0])
                        .count();
        return count;
    }

    /**
     * Same filter as countTodayAdverts, then one match is picked at random: with 3 matches
     * nextInt(3) picks index 0, 1 or 2; a single match is returned as is, and none gives null.
     */
    public AdvertPicInfo getRandomAdvertPicInfo(int position) {
        AdvertPicInfo ret = null;
        // 获取系统当前时间
        long mCurrentTimeMillis = System.currentTimeMillis();
        Date mCurrentDate = new Date(mCurrentTimeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mDateTime = sdf.format(mCurrentDate);
        List<AdvertPicInfo> advertPicInfos = advertPicInfoDao.queryBuilder()
                .where(AdvertPicInfoDao.Properties.date.like(mDateTime), new WhereCondition[0])
                .where(AdvertPicInfoDao.Properties.type.eq(Integer.valueOf(position)), new WhereCondition[0])
                .list();
        long size = advertPicInfos.size();
        if (size > 1) {
            Random random = new Random();
            int i = random.nextInt((int) size);
            ret = advertPicInfos.get(i);
        } else if (size == 1) {
            ret = advertPicInfos.get(0);
        } else {
            ret = null;
        }

        return ret;
    }

    /**
     * Returns the positions in cityCodes whose code passes hasHomeCityWeather, as two-digit text:
     * index 3 becomes "03", index 12 stays "12", and 100 or more gives three digits. A null or
     * empty list gives an empty result.
     */
    public List<String> getMatchingIndexes(List<String> cityCodes) {
        List<String> ret = new ArrayList<>();
        if (cityCodes != null) {
            int count = cityCodes.size();
            if (count > 0) {
                String cityCode;
                for (int i = 0; i < count; i++) {
                    cityCode = cityCodes.get(i);
                    if (hasHomeCityWeather(cityCode)) {
                        if (i < 10) {
                            ret.add("0" + i);
                        } else {
                            ret.add(i + "");
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Updates the row with the entity's key, so the key must be set.
     */
    public void updateHomeCityWeather(WeatherInfo hcw) {
        homeCityWeatherDao.update(hcw);
    }

    public boolean hasHomeCityWeather(String cityCode) {
        return 0 < homeCityWeatherDao
                .queryBuilder()
                .where(HomeCityWeatherDao.Properties.cityName.eq(cityCode), new WhereCondition[0])
                .count();
    }

    /**
     * Inserts each record as a new row with no duplicate check; a null or empty list does nothing.
     */
    public void insertWeatherPointCaches(List<StateGridCityRecord> fiftrenCityList) {
        if (fiftrenCityList != null && fiftrenCityList.size() > 0) {
            for (StateGridCityRecord record : fiftrenCityList) {
                weatherPointCacheDao.insert(record);
            }
        }
    }

    /**
     * A null record is ignored.
     */
    public void insertWeatherPointCache(StateGridCityRecord record) {
        if (record != null) {
            weatherPointCacheDao.insert(record);
        }
    }

    /** Older form: every cached forecast hour, whatever the city. */
    public List<WeatherPointCache> getAllWeatherPointCache() {
        List<WeatherPointCache> caches = new ArrayList<>();
        for (StateGridCityRecord record : weatherPointCacheDao.loadAll()) {
            caches.add(new WeatherPointCache(record));
        }
        return caches;
    }

    /** Older form: drops every cached forecast hour. */
    public void clearAllWeatherPointCache() {
        weatherPointCacheDao.deleteAll();
    }

    /**
     * Rows cached for cityCode. When the code is empty or nothing is cached, it returns 49
     * placeholder records (i runs from 1 to 49) whose fields show "-/-" and an empty last value,
     * so the result is never null.
     */
    public List<StateGridCityRecord> getWeatherPointCaches(String cityCode) {
        List<StateGridCityRecord> records = null;
        if (!TextUtils.isEmpty(cityCode)) {
            records = weatherPointCacheDao
                    .queryBuilder()
                    .where(WeatherPointCacheDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                    .list();
        }
        if (records == null || records.size() == 0) {
            //为列表设置初值
            records = new ArrayList<>();
            for (int i = 1; i < 50; i++) {
                records.add(new StateGridCityRecord("-/-", "-/-", "-/-", "-/-", ""));
            }
        }
        return records;
    }

    /**
     * Bulk delete of the rows for cityCode; entities already loaded stay in the session's identity
     * scope because the query does not detach them. An empty code deletes nothing.
     */
    public void deleteWeatherPointCaches(String cityCode) {
        if (!TextUtils.isEmpty(cityCode)) {
            DeleteQuery<StateGridCityRecord> bd = weatherPointCacheDao
                    .queryBuilder()
                    .where(WeatherPointCacheDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                    .buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Rows for cityCode; an empty list when none are stored.
     */
    public List<WeatherDetail> getDayWeatherItems(String cityCode) {
        List<WeatherDetail> records;
        records = dayWeatherItemDao
                .queryBuilder()
                .where(DayWeatherItemDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                .list();
        return records;
    }

    /**
     * insertOrReplace overwrites a row with the same key, so saving a day again replaces it; null
     * or empty input does nothing.
     */
    public void updateDayWeatherItems(List<WeatherDetail> items) {
        if (items != null && items.size() > 0) {
            for (WeatherDetail detail : items) {
                dayWeatherItemDao.insertOrReplace(detail);
            }

        }
    }

    /**
     * Same bulk delete as deleteWeatherPointCaches, without the empty-code check.
     */
    public void deleteDayWeatherItems(String cityCode) {
        DeleteQuery<WeatherDetail> bd = dayWeatherItemDao
                .queryBuilder()
                .where(DayWeatherItemDao.Properties.cityCode.eq(cityCode), new WhereCondition[0])
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Hints are matched on the cityId column.
     */
    public List<StringRecord> getCityWeatherHints(String cityCode) {
        List<StringRecord> records;
        records = cityWeatherHintDao
                .queryBuilder()
                .where(CityWeatherHintDao.Properties.cityId.eq(cityCode), new WhereCondition[0])
                .list();
        return records;
    }

    /**
     * Replaces hints that have the same key and inserts the rest.
     */
    public void updateCityWeatherHints(List<StringRecord> hints) {
        if (hints != null && hints.size() > 0) {
            for (StringRecord sr : hints) {
                cityWeatherHintDao.insertOrReplace(sr);
            }

        }
    }

    /**
     * Bulk delete of the hints for cityCode, leaving loaded entities attached.
     */
    public void deleteCityWeatherHints(String cityCode) {
        DeleteQuery<StringRecord> bd = cityWeatherHintDao
                .queryBuilder()
                .where(CityWeatherHintDao.Properties.cityId.eq(cityCode), new WhereCondition[0])
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Collects the mac of every stored row into a set, so duplicates collapse; returns an empty
     * set, not null, when there are none.
     */
    public Set<String> getAllUsedMacs() {
        List<DeviceSwitchState> list = usedMacDao.queryBuilder().list();
        Set<String> macs = new HashSet<>();
        if (list != null && list.size() > 0) {
            for (DeviceSwitchState dss : list) {
                macs.add(dss.getDeviceMac());
            }
        }
        return macs;
    }

    /**
     * Adds a disabled entry only when the mac has no row yet; an existing entry keeps its enabled
     * flag.
     */
    public void addUsedMac(String macCode) {
        if (!TextUtils.isEmpty(macCode)) {
            List<DeviceSwitchState> macs = usedMacDao.queryBuilder().where(UsedMacDao.Properties.mac.eq(macCode), new WhereCondition[0]).list();
            if (macs != null && macs.size() == 0) {
                DeviceSwitchState deviceList = new DeviceSwitchState(macCode, false);
                usedMacDao.insertOrReplace(deviceList);
            }
        }
    }

    /**
     * Enables the first row for the mac, or inserts an enabled one when none exists.
     */
    public void markUsedMac(String macCode) {
        if (!TextUtils.isEmpty(macCode)) {
            List<DeviceSwitchState> dss = usedMacDao.queryBuilder().where(UsedMacDao.Properties.mac.eq(macCode), new WhereCondition[0]).list();
            if (dss != null && dss.size() > 0) {
                DeviceSwitchState dss2 = dss.get(0);
                dss2.setEnabled(true);
                usedMacDao.update(dss2);
            } else {
                DeviceSwitchState deviceList = new DeviceSwitchState(macCode, true);
                usedMacDao.insert(deviceList);
            }
        }
    }

    /**
     * Returns the enabled flag of the first row for the mac; false for an empty mac or an unknown
     * one.
     */
    public boolean isMacUsed(String macCode) {
        boolean ret = false;
        if (!TextUtils.isEmpty(macCode)) {
            List<DeviceSwitchState> macs = usedMacDao.queryBuilder().where(UsedMacDao.Properties.mac.eq(macCode), new WhereCondition[0]).list();
            if (macs != null && macs.size() > 0) {
                DeviceSwitchState deviceList = macs.get(0);
                ret = deviceList.getEnabled();
            }
        }
        return ret;
    }

}
