package com.talderel.www.uHomeHaierGoodAir;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own identity scope; create it through
 * DaoMaster.newSession.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tCityDaoConfig;
    private final DaoConfig informationDaoConfig;
    private final DaoConfig deviceWarnDaoConfig;
    private final DaoConfig newsCacheDaoConfig;
    private final DaoConfig geoFenceDeviceDaoConfig;
    private final DaoConfig homeCityWeatherDaoConfig;
    private final DaoConfig optimizeTimeStampDaoConfig;
    private final DaoConfig hueBindInfoDaoConfig;
    private final DaoConfig advertPicInfoDaoConfig;
    private final DaoConfig weatherPointCacheDaoConfig;

    private final TCityDao tCityDao;
    private final InformationDao informationDao;
    private final DeviceWarnDao deviceWarnDao;
    private final NewsCacheDao newsCacheDao;
    private final GeoFenceDeviceDao geoFenceDeviceDao;
    private final HomeCityWeatherDao homeCityWeatherDao;
    private final OptimizeTimeStampDao optimizeTimeStampDao;
    private final HueBindInfoDao hueBindInfoDao;
    private final AdvertPicInfoDao advertPicInfoDao;
    private final WeatherPointCacheDao weatherPointCacheDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database must be passed up first so the DAOs built below share it.
        super(db);

        // The config is cloned so this session's identity scope is not shared with other sessions
        // built from the same map; get returns null, and this throws, for a DAO not registered in
        // DaoMaster.
        tCityDaoConfig = daoConfigMap.get(TCityDao.class).clone();
        // Must run before the DAO is constructed, since the DAO reads its scope from this config.
        tCityDaoConfig.initIdentityScope(type);

        informationDaoConfig = daoConfigMap.get(InformationDao.class).clone();
        informationDaoConfig.initIdentityScope(type);

        deviceWarnDaoConfig = daoConfigMap.get(DeviceWarnDao.class).clone();
        deviceWarnDaoConfig.initIdentityScope(type);

        newsCacheDaoConfig = daoConfigMap.get(NewsCacheDao.class).clone();
        newsCacheDaoConfig.initIdentityScope(type);

        geoFenceDeviceDaoConfig = daoConfigMap.get(GeoFenceDeviceDao.class).clone();
        geoFenceDeviceDaoConfig.initIdentityScope(type);

        homeCityWeatherDaoConfig = daoConfigMap.get(HomeCityWeatherDao.class).clone();
        homeCityWeatherDaoConfig.initIdentityScope(type);

        optimizeTimeStampDaoConfig = daoConfigMap.get(OptimizeTimeStampDao.class).clone();
        optimizeTimeStampDaoConfig.initIdentityScope(type);

        hueBindInfoDaoConfig = daoConfigMap.get(HueBindInfoDao.class).clone();
        hueBindInfoDaoConfig.initIdentityScope(type);

        advertPicInfoDaoConfig = daoConfigMap.get(AdvertPicInfoDao.class).clone();
        advertPicInfoDaoConfig.initIdentityScope(type);

        weatherPointCacheDaoConfig = daoConfigMap.get(WeatherPointCacheDao.class).clone();
        weatherPointCacheDaoConfig.initIdentityScope(type);

        // Every config is ready before any DAO is built, so each DAO gets an initialised scope.
        tCityDao = new TCityDao(tCityDaoConfig, this);
        informationDao = new InformationDao(informationDaoConfig, this);
        deviceWarnDao = new DeviceWarnDao(deviceWarnDaoConfig, this);
        newsCacheDao = new NewsCacheDao(newsCacheDaoConfig, this);
        geoFenceDeviceDao = new GeoFenceDeviceDao(geoFenceDeviceDaoConfig, this);
        homeCityWeatherDao = new HomeCityWeatherDao(homeCityWeatherDaoConfig, this);
        optimizeTimeStampDao = new OptimizeTimeStampDao(optimizeTimeStampDaoConfig, this);
        hueBindInfoDao = new HueBindInfoDao(hueBindInfoDaoConfig, this);
        advertPicInfoDao = new AdvertPicInfoDao(advertPicInfoDaoConfig, this);
        weatherPointCacheDao = new WeatherPointCacheDao(weatherPointCacheDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete find the
        // right DAO.
        registerDao(WeatherPointRecord.class, tCityDao);
        registerDao(Information.class, informationDao);
        registerDao(WarnRecord.class, deviceWarnDao);
        registerDao(ContactRecord.class, newsCacheDao);
        registerDao(GeoFenceRecord.class, geoFenceDeviceDao);
        registerDao(WeatherInfo.class, homeCityWeatherDao);
        registerDao(HueBindRecord.class, optimizeTimeStampDao);
        registerDao(ShareInfo.class, hueBindInfoDao);
        registerDao(AdvertPicInfo.class, advertPicInfoDao);
        registerDao(StateGridCityRecord.class, weatherPointCacheDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied; rows in the database stay, and later loads
     * read them afresh.
     */
    public void clear() {
        tCityDaoConfig.getIdentityScope().clear();
        informationDaoConfig.getIdentityScope().clear();
        deviceWarnDaoConfig.getIdentityScope().clear();
        newsCacheDaoConfig.getIdentityScope().clear();
        geoFenceDeviceDaoConfig.getIdentityScope().clear();
        homeCityWeatherDaoConfig.getIdentityScope().clear();
        optimizeTimeStampDaoConfig.getIdentityScope().clear();
        hueBindInfoDaoConfig.getIdentityScope().clear();
        advertPicInfoDaoConfig.getIdentityScope().clear();
        weatherPointCacheDaoConfig.getIdentityScope().clear();
    }

    public TCityDao getTCityDao() {
        return tCityDao;
    }

    public InformationDao getInformationDao() {
        return informationDao;
    }

    public DeviceWarnDao getDeviceWarnDao() {
        return deviceWarnDao;
    }

    public NewsCacheDao getNewsCacheDao() {
        return newsCacheDao;
    }

    public GeoFenceDeviceDao getGeoFenceDeviceDao() {
        return geoFenceDeviceDao;
    }

    public HomeCityWeatherDao getHomeCityWeatherDao() {
        return homeCityWeatherDao;
    }

    public OptimizeTimeStampDao getOptimizeTimeStampDao() {
        return optimizeTimeStampDao;
    }

    public HueBindInfoDao getHueBindInfoDao() {
        return hueBindInfoDao;
    }

    public AdvertPicInfoDao getAdvertPicInfoDao() {
        return advertPicInfoDao;
    }

    public WeatherPointCacheDao getWeatherPointCacheDao() {
        return weatherPointCacheDao;
    }

}
