/*
 * Lets the user find and save a home location. loadCachedLocation binds the geofence service and
 * shows the address kept in preferences. startLocation asks the bound service for one location fix
 * under a ten-second timer. The remote callback then resolves a city code and stores the
 * coordinates in fields. saveLocation sends those fields to the server, caches them and, if the
 * service is bound, sets the home fence. latitude, longitude, cityId and address are shared by
 * these paths, so saveLocation sends meaningful data only after a cached or fresh location has
 * been loaded.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.HomeLocationActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.HomeLocationView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HomeLocationPresenter implements Presenter {

    private Context context;
    private HomeLocationView view;

    private DeviceManager deviceManager;
    private AirDeviceManager businessManager;

    private AppPreferences userInfo;

    /**
     * These are kept as strings because the cached HomeLocationResult and the save request use
     * string coordinates. onResult converts its doubles by string concatenation.
     */
    private String latitude;
    private String longitude;
    private String cityId;
    private String address;

    private Timer timeoutTimer;// 位置回调计时器
    /**
     * A LocationHandler on the main looper that turns timeout and lookup-failure messages into a
     * failure shown on the view.
     */
    private Handler handler;
    /**
     * Stays null until onServiceConnected runs. Binding is asynchronous, so calls made right after
     * bindService still see null and take their null branches.
     */
    private IRemoteGeoFence geoFenceService = null;

    public HomeLocationPresenter(HomeLocationView view) {
        this.view = view;
        context = view.getContext();
        deviceManager = UserManager.getInstance(view.getContext()).getUser().deviceManager;
        businessManager = UserManager.getInstance(context).getUser().airBusinessManager;
        userInfo = AppPreferences.getInstance(context);

        // 获取设备
        deviceManager.getAllDevices();
        handler = new LocationHandler(context, view);
    }

    /**
     * Tracks the binder to the geofence service. On disconnect the proxy is dropped, so later
     * calls behave as if the service were unbound.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            geoFenceService = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            geoFenceService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(arg1);
        }
    };

    /**
     * Binds only while no proxy is held. The intent carries the stored user id and token as
     * extras.
     */
    private void bindGeoFenceService() {
        if (geoFenceService == null) {
            Intent intent = new Intent("haier.goodair.GeoFenceService");
            intent.setPackage("com.talderel.www.uHomeHaierGoodAir");
            intent.putExtra("userId", AppPreferences.getInstance(context).getUserId());
            intent.putExtra("token", AppPreferences.getInstance(context).getToken());
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds once and then nulls the connection, so a repeated call does nothing.
     */
    private void unbindGeoFenceService() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            geoFenceService = null;
        }
    }

    /**
     * Binding starts here so the service can be connected by the time startLocation runs. A cached
     * entry without an address is treated as no cached location.
     */
    public void loadCachedLocation() {
        bindGeoFenceService();
        HomeLocationResult data = userInfo.getFamilyLocation();
        if (data != null && !TextUtils.isEmpty(data.getAddress())) {
            latitude = data.getLatitude();
            longitude = data.getLongitude();
            cityId = data.getCityId();
            address = data.getAddress();

            view.onLocationSuccess(data.getAddress());
        }
    }

    /**
     * The checks run in order. No network shows a toast. An unbound service fails at once. Only
     * otherwise is the timer started and the callback registered.
     */
    public void startLocation() {
        String networkType = NetworkUtils.getNetworkType(context);
        if ("NO".equals(networkType)) {
            view.showToast("当前网络不可用，请查看网络连接");
        } else if (geoFenceService == null) {
            view.onLocationFailure("定位失败!", "");
        } else {
            view.onStartLocation();
            // 10 * 1000 = 10000 ms. If no result arrives by then, the timer thread sends
            // MSG_TIMEOUT and the view shows a failure.
            startTimeout(10 * 1000);
            // 注册定位回调
            String key = ((HomeLocationActivity) context).getClass().getName();
            try {
                // 注册定位回调
                geoFenceService.registerLocation(key, locationCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                // 关闭计时器
                cancelTimeout();
                view.onLocationFailure("定位失败!", "");
            }
        }
    }

    /**
     * Sends the fields filled by loadCachedLocation or onResult. On success the same values are
     * written to preferences and used for the home fence, so the cache matches what was sent.
     */
    public void saveLocation() {
        view.showProgressDialog();

        String userId = userInfo.getUserId();
        businessManager.saveHomeLocation(context, userId, latitude, longitude, cityId, address, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult data) {

                view.stopProgressDialog();
                // 关闭计时器
                cancelTimeout();

                // 更新全局配置
                HomeLocationResult branch = new HomeLocationResult();
                branch.setAddress(address);
                branch.setCityId(cityId);
                branch.setLatitude(latitude);
                branch.setLongitude(longitude);
                // 更新缓存中的家庭位置信息
                userInfo.setFamilyLocation(branch);

                // 注册围栏
                try {
                    // The fence is set only when the service is bound. A failed remote call is
                    // logged, and the save is still reported as successful.
                    if (geoFenceService != null)
                        geoFenceService.setHomeGeoFence(address, latitude, longitude);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                view.onPostFamilyLocationSuccess(branch);
            }

            @Override
            public void onFailure(BaseException exception) {

                view.stopProgressDialog();
                cancelTimeout();

                String errorMsg = ManagerError.getErrorInfo(context, exception.getCode());
                view.onPostFamilyLocationFailure(errorMsg);
            }
        });
    }

    @Override
    public void resume() {

    }

    /**
     * Cancelling here keeps a late timeout from reporting a failure while the screen is paused.
     */
    @Override
    public void pause() {
        cancelTimeout();
    }

    @Override
    public void destroy() {
        unbindGeoFenceService();
    }

    /**
     * Each call creates a new Timer. The task runs on the timer's own thread, which is why it goes
     * through the handler instead of touching the view.
     */
    private void startTimeout(long delay) {
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(LocationHandler.MSG_TIMEOUT);
            }
        }, delay);
    }

    /**
     * Can be called repeatedly, since the null check turns later calls into no-ops.
     */
    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Returns null when the database has no record for the city and district pair. onResult treats
     * that as a failed location.
     */
    private String lookupCity(String city, String district) {
        WeatherPointRecord result = DatabaseManager.getInstance(context).findCityByName(city, district);

        return result == null ? null : result.getCityCode();
    }

    /**
     * Receives one fix from the remote service. The timer is cancelled first, so a result that
     * arrives near the deadline does not also report a timeout.
     */
    private IRemoteCallBack locationCallback = new IRemoteCallBack.IRemoteCallBackStub() {
        @Override
        public void onResult(double latitude, double longitude, String city, String district, String addr) throws RemoteException {
            // 关闭计时器
            cancelTimeout();

            try {
                // 取消定位监听
                String clzName = ((HomeLocationActivity) context).getClass().getName();
                geoFenceService.unRegisterLocation(clzName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Suffixes are stripped before the database lookup. For example, city 青岛市 becomes 青岛
            // and district 崂山区 becomes 崂山. split keeps only the text before the first 县 or 区 found
            // in the name.
            if (!TextUtils.isEmpty(district)) {
                // 去掉末尾的"区"或"县"
                district = district.split("县|区")[0];
            } else {
                district = "";
            }

            if (!TextUtils.isEmpty(city)) {
                // 去掉末尾的"市"
                city = city.split("市")[0];
            } else {
                city = "";
            }

            // addr is copied into a final local so the posted Runnable can capture it.
            final String address = addr;
            String cityId = lookupCity(city, district);
            if (!TextUtils.isEmpty(cityId)) {
                // The fields are overwritten only when a city code was found, so a failed lookup
                // leaves the previous location for saveLocation.
                HomeLocationPresenter.this.latitude = "" + latitude;
                HomeLocationPresenter.this.longitude = "" + longitude;
                HomeLocationPresenter.this.cityId = cityId;
                HomeLocationPresenter.this.address = address;

                // The view is updated through the main looper because the binder callback may run
                // off the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.onLocationSuccess(address);
                    }
                });
            } else {
                handler.sendEmptyMessage(LocationHandler.MSG_FAILED);
            }
        }
    };

    /**
     * The class is static and holds weak references, so a queued timeout message does not keep the
     * view alive. If the view has already been collected, the message is dropped.
     */
    private static class LocationHandler extends Handler {

        public static final int MSG_TIMEOUT = 1111;
        public static final int MSG_FAILED = 1112;

        private WeakReference<Context> contextRef;
        private WeakReference<HomeLocationView> viewRef;

        public LocationHandler(Context context, HomeLocationView view) {
            super(Looper.getMainLooper());
            contextRef = new WeakReference<Context>(context);
            viewRef = new WeakReference<HomeLocationView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A timeout and a failed lookup show the same failure text with an empty second
                // argument.
                case MSG_TIMEOUT:
                case MSG_FAILED:
                    if(viewRef.get() != null) {
                        viewRef.get().onLocationFailure("定位失败", "");
                    }
                    break;
            }
        }
    }
}
