/*
 * Entry point for embedding the mall. init() validates the host-supplied settings once, stores
 * them in static fields and creates the singleton, whose constructor builds the data component and
 * initialises SecurePrefs. Host code then gets fragments and intents from static methods, or
 * navigates through instance methods that start an activity only when the user is logged in and
 * otherwise hand off to the registered login delegate. Share, login and chat delegates live in the
 * shared DelegateRegistry, while the home-page delegate is kept on this instance. getInstance()
 * throws until init() has run.
 */
package com.galdarix.diy.mall.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.galdarix.diy.api.DelegateRegistry;
import com.galdarix.diy.mall.api.ShareDelegate;
import com.galdarix.diy.mall.api.UserLoginDelegate;
import com.galdarix.diy.api.UserUtil;
import com.galdarix.diy.mall.api.XNChatDelegate;
import com.galdarix.diy.base.ApplicationModule;
import com.galdarix.diy.mall.base.PayConfigKeys;
import com.galdarix.diy.mall.data.DataManagerComponent;
import com.galdarix.diy.mall.data.DataManagerComponentImpl;
import com.galdarix.diy.mall.data.DataModule;
import com.galdarix.diy.mall.ui.address.SelectAddressActivity;
import com.galdarix.diy.mall.ui.collection.CollectionActivity;
import com.galdarix.diy.mall.ui.coupon.CouponActivity;
import com.galdarix.diy.mall.ui.mall.MallFragment;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity;
import com.galdarix.diy.util.SecurePrefs;

/**
 * 商城的API接口类
 */
public class MallAPI {
    private static final String TAG = MallAPI.class.getSimpleName();

    /**
     * These four statics are written only by the first successful init() call; before that they
     * hold default values.
     */
    public static long SHOP_ID;//由外层应用传入
    public static String WEBCHAT_APP_ID;// 由外层应用传入
    public static String XN_SETTING_ID;//商城使用的小诺设置ID，由外层应用传入
    public static String BANNER_KEY;//由外层应用传入
    public static final String WX_PAY_BROADCAST = "WX_PAY_BROADCAST";

    public static final int COLOR_PRIMARY = 0xFFFFFFFF;//统一设置商城界面的主题色

    private GotoMallHomePageDelegate gotoMallHomePageDelegate;

    private DataManagerComponent dataManagerComponent;

    private boolean mainApp;

    private static MallAPI instance;

    private MallAPI(Application application) {
        // mainApp is decided purely by the host package name prefix, and isMainAPP() exposes it.
        mainApp = application.getPackageName().startsWith("com.galdarix.diy.haierdiy");
        setupComponents(application);
    }

    /**
     * @param application     app实例
     * @param webchatAppId    微信appId
     * @param shopId          商户Id
     * @param bannerKey       banner的key
     * @param xnSettingId     小诺的设置ID
     */
    public static void init(Application application, String webchatAppId, long shopId, String bannerKey, String xnSettingId) {
        // Only the first call has any effect; later calls are ignored, even when they pass
        // different settings.
        if (instance == null) {
            // Any empty string or a shop id of zero or less aborts initialisation with no
            // singleton created, so a later call can retry.
            if (isEmpty(webchatAppId) || shopId <= 0 || isEmpty(bannerKey) || isEmpty(xnSettingId)) {
                throw new RuntimeException("Call MallAPI.init() with null or empty string parameters！");
            }
            // The constructor (and with it setupComponents) runs before the static settings below
            // are assigned, so component setup cannot read them.
            instance = new MallAPI(application);
            WEBCHAT_APP_ID = webchatAppId;
            SHOP_ID = shopId;
            BANNER_KEY = bannerKey;
            XN_SETTING_ID = xnSettingId;
        }
    }

    public static void initTest(Application application, String webchatAppId, long shopId, String bannerKey, String xnSettingId) {
        // The pay URLs are overwritten before init(), and they are overwritten even when init()
        // has already run and then does nothing.
        PayConfigKeys.BASE_URL = "http://10.159.38.167:8985";
        PayConfigKeys.MOBILE_PAY_URL = "http://pay.mall.example/api/order/mobile-pay";
        init(application, webchatAppId, shopId, bannerKey, xnSettingId);
    }

    public static MallAPI getInstance() {
        if (instance == null) {
            throw new RuntimeException("You should call MallAPI.init() before MallAPI.getInstance()!");
        }
        return instance;
    }

    public static Fragment getMallFragment() {
        // Passing 0 selects the unfiltered home page, because only positive group ids are
        // forwarded.
        return getMallFragment(0);
    }

    /**
     * 获得商城首页的Fragment
     *
     * @param groupId 可以指定要显示的商品组。<=0则不指定
     */
    public static Fragment getMallFragment(long groupId) {
        Fragment fragment = new MallFragment();
        // For groupId <= 0 the fragment gets no arguments Bundle at all, rather than an empty one.
        if (groupId > 0) {
            Bundle arguments = new Bundle();
            arguments.putLong("GROUP_ID", groupId);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    private static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static Intent getProductDetailIntent(Context context, long shopId, long productId) {
        return ProductDetailActivity.createIntent(context, shopId, productId);
    }

    public void setAccessToken(String AccessToken, long expires) {
        UserUtil.login(AccessToken, expires);
    }

    public void setAccessToken(String AccessToken) {
        // The token is stored with an expiry of 0.
        setAccessToken(AccessToken, 0);
    }

    public void removeAccessToken(Context context) {
        UserUtil.logout(context);
    }

    private boolean checkLogin(Context context) {
        int state = UserUtil.getUserLoginState();
        // A positive state means not logged in, and the value is used as a string resource id for
        // the toast message through the int overload of makeText.
        if (state > 0) {
            Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void gotoAllOrdersActivity(Context context) {
        // A null status opens the order list without a status filter; the other entry points pass
        // fixed status keys.
        gotoOrders(context, null);
    }

    public void gotoWaitPaymentOrdersActivity(Context context) {
        gotoOrders(context, "appNonpay");
    }

    public void gotoWaitDeliveryOrdersActivity(Context context) {
        gotoOrders(context, "appSend");
    }

    public void gotoDeliveriedOrdersActivity(Context context) {
        gotoOrders(context, "appReceive");
    }

    /**
     * Shared by all order entry points: it checks login and either opens MyOrderActivity or asks
     * the login delegate to log in.
     */
    private void gotoOrders(Context context, String status) {
        if (checkLogin(context)) {
            context.startActivity(MyOrderActivity.createIntent(context, status));
        } else {
            // When no login delegate is registered, the call silently does nothing after the
            // toast.
            if (getUserLoginDelegate() != null) {
                getUserLoginDelegate().loginUser(context);
            }
        }
    }

    public void gotoShoppingCartActivity(Context context) {
        if (checkLogin(context)) {
            context.startActivity(ShoppingCartActivity.getStartIntent(context));
        } else {
            if (getUserLoginDelegate() != null) {
                getUserLoginDelegate().loginUser(context);
            }
        }
    }

    public void gotoCouponActivity(Context context) {
        if (checkLogin(context)) {
            context.startActivity(CouponActivity.createIntent(context));
        } else {
            if (getUserLoginDelegate() != null) {
                getUserLoginDelegate().loginUser(context);
            }
        }
    }

    public void gotoCollectionActivity(Context context) {
        if (checkLogin(context)) {
            context.startActivity(CollectionActivity.createIntent(context));
        } else {
            if (getUserLoginDelegate() != null) {
                getUserLoginDelegate().loginUser(context);
            }
        }
    }

    public void gotoMyDeliveryAddress(Context context) {
        if (checkLogin(context)) {
            context.startActivity(SelectAddressActivity.createIntent(context, false));
        } else {
            if (getUserLoginDelegate() != null) {
                getUserLoginDelegate().loginUser(context);
            }
        }
    }

    private void setupComponents(Application application) {
        // The data component is built once per singleton from the application module and the data
        // module, and getDataManagerComponent() returns it.
        dataManagerComponent = DataManagerComponentImpl.builder()
                .applicationModule(new ApplicationModule(application))
                .dataModule(new DataModule())
                .build();

        SecurePrefs.init(application);
    }

    public DataManagerComponent getDataManagerComponent() {
        return dataManagerComponent;
    }

    public ShareDelegate getShareDelegate() {
        // Share, login and chat delegates are read from and written to the process-wide
        // DelegateRegistry, not fields of this object.
        return DelegateRegistry.getInstance().getShareDelegate();
    }

    public void setShareDelegate(ShareDelegate share) {
        DelegateRegistry.getInstance().setShareDelegate(share);
    }

    public UserLoginDelegate getUserLoginDelegate() {
        return DelegateRegistry.getInstance().getUserLoginDelegate();
    }

    public void setUserLoginDelegate(UserLoginDelegate delegate) {
        DelegateRegistry.getInstance().setUserLoginDelegate(delegate);
    }

    public GotoMallHomePageDelegate getGotoMallHomePageDelegate() {
        // Unlike the other delegates, this one is held only on this instance and stays null until
        // set.
        return gotoMallHomePageDelegate;
    }

    public void setGotoMallHomePageDelegate(GotoMallHomePageDelegate gotoMallHomePageDelegate) {
        this.gotoMallHomePageDelegate = gotoMallHomePageDelegate;
    }

    public XNChatDelegate getXnChatDelegate() {
        return DelegateRegistry.getInstance().getXnChatDelegate();
    }

    public void setXnChatDelegate(XNChatDelegate delegate) {
        DelegateRegistry.getInstance().setXnChatDelegate(delegate);
    }

    public boolean isMainAPP() {
        return mainApp;
    }
}
