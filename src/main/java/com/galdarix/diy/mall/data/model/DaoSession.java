package com.galdarix.diy.mall.data.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the mall's cache: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig addressDaoConfig;
    private final DaoConfig bannerInfoDaoConfig;
    private final DaoConfig serverResponseDaoConfig;
    private final DaoConfig productTypeDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userPropertyDaoConfig;

    private final AddressDao addressDao;
    private final BannerInfoDao bannerInfoDao;
    private final ServerResponseDao serverResponseDao;
    private final ProductTypeDao productTypeDao;
    private final UserInfoDao userInfoDao;
    private final UserPropertyDao userPropertyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);
        addressDao = new AddressDao(addressDaoConfig, this);
        registerDao(Address.class, addressDao);

        bannerInfoDaoConfig = daoConfigMap.get(BannerInfoDao.class).clone();
        bannerInfoDaoConfig.initIdentityScope(type);
        bannerInfoDao = new BannerInfoDao(bannerInfoDaoConfig, this);
        registerDao(BannerInfo.class, bannerInfoDao);

        serverResponseDaoConfig = daoConfigMap.get(ServerResponseDao.class).clone();
        serverResponseDaoConfig.initIdentityScope(type);
        serverResponseDao = new ServerResponseDao(serverResponseDaoConfig, this);
        registerDao(ServerResponse.class, serverResponseDao);

        productTypeDaoConfig = daoConfigMap.get(ProductTypeDao.class).clone();
        productTypeDaoConfig.initIdentityScope(type);
        productTypeDao = new ProductTypeDao(productTypeDaoConfig, this);
        registerDao(ProductType.class, productTypeDao);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(UserInfo.class, userInfoDao);

        userPropertyDaoConfig = daoConfigMap.get(UserPropertyDao.class).clone();
        userPropertyDaoConfig.initIdentityScope(type);
        userPropertyDao = new UserPropertyDao(userPropertyDaoConfig, this);
        registerDao(UserProperty.class, userPropertyDao);
    }

    public void clear() {
        addressDaoConfig.clearIdentityScope();
        bannerInfoDaoConfig.clearIdentityScope();
        serverResponseDaoConfig.clearIdentityScope();
        productTypeDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        userPropertyDaoConfig.clearIdentityScope();
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public BannerInfoDao getBannerInfoDao() {
        return bannerInfoDao;
    }

    public ServerResponseDao getServerResponseDao() {
        return serverResponseDao;
    }

    public ProductTypeDao getProductTypeDao() {
        return productTypeDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserPropertyDao getUserPropertyDao() {
        return userPropertyDao;
    }
}
