/*
 * Keeps the home screen's list of cities with weather, backed by the city table of
 * DatabaseManager, and calls registered listeners whenever that table is rewritten.
 * refreshCityWeather reads the stored cities, merges in the located city and sorts it first. When
 * location is wanted it also rewrites the table. It then calls loadCityWeather, which sends two
 * WeatherManager requests; the city-list reply becomes WeatherInfo entries that are written back
 * and passed to the GetCityWeatherInterface set last. The dayIndex of an entry marks its role: 0
 * the located city, 1 an ordinary city, 2 and 3 entries left out of the request. The older-form
 * methods wrap HomeCityWeather listeners and callbacks around the WeatherInfo ones.
 */
package com.talderel.www.uHomeHaierGoodAir.data.cityweather;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HomeCityWeather;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.CityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetCityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface.GetCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.JpushApi;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.WeatherManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 管理城市列表，该管理类持有城市列表数据并加入监听器。当使用该类替换城市列表时，其它监听器都会收到回调消息
 *
 */
public class CityWeatherListManager {
    /**
     * 日志标记该类名
     */
    private static final String TAG = "CityWeatherListManager";
    /**
     * 上次注册信息
     */
    private static String lastRegistrationInfo;
    /**
     * 单一实例
     */
    private static CityWeatherListManager instance;
    /**
     * 城市列表监听器
     * @param <T> 城市天气类型
     */
    public interface CityWeatherDBChangedListener<T> {
        /**
         * 当城市列表改变时被调用
         * @param cityWeathersList 改变后的城市列表
         */
        void onCityWeatherDBChanged(List<T> cityWeathersList);
    }

    /**
     * 城市列表，用来加载显示具体的天气信息
     */
    private List<WeatherInfo> cityWeatherList = new ArrayList<>();
    /**
     * 城市列表监听器列表
     */
    private List<CityWeatherDBChangedListener<WeatherInfo>> listeners = new ArrayList<>();

    /**
     * 获取城市天气列表的回调，不做处理
     */
    private IUiCallback<CityWeatherListResult> translationCallback = new IUiCallback<CityWeatherListResult>() {
        @Override
        public void onSuccess(CityWeatherListResult result) {
            // The reply goes to a method that does nothing with it, so only cityListCallback
            // changes any state.
            onCityNameTranslated(result);
        }

        @Override
        public void onFailure(BaseException error) {

        }

        public void onCityNameTranslated(CityWeatherListResult ignore) {
            // 不做处理
        }
    };

    /**
     * 获取城市列表的回调
     */
    private IUiCallback<GetCityWeatherListResult> cityListCallback = new IUiCallback<GetCityWeatherListResult>() {
        @Override
        public void onSuccess(GetCityWeatherListResult result) {
            handleCityListResult(result);
        }

        @Override
        public void onFailure(BaseException error) {
            // On failure an empty list still gets the default city. callback must already be set,
            // which loadCityWeather does before requestCityWeather sends anything.
            if (cityWeatherList == null || cityWeatherList.size() == 0) {
                addDefaultCity();
            }
            callback.onFailed(error.getCode());
        }

        public void handleCityListResult(GetCityWeatherListResult result) {
            // Only the "00000" return code is handled; any other code is reported to the callback
            // as a failure with that code.
            if ("00000".equals(result.getRetCode())) {
                List<CityWeather> tempWeatherList = result.getCityList();

                // The stored list is read first so getGpsCityName can find the previous located
                // city (dayIndex 0) before the list is cleared and refilled from the reply.
                cityWeatherList = getDbManager().getHomeCityWeathers();
                // An empty reply is reported as a failure only when cities are stored. With none
                // stored, the default city alone is reported as success.
                if (tempWeatherList == null || tempWeatherList.size() <= 0) {
                    if (cityWeatherList != null && cityWeatherList.size() != 0) {
                        callback.onFailed("list size is error");
                    } else {
                        addDefaultCity();
                        callback.onSuccess(cityWeatherList);
                    }
                } else {
                    String gpsCity = getGpsCityName(cityWeatherList);
                    cityWeatherList.clear();
                    for (CityWeather weather : tempWeatherList) {
                        String name = weather.getCityName();
                        String code = weather.getCityId();
                        // Entries lacking either an ID or a name are dropped and never written to
                        // the table.
                        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
                            continue;
                        }
                        // The fields are copied across as mapped below. CityWeatherPagerAdapter
                        // reads them back through the same getters, for example getPm25 shown as
                        // humidity and getWindSpeed shown as the AQI.
                        WeatherInfo info = new WeatherInfo();
                        info.setCityCode(weather.getCityId());
                        info.setCityName(name);
                        info.setPm25(weather.getHumidity());
                        info.setHighTemp(weather.getTemperature());
                        info.setHumidity(weather.getMaxTemp());
                        info.setLowTemp(weather.getMinTemp());
                        info.setAirQuality(weather.getAirGradeByAqi());
                        info.setWarningText(weather.getImageUrl());
                        info.setWindSpeed(weather.getAqi());
                        info.setWeather(weather.getWeatherCondition());
                        info.setWindLevel(weather.getWind());
                        info.setWindDirection(weather.getWindDirection());
                        // Only the entry named like the previous located city gets dayIndex 0,
                        // which the pager shows with the location icon. For example, previous
                        // located city "A" and reply [A, B] give A=0 and B=1.
                        if (name.equals(gpsCity)) {
                            info.setDayIndex(0);
                        } else {
                            //如果不是定位城市将dayindex设置为1
                            info.setDayIndex(1);
                        }
                        cityWeatherList.add(info);
                        // Each entry is written back as soon as it is built, through
                        // DatabaseManager.getInstance rather than getDbManager.
                        DatabaseManager.getInstance(activity).updateHomeCityWeather(info);
                    }
                    // The list reported here is the cityWeatherList field itself, so a later
                    // notifyDbChanged clears the list the callback received.
                    callback.onSuccess(cityWeatherList);

                }

            } else {
                callback.onFailed(result.getRetCode());
            }
        }
    };

    /**
     * 上下文对象
     */
    private Activity activity;
    /**
     * 实现天气功能的类
     */
    private WeatherManager weatherRequester;
    /**
     * 获取城市列表的回调接口类
     */
    private GetCityWeatherInterface<WeatherInfo> callback;
    /**
     * 当前所处区域
     */
    private String district;
    /**
     * 本地数据库管理类
     */
    private DatabaseManager dbManager;

    /**
     * 构造函数，传入一个上下文对象
     * @param activity 上下文对象
     */
    private CityWeatherListManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取一个城市列表管理类，实例是单实例的
     * @param context 传入的上下文
     * @return 城市列表管理类的实例
     */
    public static CityWeatherListManager getInstance(@NonNull Activity context) {
        // A null context gives null rather than an instance. Only the first Activity passed is
        // kept; later calls return the same instance still bound to it.
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new CityWeatherListManager(context);
        }
        return instance;
    }

    /**
     * 加入一个城市列表监听器
     * @param listener 城市列表监听器
     */
    public void addDbChangedListener(CityWeatherDBChangedListener<WeatherInfo> listener) {
        // Null and duplicates are ignored, so each listener is called at most once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 删除某一个城市列表监听器
     * @param listener 城市列表监听器
     */
    public void removeDbChangedListener(CityWeatherDBChangedListener<WeatherInfo> listener) {
        if (listener != null && listeners != null && listeners.size() > 0) {
            try {
                listeners.remove(listener);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 用外部传入的城市天气列表替换本地数据库中的城市列表
     * @param weatherList 外部传入的城市天气列表
     */
    public void replaceCityWeatherList(List<WeatherInfo> weatherList) {
        // A null or empty list leaves the table untouched. Otherwise the table is cleared and the
        // entries are inserted in list order, so the stored order follows the given list.
        if (weatherList != null && weatherList.size() > 0) {
            DatabaseManager manager = getDbManager();
            manager.clearHomeCityWeather();
            cityWeatherList.clear();
            for (WeatherInfo info : weatherList) {

                // An entry named "Vnull" is not inserted, but the reload and notification below
                // still run for it.
                if(!"Vnull".equals(info.getCityName())){
                    manager.insertHomeCityWeather(info);

                }

                // The reload and notifyDbChanged sit inside the loop, so listeners are called once
                // per given entry, each time with only the rows inserted so far.
                cityWeatherList = getDbManager().getHomeCityWeathers();
                notifyDbChanged();
            }
        }
    }

    /**
     * 本地数据库改变后，通知所有的城市列表监听器
     */
    private void notifyDbChanged() {
        // The old list is cleared before the reload, so a listener holding the list from the last
        // change sees it emptied. All listeners get the same list instance.
        if (cityWeatherList != null) {
            cityWeatherList.clear();
        }
        cityWeatherList = getDbManager().getHomeCityWeathers();
        if (listeners != null && listeners.size() > 0) {
            // Listeners are called in registration order. Once more than 2000 ms have passed since
            // the first call, the rest are skipped for this change; for example, if the first two
            // take 1200 ms each, the third is not called.
            long start = System.currentTimeMillis();
            for (CityWeatherDBChangedListener<WeatherInfo> listener : listeners) {
                listener.onCityWeatherDBChanged(cityWeatherList);
                if (System.currentTimeMillis() - start > 2000L) {
                    break;
                }
            }
        }
    }

    /**
     * 请求城市天气
     * @param cityIds 以","分割的城市代码字符串
     */
    private void requestCityWeather(@NonNull String cityIds) {
        if (weatherRequester == null) {
            weatherRequester = new WeatherManager();
        }
        // Both requests use the same comma-separated IDs. Only the city-list reply updates the
        // list and callback; the second reply is dropped by translationCallback.
        weatherRequester.getCityList(activity, cityIds, cityListCallback);
        weatherRequester.getCityWeatherList(activity, "", cityIds, "zh_cn", translationCallback);
    }

    /**
     * 请求城市天气列表，并设置一个城市天气列表回调接口
     * @param cityIds 以","分割的城市代码字符串
     * @param districtValue 当前所处区域
     * @param detailsCallback 处理城市天气列表的回调
     */
    public void loadCityWeather(String cityIds, String districtValue, GetCityWeatherInterface<WeatherInfo> detailsCallback) {
        // The callback is stored before the request so cityListCallback can report to it. A later
        // call replaces it, so the reply to an earlier request goes to the newest callback.
        this.callback = detailsCallback;
        district = districtValue;
        requestCityWeather(cityIds);
    }

    /**
     * 更新本地数据库中的城市天气
     * @param infos 要更新的城市列表
     */
    public void deleteCityWeatherList(List<WeatherInfo> infos) {
        // Each entry is written with updateHomeCityWeather, not deleted, and no listener is
        // notified.
        if (infos != null && infos.size() > 0) {
            for (WeatherInfo info : infos) {
                getDbManager().updateHomeCityWeather(info);
            }
        }
    }

    /**
     * 从本地数据库获取城市天气列表
     * @return 从本地数据库中获取的城市天气列表
     */
    public List<WeatherInfo> getCityWeatherList() {
        // Reads the table on every call rather than returning the cityWeatherList field.
        return getDbManager().getHomeCityWeathers();
    }

    /** Older name of {@link #getInstance(Activity)} (city/ui/CityManagementActivity, fragment/DeviceFragment). */
    public static CityWeatherListManager getSingleInstance(@NonNull Activity context) {
        return getInstance(context);
    }

    /** The stored cities, under the older entity name. */
    public List<HomeCityWeather> getLocalCityWeatherList() {
        return getDbManager().getHomeCityWeatherList();
    }

    /** Listeners of the older form, each with the listener that stands for it here. */
    private java.util.Map<CityWeatherDBChangedListener<HomeCityWeather>, CityWeatherDBChangedListener<WeatherInfo>> homeListeners = new java.util.HashMap<>();

    /** Older form of {@link #addDbChangedListener}: the listener gets the cities as HomeCityWeather. */
    public void registerCityWeatherDbChangedListener(final CityWeatherDBChangedListener<HomeCityWeather> listener) {
        // The wrapper is kept in homeListeners so unregistering can find the WeatherInfo listener
        // registered for it. Registering the same listener twice adds nothing.
        if (listener != null && !homeListeners.containsKey(listener)) {
            CityWeatherDBChangedListener<WeatherInfo> inner = new CityWeatherDBChangedListener<WeatherInfo>() {
                @Override
                public void onCityWeatherDBChanged(List<WeatherInfo> cityWeathersList) {
                    // Each change is converted anew, so the older listener gets its own list of
                    // HomeCityWeather, not the shared one.
                    listener.onCityWeatherDBChanged(toHomeCityWeathers(cityWeathersList));
                }
            };
            homeListeners.put(listener, inner);
            addDbChangedListener(inner);
        }
    }

    /** Older form of {@link #removeDbChangedListener}. */
    public void unregisterCityWeatherDbChangedListener(CityWeatherDBChangedListener<HomeCityWeather> listener) {
        // An unknown listener maps to null, which removeDbChangedListener ignores.
        removeDbChangedListener(homeListeners.remove(listener));
    }

    /** Older form of {@link #refreshCityWeather} with the located city. */
    public void tryGetLocationAndCityWeathers(GetCityWeatherInterface<HomeCityWeather> callback) {
        // true makes refreshCityWeather merge in the located city and rewrite the table.
        refreshCityWeather(true, toWeatherInfoCallback(callback));
    }

    /** Older form of {@link #loadCityWeather}. */
    public void updateCityWeatherList(String cityIds, String districtValue, GetCityWeatherInterface<HomeCityWeather> callback) {
        loadCityWeather(cityIds, districtValue, toWeatherInfoCallback(callback));
    }

    private static GetCityWeatherInterface<WeatherInfo> toWeatherInfoCallback(final GetCityWeatherInterface<HomeCityWeather> callback) {
        // Converts the list on success and passes failure messages through unchanged.
        return new GetCityWeatherInterface<WeatherInfo>() {
            @Override
            public void onSuccess(List<WeatherInfo> list) {
                callback.onSuccess(toHomeCityWeathers(list));
            }

            @Override
            public void onFailed(String failedMsg) {
                callback.onFailed(failedMsg);
            }
        };
    }

    /**
     * null stays null. Entries already of type HomeCityWeather are reused; others are wrapped with
     * the HomeCityWeather(WeatherInfo) constructor.
     */
    private static List<HomeCityWeather> toHomeCityWeathers(List<WeatherInfo> list) {
        if (list == null) {
            return null;
        }
        List<HomeCityWeather> cities = new ArrayList<>();
        for (WeatherInfo info : list) {
            cities.add(info instanceof HomeCityWeather ? (HomeCityWeather) info : new HomeCityWeather(info));
        }
        return cities;
    }

    /** Stores the cities again in the order given (older name of {@link #replaceCityWeatherList}). */
    public void resortCityWeatherOrder(List<HomeCityWeather> cities) {
        // The copy only widens the element type; the stored order follows the given list.
        replaceCityWeatherList(new ArrayList<WeatherInfo>(cities));
    }

    /** Older name of {@link #deleteCityWeather}. */
    public void removeCityFromDb(HomeCityWeather city) {
        deleteCityWeather(city);
    }

    /**
     * 在城市列表中添加一个默认的城市，此处用硬编码的形式加入崂山的ID和名称
     */
    private void addDefaultCity() {
        // Only the ID, the name and dayIndex 1 are set, so the page shows no weather values until
        // a reply fills them.
        WeatherInfo info = new WeatherInfo();
        info.setCityCode("101120202");
        info.setCityName("崂山");
        //设置dayindex为1，dayindex用来对城市列表进行排序或存储一些状态
        info.setDayIndex(1);
        if (cityWeatherList == null) {
            cityWeatherList = new ArrayList<>();
        }
        cityWeatherList.add(info);

    }

    /**
     * 刷新当前的城市列表
     * @param isNeedGpsCity 是否需要GPS定位刷新
     * @param gcwi 城市列表加载完成后的回调
     */
    public void refreshCityWeather(boolean isNeedGpsCity, GetCityWeatherInterface<WeatherInfo>  gcwi) {
        // Works in four steps: find the located city, mark the stored entries, add the located
        // entry and sort it first, then build the IDs, request weather and register push. The
        // default city code and name are the starting values and the fallback whenever no location
        // can be matched.
        DatabaseManager dbManager = getDbManager();
        ArrayList<WeatherInfo> cities = dbManager.getHomeCityWeathers();
        String gpsCity = "崂山";
        String gpsDistrict = "101120202";
        boolean isGpsSuccess = false;
        if (isNeedGpsCity) {
            AppPreferences preferences = AppPreferences.getInstance(activity);
            AirDeviceApplication application = (AirDeviceApplication) activity.getApplication();
            // Index 0 of the location parts is taken as the city and index 1 as the district.
            // Without parts, the last saved location name is used for both.
            String[] locationArr = application.getLocationParts();
            if (locationArr != null && locationArr.length > 0) {

                String cityName = locationArr[0];
                String districtme = locationArr[1];
                gpsCity = cityName;
                gpsDistrict = districtme;
                preferences.setLocation(gpsCity);
            } else {
                gpsCity = preferences.getLocation();
                gpsDistrict = gpsCity;
            }
            LogUtil.logVerbose(TAG,"city is " + gpsCity +"district is " + gpsDistrict);
            if (!(TextUtils.isEmpty(gpsCity) || TextUtils.isEmpty(gpsDistrict))) {

                // A location that the city table cannot match falls back to the default city and
                // counts as not located.
                WeatherPointRecord localCity = findCityAreaInfo(gpsCity, gpsDistrict);
                if (localCity == null) {
                    gpsCity = "崂山";
                    gpsDistrict = "101120202";
                    isGpsSuccess = false;
                } else {
                    // From here on the matched record's code and name are used instead of the raw
                    // location values.
                    gpsDistrict = localCity.getCityCode();
                    gpsCity = localCity.getPointName();
                    //城市列表中与定位城市同名的城市，dayindex设置为3
                    for (WeatherInfo info : cities) {
                        if (info != null && gpsCity.equals(info.getCityName())) {
                            info.setDayIndex(3);
                        }
                    }

                    isGpsSuccess = true;
                }
            } else {
                // With cities stored, only the district falls back to the default code; the city
                // name stays as read.
                if (cities != null && cities.size() != 0) {//本地已有城市列表
                    isGpsSuccess = false;
                    gpsDistrict = "101120202";
                } else {
                    // With nothing stored, the default city becomes the remind city if none is
                    // set. The default city name is recorded so that a later successful location
                    // can replace it.
                    if (TextUtils.isEmpty(AppPreferences.getInstance(activity).getRemindCityId())) {
                        AppPreferences.getInstance(activity).setRemindCityId("101120202");
                        AppPreferences.getInstance(activity).setRemindCityName("崂山");
                    }
                    AppPreferences.getInstance(activity).setDefaultCityName("崂山");
                    isGpsSuccess = false;
                    gpsCity = "崂山";
                    gpsDistrict = "101120202";
                }
            }
        }

        // A stored entry that was the located city (dayIndex 0) becomes 2, so it is skipped below
        // and replaced by the fresh located entry. This happens only when location is wanted.
        for (WeatherInfo info : cities) {

            try{
                if (isNeedGpsCity) {
                    if (info.getDayIndex() == 0) {
                        info.setDayIndex(2);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        LogUtil.logVerbose(TAG, "isNeedGpsCity " + isNeedGpsCity + " isGpsSuccess " + isGpsSuccess + " city " + gpsCity);
        // The new entry has dayIndex 0 when the location matched and 1 for the default fallback,
        // so an unmatched location still adds the default city as an ordinary entry.
        if (isNeedGpsCity && !(TextUtils.isEmpty(gpsCity) || TextUtils.isEmpty(gpsDistrict))) {
            WeatherInfo gpsCityInfo = new WeatherInfo();
            gpsCityInfo.setCityName(gpsCity);
            gpsCityInfo.setCityCode(gpsDistrict);
            if (isGpsSuccess) {
                //dayindex为0表示定位城市
                gpsCityInfo.setDayIndex(0);

                // The remind city is set here only when none exists, but the GPS city ID and name
                // are always updated.
                String remindId = AppPreferences.getInstance(activity).getRemindCityId();

                if (TextUtils.isEmpty(remindId)) {
                    AppPreferences.getInstance(activity).setRemindCityId(gpsCityInfo.getCityCode());
                    AppPreferences.getInstance(activity).setRemindCityName(gpsCityInfo.getCityName());
                }
                AppPreferences.getInstance(activity).setGpsCityId(gpsCityInfo.getCityCode());
                AppPreferences.getInstance(activity).setGpsCityName(gpsCityInfo.getCityName());
                // A non-empty default city name means the default city was added earlier without a
                // location. The remind city moves to the located one if it was still the default.
                // The stored default entry is deleted, which also notifies listeners, and is
                // dropped from this pass.
                if (!TextUtils.isEmpty(AppPreferences.getInstance(activity).getDefaultCityName())) {

                    if (remindId.equals("101120202")) {
                        AppPreferences.getInstance(activity).setDefaultCityName("");
                        AppPreferences.getInstance(activity).setRemindCityId(gpsCityInfo.getCityCode());
                        AppPreferences.getInstance(activity).setRemindCityName(gpsCityInfo.getCityName());
                    }

                    WeatherInfo info = dbManager.getHomeCityWeather("101120202");
                    if (info != null) {
                        deleteCityWeather(info);
                        cities.remove(info);
                    }
                }
            } else {
                gpsCityInfo.setDayIndex(1);
            }
            cities.add(gpsCityInfo);
        }

        try{
            // Entries with dayIndex 0 move before the others and any other pair compares equal;
            // Collections.sort is stable, so the rest keep their stored order. For example, [B1,
            // C1, A0] becomes [A0, B1, C1].
            Collections.sort(cities, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareWeather((WeatherInfo) o1, (WeatherInfo) o2);
                }

                public int compareWeather(WeatherInfo ob1, WeatherInfo ob2) {

                    if(ob1.getDayIndex() == 0 && ob2.getDayIndex() != 0){
                        return -1;
                    }else if(ob1.getDayIndex() != 0 && ob2.getDayIndex() != 0){
                        return 0;

                    }else{

                        return 1;
                    }

                }
            });
        }catch (Exception ignore){

        }

        String gpsCi = null;
        // With location wanted, the table is cleared and refilled below from cities without the
        // entries marked 2 or 3. Otherwise the table is left as is, and the located name is looked
        // up to set the district.
        if (isNeedGpsCity) {
            dbManager.clearHomeCityWeather();
        } else {
            gpsCi = getGpsCityName(cities);
        }
        StringBuilder cityIds = new StringBuilder();
        if (cities != null && cities.size() > 0) {
            for (WeatherInfo info : cities) {
                if (info != null) {
                    try {
                        // Example: stored [A0, B1, C1] with C located become A2, B1, C3 plus a new
                        // C0. Sorting gives [C0, A2, B1, C3], and only C0 and B1 pass, so the IDs
                        // are C's code then B's.
                        if (2 == info.getDayIndex() || 3 == info.getDayIndex()) {
                            //不处理数据
                        } else {
                            cityIds.append(info.getCityCode() + ",");
                            if (isNeedGpsCity) {
                                dbManager.insertHomeCityWeather(info);
                            } else {
                                String cityname = info.getCityName();
                                // Without location wanted, the district becomes the code of the
                                // stored entry named like the located city.
                                if (cityname.equals(gpsCi)) {
                                    gpsDistrict = info.getCityCode();
                                }
                            }
                        }
                    } catch (Exception ignore) {}

                }
            }
            // Drops the single trailing comma left by the loop.
            if (cityIds.toString().endsWith(",")) {
                int startpos = cityIds.lastIndexOf(",");
                cityIds.replace(startpos, startpos + 1, "");
            }
        }

        String realCityIds = cityIds.toString();
        LogUtil.logVerbose(TAG, "cityIds are " + realCityIds);
        // With no IDs collected, the district alone is requested. For example, the default code is
        // requested when location is not wanted and no city is stored.
        if (TextUtils.isEmpty(realCityIds)) {
            realCityIds = gpsDistrict;
        }

        // The weather request is sent before the push registration; both use the IDs built here.
        loadCityWeather(realCityIds, gpsDistrict, gcwi);

        String remindCi = AppPreferences.getInstance(activity).
                getRemindCityId();
        String fixId;
        // Push registration uses the remind city when one is set, otherwise the first requested
        // ID.
        if (!TextUtils.isEmpty(remindCi)) {
            fixId = remindCi;
        } else {
            fixId = realCityIds.split(",")[0];
        }

        registerJPush(activity, fixId);


    }

    /**
     * 根据城市名字和所在区域获取城市信息
     * @param city 城市名
     * @param district 城市所在的区域
     * @return 城市基本信息实体类
     */
    private WeatherPointRecord findCityAreaInfo(String city, String district){

        // The district is passed as the second lookup argument, and the record is returned as
        // found, including null.
        WeatherPointRecord result = getDbManager().findCityByName(city, district);

        if(result == null){
            return null;
        }else{

            return result;
        }

    }

    /**
     * 获取数据库管理类的实例
     * @return 数据库管理类的实例
     */
    private DatabaseManager getDbManager() {
        // The DatabaseManager is fetched once, on first use, with the Activity given at
        // construction.
        if (dbManager == null) {
            dbManager = DatabaseManager.getInstance(activity);
        }
        return dbManager;
    }

    /**
     * 从本地数据库中删除一个城市天气对象
     * @param info 该对象代表的城市天气
     */
    public void deleteCityWeather(WeatherInfo info) {
        try {
            // Exceptions from the delete or from the notification are swallowed, so the caller is
            // not told of a failure.
            getDbManager().deleteHomeCityWeather(info);
            notifyDbChanged();
        } catch (Exception ex) {
        }
    }

    /**
     * 通过从外部传入要删除的城市列表的方式
     * 从本地数据库中删除一个城市天气对象
     * @param infos 该对象代表的城市天气列表
     */
    public void removeCityWeatherList(List<WeatherInfo> infos) {
        try {
            // Listeners are notified once after all deletions, even when the list is null or
            // empty.
            if (infos != null && infos.size() > 0) {
                for (WeatherInfo info : infos) {
                    getDbManager().deleteHomeCityWeather(info);
                }
            }
            notifyDbChanged();
        } catch (Exception ignore) {}
    }

    /**
     * 判断本地数据库中是否已经存在指定城市的ID
     * @param cityCode 要判断的城市ID
     * @return 存在则返回true，反之返回false
     */
    public boolean hasCityWeather(String cityCode) {
        // null gives false without reading the table.
        return cityCode == null ? false : getDbManager().hasHomeCityWeather(cityCode);
    }

    /**
     * 获取定位城市的名称
     * @param listWeather 包含定位城市的城市列表
     * @return 定位城市的名称
     */
    @Nullable
    public String getGpsCityName(List<WeatherInfo> listWeather) {
        // Returns the name of the first entry with dayIndex 0, or null when there is none or the
        // list is null or empty.
        if (listWeather != null && listWeather.size() > 0) {
            for (WeatherInfo info : listWeather) {
                if (info != null && 0 == info.getDayIndex()) {
                    return info.getCityName();
                }
            }

        }
        return null;
    }

    /**
     * 发送JPush注册请求
     * @param ctx 上下文
     * @param cityCode 城市代码
     */
    private void registerJPush(Context ctx, String cityCode) {

        // Without a JPush registration ID nothing is sent.
        final String jPushId = JPushInterface.getRegistrationID(ctx);
        if (TextUtils.isEmpty(jPushId)) {
            return;
        }
        JpushApi jpushApi = new JpushApi();
        final String uhomeUserId = AppPreferences.getInstance(ctx).getUserId();
        final String city = cityCode;
        // The saved value has the form "jPushId|userId|city", and only an exact match of all three
        // parts skips the request. lastRegistrationInfo is static, so it is shared by every
        // instance and empty after a process restart. An empty value splits into one part and
        // always leads to a registration.
        String[] localInfo = getRegistrationInfo().split("\\|");
        if (localInfo.length == 3 && jPushId.equals(localInfo[0])
                && uhomeUserId != null && uhomeUserId.equals(localInfo[1])
                && city != null && city.equals(localInfo[2])) {
            // 如果参数都和上次时完全一致，就不用注册了
            return;
        }
        jpushApi.registerJpush(ctx, jPushId, uhomeUserId, city, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult stringBaseBResult) {
                handleRegisterResult(stringBaseBResult);
            }

            @Override
            public void onFailure(BaseException error) {
                LogUtil.logVerbose(TAG, "registerJPush onFailure " + error.getMessage());
            }

            public void handleRegisterResult(BaseBResult stringBaseBResult) {
                if (stringBaseBResult == null) {
                    LogUtil.logVerbose(TAG, "registerJPush onFailure result is null");
                    return;
                }
                // Only the "00000" code saves the parameters, so a failed registration is sent
                // again on the next refresh.
                if ("00000".equals(stringBaseBResult.getRetCode())) {
                    if (activity != null) {
                        saveRegistrationInfo(jPushId, uhomeUserId, city);
                    }
                    LogUtil.logVerbose(TAG, "registerJPush onSuccess city is " + city
                            + " jPushId " + jPushId);
                } else {
                    LogUtil.logVerbose(TAG, "registerJPush onSuccess failed "
                            + stringBaseBResult.getRetInfo());
                }
            }
        });
    }

    /**
     * 保存上次注册请求的参数
     * @param jPushId JPush注册ID
     * @param uhomeUserId 用户ID
     * @param cityCode 城市代码
     */
    private void saveRegistrationInfo(String jPushId, String uhomeUserId, String cityCode) {
        lastRegistrationInfo = jPushId + "|" + uhomeUserId + "|" + cityCode;
    }

    /**
     * 清除上次注册请求的参数
     */
    private void clearRegistrationInfo() {
        lastRegistrationInfo = "";
    }

    /**
     * 获取上次注册请求的参数
     */
    private String getRegistrationInfo() {
        // Returns "" instead of null so that the split in registerJPush always has a string.
        return lastRegistrationInfo == null ? "" : lastRegistrationInfo;
    }
}
