/*
 * Edits a smart scene that fires when the user leaves or returns home. The scene arrives as the
 * activity's smart_scene extra, and its type selects LEAVE or RETURN. loadScene binds the geofence
 * service, builds one option row per device and fetches the home location. Rows are pre-checked
 * from the scene's saved device list. onActivityResult can replace the location. saveScene sends
 * the checked devices to the server and, on success, registers the matching fence with their MACs.
 * homeLocation, optItems and geoFenceService are shared across these steps, so the fence is set
 * only when a location exists and the service is bound.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.data.scene.OptItem;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.LeaveHomeSceneView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaveHomeScenePresenter implements Presenter {

    private Context context;
    private LeaveHomeSceneView view;
    private HomeLocationResult homeLocation;
    private SmartSceneItem sceneItem;//智能场景信息
    private SceneType sceneType = SceneType.RETURN;// 场景类型
    /**
     * Rows are kept in device-list order. saveScene maps checked list positions back to this list
     * by index.
     */
    private List<OptItem> optItems = new ArrayList<OptItem>();

    private DeviceManager deviceManager;

    private AirDeviceManager airBusinessManager;//设备服务对象

    // 位置
    private AppPreferences userInfo;

    public enum SceneType {
        LEAVE,
        RETURN
    }

    /**
     * The view's context must be an Activity started with a SmartSceneItem under smart_scene. The
     * scene type check below reads that item.
     */
    public LeaveHomeScenePresenter(LeaveHomeSceneView view) {
        this.view = view;
        context = view.getContext();
        deviceManager = UserManager.getInstance(context).getUser().deviceManager;
        airBusinessManager = UserManager.getInstance(context).getUser().airBusinessManager;
        userInfo = AppPreferences.getInstance(context);
        // 获取场景信息
        sceneItem = (SmartSceneItem) ((Activity) context).getIntent().getSerializableExtra("smart_scene");
        // 场景类型
        if ("2".equals(sceneItem.getSceneType())) {
            sceneType = SceneType.LEAVE;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        unbindGeoFenceService();
    }

    /**
     * Device rows and the home location load only when hasDevices is true. Otherwise the empty
     * layout is shown and homeLocation stays unset.
     */
    public void loadScene() {
        bindGeoFenceService();
        if (hasDevices()) {
            // 构造设备列表
            optItems = buildOptItems();
            view.onShowHasDeviceLayout(optItems);
            loadHomeLocation();
        } else {
            view.onShowNoneDeviceLayout();
        }
    }

    /**
     * Only request code 110 is handled. An OK result with data replaces homeLocation with whatever
     * the extra holds, but the view updates only when that location has an address.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    homeLocation = (HomeLocationResult) data.getSerializableExtra("home_location");
                    if (homeLocation != null && !TextUtils.isEmpty(homeLocation.getAddress())) {
                        view.onUpdateHomeLocation(homeLocation.getAddress());
                    }
                }
                break;
        }
    }

    public SceneType getSceneType() {
        return sceneType;
    }

    /**
     * Returns true only when getClassDevicesOf("V101010100") returns null and the class device
     * list is non-empty. Every other combination gives false.
     */
    public boolean hasDevices() {
        if (deviceManager.getClassDevicesOf("V101010100") == null
                && !deviceManager.getClassDevices().isEmpty()){
            return true;
        } else {
            return false;
        }
    }

    public void saveScene() {
        // Stops before any network call when no home location with an address is known.
        if (homeLocation == null || TextUtils.isEmpty(homeLocation.getAddress())) {
            view.showToast("请定位家庭位置");
            return;
        }

        view.showProgressDialog();

        JsonObject params = new JsonObject();
        params.addProperty("sceneId", sceneItem.getSceneId());
        params.addProperty("sceneName", sceneItem.getSceneName());
        params.addProperty("sceneDesc", sceneItem.getSceneDesc());
        params.addProperty("scaType", sceneItem.getSceneType());
        params.addProperty("userId", sceneItem.getUserId());
        params.addProperty("classId", sceneItem.getClassId());
        // The scene is always sent with state "0" and with the conditions already stored on the
        // scene.
        params.addProperty("state", "0");
        params.addProperty("conditions", sceneItem.getConditions());
        JsonArray devOptList = new JsonArray();
        // Checked positions include the list's header rows, so item i is read at i + begin. For
        // example, with one header, optItems index 0 is list position 1.
        final SparseBooleanArray array = view.getDevOptListView().getCheckedItemPositions();
        int begin = view.getDevOptListView().getHeaderViewsCount();

        // 用来构造注册设备围栏的字符串
        final StringBuilder macs = new StringBuilder();

        // Each checked row appends its MAC and a comma to macs. It also adds one devOpt entry with
        // an empty command and the current time.
        for (int i = 0; i < optItems.size(); i++) {
            if (array.get(i + begin)) {
                macs.append(optItems.get(i).getMac()).append(",");
                JsonObject devOpt = new JsonObject();
                devOpt.addProperty("mac", optItems.get(i).getMac());
                devOpt.addProperty("wifiType", optItems.get(i).getWifiType());
                devOpt.addProperty("command", "");//可为空
                devOpt.addProperty("createTime", DateUtil.getFormatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                devOptList.add(devOpt);
            }
        }

        params.add("devOptList", devOptList);

        airBusinessManager.editSceneState(context, params, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult data) {
                view.stopProgressDialog();

                // 注册围栏
                String receivers = "";
                // Drops the trailing comma, so "A,B," becomes "A,B". With no checked device,
                // receivers stays empty.
                if (macs.length() > 1) {
                    receivers = macs.substring(0, (macs.length() - 1));
                }
                // The fence is registered only after the server accepts the scene.
                // registerGeoFence returns early if the service is not bound yet.
                registerGeoFence(receivers);

                view.onSaveSmartSceneSuccess();
            }

            @Override
            public void onFailure(BaseException exception) {
                view.stopProgressDialog();
                String errorMsg = ManagerError.getErrorInfo(context, exception.getCode());
                view.onSaveSmartSceneFailure(errorMsg);
            }
        });
    }

    /**
     * RETURN registers the back fence and LEAVE the leave fence, each keyed by the scene id. The
     * matching note status is then reset to false. Remote errors are only logged.
     */
    private void registerGeoFence(String receivers) {
        if (geoFenceService == null) {
            return;
        }
        if (sceneType == SceneType.RETURN) {
            // 家庭位置注册
            try {
                // 注册围栏
                geoFenceService.registerGeoFenceBack(receivers, sceneItem.getSceneId());
                // 刷新围栏状态
                geoFenceService.setNoteBackStatus(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // 注册围栏
                geoFenceService.registerGeoFenceLeave(receivers, sceneItem.getSceneId());
                // 刷新围栏状态
                geoFenceService.setNoteLeaveStatus(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one row per device from getAllDevices, casting each device to AirDevice. A row is
     * checked when its MAC matches any entry in the scene's devOptList. A null device list yields
     * no rows, and a null option list leaves every row unchecked.
     */
    private List<OptItem> buildOptItems() {
        List<OptItem> result = new ArrayList<>();
        List<UpDevice> allDevices = deviceManager.getAllDevices();
        List<DevOptItem> options = sceneItem.getDevOptList();

        if (allDevices != null) {
            for (UpDevice it : allDevices) {
                OptItem item = new OptItem();
                item.setMac(it.getMac());
                item.setWifiType(it.getTypeId());
                item.setTitle(getTitle((AirDevice) it));
                item.setSubTitle(getSubTitle((AirDevice) it));

                if (options != null) {
                    for (DevOptItem opt : options) {
                        if (it.getMac().equals(opt.getMac())) {
                            item.setChecked(true);
                            break;
                        }
                    }
                }

                result.add(item);
            }
        }

        return result;
    }

    /**
     * A LEAVE scene shows one fixed subtitle for every device. A RETURN scene shows an action
     * summary chosen by device class, and any unlisted class gets an empty string.
     */
    private String getSubTitle(AirDevice device) {
        return (sceneType == SceneType.LEAVE
                ? "关机"
                : device instanceof AirConditioner
                ? "开机、智能、低风、26度"
                : device instanceof AmpDevice
                ? "开机、自动风、自动功能"
                : device instanceof AmcDevice
                ? "开机、智能、自动（湿度）、自动风"
                : device instanceof DapDevice
                ? "开机、送风、低风" : device instanceof ApDevice
                ? "开机、智能、中风" : "");
    }

    /**
     * Prefixes the device's class name with a label for its device class. The instanceof checks
     * run in order, and an unlisted class gets an empty title.
     */
    private String getTitle(AirDevice device) {
        return (device instanceof AirConditioner
                ? "空调-" + device.getClassInfo().getName()
                : device instanceof AmpDevice
                ? "净化魔方-" + device.getClassInfo().getName()
                : device instanceof AmcDevice
                ? "空气魔方-" + device.getClassInfo().getName()
                : device instanceof DapDevice
                ? "桌面净化器-" + device.getClassInfo().getName()
                : device instanceof ApDevice
                ? "净化器-" + device.getClassInfo().getName() : "");
    }

    /**
     * Null until onServiceConnected runs. Because binding is asynchronous, it can still be null
     * right after loadScene.
     */
    private IRemoteGeoFence geoFenceService = null;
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
     * Runs once, because the connection is nulled after unbinding and a repeated destroy skips the
     * call.
     */
    private void unbindGeoFenceService() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            geoFenceService = null;
        }
    }

    /**
     * Fetches the saved home location for the scene's user. On success it also replaces the cached
     * location in preferences. A failure only closes the dialog, so homeLocation stays as it was
     * and saveScene may ask for a location.
     */
    private void loadHomeLocation() {
        view.showProgressDialog();

        airBusinessManager.getHomeLocation(context, sceneItem.getUserId(), new IUiCallback<HomeLocationResult>() {
            @Override
            public void onSuccess(HomeLocationResult data) {
                view.stopProgressDialog();
                homeLocation = data;
                // 更新缓存
                userInfo.setFamilyLocation(data);
                if (!TextUtils.isEmpty(data.getAddress())) {
                    view.onUpdateHomeLocation(data.getAddress());
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                view.stopProgressDialog();
            }
        });
    }
}
