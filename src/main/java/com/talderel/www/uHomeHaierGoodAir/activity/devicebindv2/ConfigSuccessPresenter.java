/*
 * Presenter for the screen shown after devices are found: it builds the room list, gets a location
 * and binds the devices with the room and location the user picks. initData fills the rooms from
 * the default names plus the user's other rooms, then binds the geofence service. When connected,
 * the service gets a callback and a 5-second fallback message is queued; a result cancels that
 * message and sends the resolved location instead, and the handler shows either outcome on the
 * view. bindDevice needs that location (or one chosen through onActivityResult), and destroy
 * unregisters and unbinds the service.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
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

import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConfigSuccessPresenter implements ConfigSuccessContract.Presenter {

    private final ConfigSuccessContract.View view;
    private final String bindType;
    private final DeviceTypeInfo deviceType;
    private final List<uSDKDevice> deviceList;
    private String qrResult;

    /**
     * Selects bindNbDevice in bindDevice; the four-argument constructor leaves it false.
     */
    private boolean isNbBind = false;

    public final static int REQUEST_CREATE_ROOM = 110;

    /**
     * Defaults come first, then the user's remaining rooms, then rooms created on this screen are
     * appended.
     */
    private final List<ClassInfo> roomList = new ArrayList<>();

    /**
     * Default room names added, each with an empty id, at the head of the room list by initData.
     */
    public final static String[] DEFAULT_ROOM_NAMES = {"客厅", "主卧", "次卧", "书房", "餐厅"};

    /**
     * Built with the view, so timeout and location messages reach the view on the main thread.
     */
    private ConfigSuccessHandler handler;

    private DeviceManager deviceManager;

    private DatabaseManager cityLookup;

    //位置信息更新
    private IRemoteGeoFence geoFenceService;
    /**
     * Null until the user picks a city or the GPS lookup finds a match; bindDevice refuses to run
     * while it is null.
     */
    private WeatherPointRecord location;

    public ConfigSuccessPresenter(String bindType, DeviceTypeInfo deviceTypeInfo,
                                  List<uSDKDevice> deviceList,
                                  ConfigSuccessContract.View view) {
        this(bindType, deviceTypeInfo, deviceList, view, false, null);
    }

    /**
     * Takes the device manager of the current user and the city database from the view's context,
     * so the view must already have a context here.
     */
    public ConfigSuccessPresenter(String bindType,
                                  DeviceTypeInfo deviceTypeInfo,
                                  List<uSDKDevice> deviceList,
                                  ConfigSuccessContract.View view, boolean isNbBind, String qrResult) {
        this.bindType = bindType;
        this.deviceType = deviceTypeInfo;
        this.deviceList = deviceList;
        this.view = view;
        this.isNbBind = isNbBind;
        this.qrResult = qrResult;
        this.handler = new ConfigSuccessHandler(view);

        this.deviceManager = UserManager.getInstance(this.view.context()).getUser().deviceManager;
        this.cityLookup = DatabaseManager.getInstance(this.view.context());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Releases the service connection that initData opened; a second call does nothing because
        // geoFenceService is then null.
        unbindGeoService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 65535, if either the city or district extra is empty, the previous
        // location is kept and passed to the view again, possibly null.
        if (requestCode == 65535
                && resultCode == Activity.RESULT_OK) {
            final String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {

                location = cityLookup.findCityByName(city, district);

            }
            view.onLocation(location);
        } else if (requestCode == REQUEST_CREATE_ROOM && resultCode == Activity.RESULT_OK) {
            // A new room gets an empty id and is appended, and its index, size minus one, is
            // passed so the view selects it.
            String roomName = data.getStringExtra("roomName");
            final ClassInfo classInfo = new ClassInfo("", roomName);
            roomList.add(classInfo);
            view.onRoomDataChanged(roomList, roomList.size() - 1);
        }
    }

    private void bindGeoService() {

        // Explicit action and package, with the user id and token as extras; BIND_AUTO_CREATE
        // starts the service if it is not running.
        Intent intent = new Intent("haier.goodair.GeoFenceService");
        intent.setPackage("com.talderel.www.uHomeHaierGoodAir");
        intent.putExtra("userId", AppPreferences.getInstance(view.context()).getUserId());
        intent.putExtra("token", AppPreferences.getInstance(view.context()).getToken());
        this.view.context().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    private void unbindGeoService() {
        // Unregisters the callback before unbinding, then clears both references.
        if (this.geoFenceService != null) {
            unRegisterLocation();
            this.view.context().unbindService(this.serviceConnection);
            this.serviceConnection = null;
            this.geoFenceService = null;
        }
    }

    private void unRegisterLocation() {
        if (this.geoFenceService != null) {
            try {
                this.geoFenceService.unRegisterLocation(view.getClass().getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            geoFenceService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            geoFenceService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(binder);
            if (geoFenceService != null) {
                try {
                    geoFenceService.registerLocation(view.context().getClass().getName(), remoteCallBack);
                    // If no result arrives within 5 seconds, this message, which carries no
                    // object, makes the view hide the progress dialog and show location null.
                    handler.sendEmptyMessageDelayed(ConfigSuccessHandler.MSG_LOCATION, 5000L);   //5秒后获取位置为空则自动显示未匹配城市
                } catch (RemoteException ex) {
                    view.stopProgressDialog();
                    ex.printStackTrace();
                }
            }
        }
    };

    private IRemoteCallBack remoteCallBack = new IRemoteCallBack.IRemoteCallBackStub() {
        @Override
        public void onResult(double latitude, double longitude, String city, String district, String address) throws
                RemoteException {
            // Unregisters at once, so only the first result is used.
            unRegisterLocation();
            LogUtil.logErrorDetail("BindingSuccessActivity", " lat=" + latitude + " lon=" + longitude + " city=" + city + " district=" + district
                    + " address=" + address);

            // As in BindDeviceSuccessFragment, the latitude goes to setLongitude and the longitude to
            // setLatitude; buildLocation reads them back in the same crossed order.
            ValueBuilder.getInstance().setLongitude(latitude);
            ValueBuilder.getInstance().setLatitude(longitude);
            // The city goes into the address slot and the district into the city slot;
            // buildLocation reads them back the same way, as city and district.
            ValueBuilder.getInstance().setAddress(city);
            ValueBuilder.getInstance().setCity(district);
            ValueBuilder.getInstance().setEnabled(true);
            location = buildLocation();
            Message mssage = handler.obtainMessage();
            mssage.what = ConfigSuccessHandler.MSG_LOCATION;
            mssage.obj = location;
            // Removing the pending fallback first stops a later null message from overwriting the
            // result just sent.
            handler.removeMessages(ConfigSuccessHandler.MSG_LOCATION);
            handler.sendMessage(mssage);
        }
    };


    @Override
    public void initData() {
        // Each removal below edits the list that getClassInfos returned.
        List<ClassInfo> listInfos = deviceManager.getClassInfos();

        for (String roomName : DEFAULT_ROOM_NAMES) {
            final ClassInfo classInfo = new ClassInfo("", roomName);
            roomList.add(classInfo);
            if (listInfos == null || listInfos.size() == 0) {
                continue;
            }
            // Walks backwards so that removing an element does not shift the next one to be
            // checked.
            for (int i = listInfos.size() - 1; i >= 0; i--) {
                ClassInfo cInfo = listInfos.get(i);
                // Drops "My Home", any room named like the current default and the virtual entry.
                // For example, rooms "My Home", "书房" and "阳台" leave only "阳台" to follow the five
                // defaults.
                if ("My Home".equals(cInfo.getName()) || roomName.equals(cInfo.getName()) || "virtual_class_info".equals(cInfo.getId())) {
                    listInfos.remove(cInfo);
                }
            }
        }
        // The initial selection is index 0, the first default room.
        if (listInfos != null) roomList.addAll(listInfos);
        view.onRoomDataChanged(roomList, 0);

        // Started only after the rooms are shown, so the location arrives after the list is on the
        // view.
        bindGeoService();
    }

    @Override
    public String getBindType() {
        return bindType;
    }

    @Override
    public DeviceTypeInfo getDeviceType() {
        return deviceType;
    }

    @Override
    public List<uSDKDevice> getDeviceList() {
        return deviceList;
    }

    @Override
    public List<ClassInfo> getRoomData() {
        return roomList;
    }

    @Override
    public void bindDevice(final ClassInfo classInfo) {
        // This check comes before the network check, so without a location the user sees the city
        // prompt first.
        if (location == null) {
            view.showToast("请选择设备所在城市");
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(view.context())) {
            view.showToast(view.context().getString(R.string.net_no));
            return;
        }

        view.showProgressDialog("");

        // For a GPS match, weatherCode holds the callback's longitude and remark its latitude, as
        // written by buildLocation.
        UpCloudDeviceLocation location_ = new UpCloudDeviceLocation(location.getWeatherCode(), location.getRemark(), location.getCityCode());
        String userId = AppPreferences.getInstance(view.context()).getUserId();
        if (isNbBind) {
            deviceManager.bindNbDevice(userId, classInfo, location_, uiCallback, qrResult);
        } else {

            // Falls back to type 3 when no device type was given; isNbBind passed below is always
            // false on this branch.
            int deviceType_ = deviceType != null ? deviceType.getType() : 3;

            deviceManager.bindDevicesWithOptions(userId, classInfo, location_, deviceList, uiCallback, isNbBind, deviceType_, qrResult);
        }



    }

    IUiCallback uiCallback = new IUiCallback<BaseBResult>() {
        @Override
        public void onSuccess(BaseBResult result) {
            handleBindResult(result);
        }

        @Override
        public void onFailure(BaseException e) {
            view.stopProgressDialog();
            if (view.context() != null) {
                String errorDesc = ManagerError.getErrorInfo(view.context(), e.getCode());
                view.bindFailed(e.getCode(), errorDesc);
            }
        }

        public void handleBindResult(BaseBResult result) {
            view.stopProgressDialog();
            // A null result or null code is handled as failure code "90008".
            String retCode = "90008";
            if (result != null && result.getRetCode() != null) {
                retCode = result.getRetCode();
            }
            // Only "00000" counts as success; any other code is turned into a message by
            // ManagerError.
            if ("00000".equals(retCode)) {
                //绑定成功
                view.bindSuccess();
                HomeMainActivity.scanEnabled = false;
            } else {
                if (view.context() != null) {
                    String errorDesc = ManagerError.getErrorInfo(view.context(), retCode);
                    view.bindFailed(retCode, errorDesc);
                }
            }
        }
    };

    /**
     * 位置信息回调
     */
    static class ConfigSuccessHandler extends Handler {

        public static final int MSG_LOCATION = 2;

        /**
         * Weak so that a delayed message cannot keep the view alive after it is gone.
         */
        private WeakReference<ConfigSuccessContract.View> viewRef;

        public ConfigSuccessHandler(ConfigSuccessContract.View view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<ConfigSuccessContract.View>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores msg.what: every message is handled as a location, whose object may be null.
            if (this.viewRef.get() != null) {
                final WeatherPointRecord location = (WeatherPointRecord) msg.obj;
                this.viewRef.get().stopProgressDialog();
                this.viewRef.get().onLocation(location);
            }
        }
    }

    //定位：天气位置
    private WeatherPointRecord buildLocation() {
        // Gives null if the service is gone, the ValueBuilder values are not enabled, or the
        // address or city is empty.
        if (this.geoFenceService == null) {
            return null;
        }

        final ValueBuilder vb = ValueBuilder.getInstance();


        if (!vb.isEnabled()
                || TextUtils.isEmpty(vb.getAddress())
                || TextUtils.isEmpty(vb.getCity())) {
            return null;
        }

        //截取“县/区”、“市”之前的部分再匹配城市
        String district = vb.getCity().split("县|区")[0];
        String city = vb.getAddress().split("市")[0];

        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            return null;
        }

        WeatherPointRecord fined = cityLookup.findCityByName(city.trim(), district.trim());
        //为gps地址保存经纬度
        if (fined != null) {
            // Stores the coordinates as strings on the found record; bindDevice sends them to the
            // cloud as remark and weather code.
            fined.setRemark(vb.getLongitude() + "");
            fined.setWeatherCode(vb.getLatitude() + "");
        }
        return fined;
    }



}
