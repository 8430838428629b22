/*
 * Keeps the mall's addresses, banners, server responses, product types and user info in a greenDAO
 * database and hands out reactive queries over them through the ReactiveQueryStore. Reads build a
 * greenDAO query and register it under a string tag. Each write runs through the DAO's rx()
 * wrapper, and on completion invalidates the same tag its reader observes. The tags must match
 * character for character, or readers are never told of a change. Every DAO comes from one lazily
 * created DaoSession.
 */
package com.galdarix.diy.mall.data.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.galdarix.diy.mall.base.ApplicationContext;
import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.mall.data.model.Address;
import com.galdarix.diy.mall.data.model.AddressDao;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.mall.data.model.BannerInfoDao;
import com.galdarix.diy.mall.data.model.DaoMaster;
import com.galdarix.diy.mall.data.model.DaoSession;
import com.galdarix.diy.mall.data.model.ProductType;
import com.galdarix.diy.mall.data.model.ServerResponse;
import com.galdarix.diy.mall.data.model.ServerResponseDao;
import com.galdarix.diy.mall.data.model.UserInfo;
import com.galdarix.diy.mall.data.model.UserProperty;
import com.galdarix.diy.util.AppUtils;
import com.galdarix.diy.util.CrashHandler;
import com.galdarix.diy.util.JsonPathDocument;
import com.galdarix.diy.util.ReactiveQueryStore;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.rx.RxDao;

import rx.Observable;

/**
 * Each write method only starts its work by calling subscribe(). Callers get no completion signal
 * or error back.
 */
public class CacheDataSource implements DataSource {

    private final static String TAG = CacheDataSource.class.getSimpleName();
    private Context context;
    private DaoMaster daoMaster;
    /**
     * Created on first use by getSession() and then reused by every read and write.
     */
    private DaoSession session;
    private Gson gson;
    /**
     * Holds the tags "ADDRESS", "PRODUCT_TYPE" and "USER_INFO", plus the per-key tags built by
     * adding a banner type or a response id to "BANNER_INFO" and "SERVER_RESPONSE".
     */
    ReactiveQueryStore cache;

    @Inject
    public CacheDataSource(@ApplicationContext Context context, DaoMaster daoMaster,
                           ReactiveQueryStore cache, Gson gson) {
        this.context = context;
        this.daoMaster = daoMaster;
        this.cache = cache;
        this.gson = gson;
        // add database clear when crash occurs
        CrashHandler.getInstance().addCrashHandler((t, e) -> clearDatabase());
    }

    /**
     * Every DAO this class touches goes through here, so all queries and writes share one session
     * and its identity scope.
     */
    private synchronized DaoSession getSession() {

        if (session == null) {
            synchronized (CacheDataSource.class) {
                if (session == null) {
                    session = daoMaster.newSession();
                }
            }
        }
        return session;
    }

    final void clearDatabase() {

        // The true flag drops only the tables that exist, so calling this twice does no harm. It
        // is registered with the crash handler in the constructor.
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
    }

    @Override
    public String getTempLocalString() {
        return "this is a temp local string";
    }

    /**
     * Used by the address writers. Other writers call invalidateTable directly with their own
     * composed tags.
     */
    private void clearCache(String tag) {

        cache.invalidateTable(tag);
    }


    @Override
    public void refreshAddresses() {

        // count() emits the row count. filter lets it through only at zero, so an empty table gets
        // the bundled list and a table with 35 rows is left alone. In that case nothing is
        // inserted and the cache is not invalidated.
        final RxDao<Address, Long> rx = getSession().getAddressDao().rx();
        // fill the table from the bundled city list when it holds no rows
        rx.count()
                .filter(id -> id <= 0)
                .map(i -> loadCityAddresses())
                .concatMap(rx::insertInTx)
                .subscribe(l -> clearCache("ADDRESS"));
    }

    @Override
    public void saveAddresses(List<Address> addresses) {
        getSession().getAddressDao().rx()
                .insertOrReplaceInTx(addresses)
                .doOnCompleted(() -> clearCache("ADDRESS"))
                .subscribe();
    }

    @Override
    public List<Address> loadCityAddresses() {

        // Reads the bundled city_json.txt asset and binds its root array "$" to a list of Address
        // through the TypeRef, which keeps the generic element type.
        return JsonPathDocument.with(gson)
                .parse(AppUtils.readAsset(context, "city_json.txt"))
                .read("$", new com.jayway.jsonpath.TypeRef<List<Address>>() {
                });
    }

    @Override
    public Observable<List<Address>> getAddressesByParentId(long parentId) {
        // Only rows whose ParentId equals the argument. For example, parentId 0 gives the rows
        // stored with ParentId 0.
        org.greenrobot.greendao.query.Query<Address> query = getSession()
                .getAddressDao()
                .queryBuilder()
                .where(AddressDao.Properties.ParentId.eq(parentId))
                .build();

        return cache.observeListByTable("ADDRESS", query);
    }

    @Override
    public void saveBanners(List<BannerInfo> list, String bannerType) {
        RxDao<BannerInfo, Long> rx = getSession().getBannerInfoDao().rx();
        // Old rows for this banner type are deleted first. The delete's emission then triggers the
        // new list, whose items are re-keyed and collected into one list for a single
        // transactional insert, so the type's old and new banners never sit side by side. Items
        // keep any key set by the caller only until the map step overwrites it with bannerType.
        getSession().getBannerInfoDao().queryBuilder()
                .where(BannerInfoDao.Properties.Key.eq(bannerType))
                .rx()
                .list()
                .concatMap(old -> rx.deleteInTx(old))
                .flatMap(i -> Observable.from(list))
                .map(bannerInfo -> {
                    bannerInfo.setKey(bannerType);
                    return bannerInfo;
                })
                .toList()
                .onBackpressureLatest()
                .concatMap(rx::insertInTx)
                .doOnCompleted(() -> cache.invalidateTable("BANNER_INFO" + bannerType))
                .subscribe();
    }

    @Override
    public Observable<List<BannerInfo>> getBanners(String code) {

        org.greenrobot.greendao.query.Query<BannerInfo> query = getSession()
                .getBannerInfoDao()
                .queryBuilder()
                .where(BannerInfoDao.Properties.Key.eq(code))
                .build();

        return cache.observeListByTable("BANNER_INFO" + code, query);
    }

    @Override
    public Observable<ServerResponse> getServerResponse(long code) {

        org.greenrobot.greendao.query.Query<ServerResponse> query = getSession()
                .getServerResponseDao()
                .queryBuilder()
                .where(ServerResponseDao.Properties.Id.eq(code))
                .build();

        // One tag per id. Response 7 is observed under "SERVER_RESPONSE7", which
        // saveServerResponse invalidates through response.getId().
        return cache.observeByTable("SERVER_RESPONSE" + code, query);
    }

    @Override
    public void saveServerResponse(ServerResponse response) {

        getSession().getServerResponseDao().rx()
                .insertOrReplace(response)
                .doOnCompleted(() -> cache.invalidateTable("SERVER_RESPONSE" + response.getId()))
                .subscribe();
    }

    @Override
    public Observable<List<ProductType>> getProductTypes() {

        org.greenrobot.greendao.query.Query<ProductType> query = getSession()
                .getProductTypeDao()
                .queryBuilder()
                .build();

        return cache.observeListByTable("PRODUCT_TYPE", query);
    }

    @Override
    public void saveProductTypes(List<ProductType> types) {
        RxDao<ProductType, Long> rx = getSession().getProductTypeDao().rx();

        // Clears every product type before inserting the new list, so the table ends up holding
        // exactly the given types. The cast through Object lets the list pass through flatMap's
        // typing.
        rx.deleteAll()
                .flatMap(i -> Observable.just((Object) types))
                .concatMap(list -> rx.insertInTx((Iterable<ProductType>) list))
                .doOnCompleted(() -> cache.invalidateTable("PRODUCT_TYPE"))
                .subscribe();
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        org.greenrobot.greendao.query.Query<UserInfo> query = getSession()
                .getUserInfoDao()
                .queryBuilder()
                .build();

        return cache.observeByTable("USER_INFO", query);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        RxDao<UserInfo, Long> userInfoRx = getSession().getUserInfoDao().rx();
        RxDao<UserProperty, Long> userPropertyRx =
                getSession().getUserPropertyDao().rx();

        // Clears the user table first. A null userInfo then stops there, which leaves the table
        // empty, while a non-null one saves the info and its UserProperty together through zip. In
        // both cases the "USER_INFO" readers are invalidated on completion.
        userInfoRx.deleteAll()
                .map(e -> userInfo)
                .concatMap(info ->
                        info == null
                                ? Observable.just((Object) null)
                                : Observable.zip(
                                userInfoRx.insertOrReplace(info),
                                userPropertyRx.insertOrReplace(info.getUserProperty()),
                                (savedInfo, savedProperty) -> savedInfo
                        )
                ).doOnCompleted(() -> cache.invalidateTable("USER_INFO"))
                .subscribe();
    }
}
