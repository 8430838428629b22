/*
 * Keeps the signed-in family's air devices in memory, grouped first by a city key and then by
 * room, and runs network configuration of new devices. loadDevices starts the device SDK when
 * needed, fetches the city device list from the cloud, builds device objects through the factory,
 * and registers the non-"NB-" ones with the gateway; only in the gateway callback is classDevices
 * filled and the caller told. computeRoomAreas turns that map into per-room readings in
 * roomAreaMap. Configuration runs by smart-link or soft-AP, and both start a one-second countdown
 * whose ticks report progress, look for new devices at five and stop at zero; SDK listener events
 * can end soft-AP earlier. When no real device exists, a virtual demo room under the key
 * "V101010100" replaces the map, and the lookup methods switch to it.
 */
package com.talderel.www.uHomeHaierGoodAir.manager2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cicue.toast.ToastUtils;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceBaseboardVersion;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceSmartLinkVersion;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceStatus;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceType;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceVersion;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.CityDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassNameResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceBindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInfoUpdateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceUnbindResult;
import com.talderel.www.uHomeHaierGoodAir.callback.CheckSoftApCallback;
import com.talderel.www.uHomeHaierGoodAir.callback.ConfigCallback;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceFactory;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmpAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.USdkCallBack;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.UsdkHelper;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CommonAppApi;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.JpushApi;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.WifiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State here is touched from SDK callbacks, the countdown timer thread and runnables posted to the
 * main looper. The configuration start and stop methods are synchronized on this instance, but the
 * device maps are read and written without locking.
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";

    /**
     * The three connection states returned by getConnectState: bound once a supported device was
     * loaded, binding when cloud devices exist but none of them is supported, idle otherwise.
     */
    public static final int STATE_BOUND = 0x10;
    public static final int STATE_BINDING = 0x11;
    public static final int STATE_IDLE = 0x12;

    private WifiHelper cache;

    /**
     * Static, so every DeviceManager instance shares the same cloud service and account API
     * objects.
     */
    private static CloudApiService deviceProvider = new CloudApiService();
    private static CommonAppApi accountProvider = new CommonAppApi();
    /**
     * Creates and destroys the concrete device objects for cloud records; clearDevices and
     * removeDeviceByMac hand devices back to it for destruction.
     */
    private AirDeviceFactory deviceFactory;
    /**
     * Used by findDeviceByMac outside virtual mode to look up real devices by mac.
     */
    private UpDeviceCenter deviceCenter;
    /**
     * The SDK's device manager singleton; it supplies the local device list, gateway connection,
     * smart-link and soft-AP configuration.
     */
    private uSDKDeviceManager sdkDeviceManager;
    private UpSdkProtocol sdkProtocol;
    private Context context;

    private Handler handler;
    /**
     * Replaced by each startSmartLinkConfig or startSoftApConfig call and never cleared by
     * stopConfig, so a late listener event can still reach the most recent callback.
     */
    private ConfigCallback configCallback; //手动配网监听器

    private List<CacheDevice> cacheDevices; //smartLink配置前设备列表缓存
    /**
     * When the virtual demo map is in place it holds the single key "V101010100", and
     * findDeviceByMac, findClassInfoByMac, getAllDevices and getAllDevicesUnfiltered switch
     * behaviour on whether that key is present.
     */
    private LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> classDevices; //以城市为key存放各房间的设备列表

    /**
     * Filled by computeRoomAreas with the same city keys as classDevices; cleared whenever the
     * virtual devices replace the real ones, so it must be recomputed after a load.
     */
    private Map<String, Map<ClassInfo, RoomAreaData>> roomAreaMap;

    /**
     * Both timer fields are cancelled and nulled by stopConfigAndNotify and replaced by
     * startCountdown; a non-null timerTask means a countdown is running.
     */
    private Timer configTimer;
    private TimerTask timerTask;

    private boolean configuring = false; //是否处于手动配网的状态
    private boolean softApMode = false; //是否处于softap配网过程
    private int attemptCount = 0;
    /**
     * Decremented once per timer tick; its value is sent to the callback as progress, it triggers
     * a final device search at 5 and ends configuration at 0.
     */
    private int countdown = 60; //倒计时总时长
    /**
     * Set only after the SDK accepts a soft-AP configuration; checkConfigResult matches device ids
     * against it by case-insensitive containment, findNewlyAddedDevice by exact equality. Reset to
     * empty on every stop.
     */
    private String softApMac = "";
    /**
     * Set during the first pass of applyCityDeviceList when a loaded device is neither DapDevice
     * nor ApDevice; getConnectState uses it to report binding.
     */
    private boolean hasCloudDevices = false;
    /**
     * Set when any loaded device passes DeviceTypeHelper.isMajorCityDevice; both flags are reset
     * at the start of each device list response.
     */
    private boolean hasSpecialDevice = false;
    /**
     * Starts idle; applyCityDeviceList resets it to idle before scanning and raises it to bound
     * for supported devices.
     */
    private int connectState = STATE_IDLE;
    private int configStep = 0;
    /**
     * Maps each loaded device's cloud mac to its room, rebuilt on every load in the gateway
     * callback; findClassInfoByMac reads it outside virtual mode.
     */
    private LinkedHashMap<String, ClassInfo> classInfoByMac;

    /**
     * uplusIds of the device type being configured; findNewlyAddedDevice only counts SDK devices
     * whose uplusId is in this list, so an empty list means the final search never finds anything.
     */
    private List<String> typeIds;
    /**
     * Stays 0 unless a soft-AP scan saw the home network; notifyConfigFailureLowPower turns any
     * failure into a low-power result while it is below 20.
     */
    private int apPower = 0; //softap配网过程中记录家庭WiFi信号强度

    /**
     * Grabs the SDK and device-center singletons, creates the empty maps, and registers the SDK
     * device manager listener. The handler is bound to the main looper so results posted from SDK
     * threads and the countdown timer reach the callback on the main thread.
     */
    public DeviceManager(Context context) {
        this.context = context;
        sdkProtocol = UpUSdkProtocol.getInstance(context);
        deviceCenter = UpDeviceCenter.getInstance();
        sdkDeviceManager = uSDKDeviceManager.getSingleInstance();
        deviceFactory = new AirDeviceFactory();
        handler = new MainHandler(Looper.getMainLooper());
        cacheDevices = new ArrayList<>();
        classDevices = new LinkedHashMap<>();
        typeIds = new ArrayList<>();
        roomAreaMap = new HashMap<>();
        cache = new WifiHelper(context);
        classInfoByMac = new LinkedHashMap<>();
        // Bind, unbind and device-add events are all routed to checkConfigResult, which does
        // nothing unless a configuration is running; removal and cloud connection changes are only
        // logged.
        sdkDeviceManager.setDeviceManagerListener(new IuSDKDeviceManagerListener() {

            @Override
            public void onDeviceBind(String deviceId) {

                LogUtil.logInfo("bind_softap","onDeviceBind是否调用"+configuring);
                checkConfigResult();
            }

            @Override
            public void onDeviceUnBind(String deviceId) {
                LogUtil.logInfo(TAG, "onDeviceUnBind");
                checkConfigResult();
            }

            @Override
            public void onDevicesAdd(List<uSDKDevice> devicesList) {

                LogUtil.logInfo("bind_softap","onDevicesAdd是否调用"+configuring);
                checkConfigResult();
            }

            @Override
            public void onDevicesRemove(List<uSDKDevice> devicesList) {
                // Removed devices are logged one by one; nothing is taken out of classDevices
                // here.
                LogUtil.logErrorDetail(TAG, "onDevicesRemove" + devicesList);
                if (devicesList != null && devicesList.size() > 0) {
                    for (uSDKDevice device : devicesList) {
                        if (device != null) {
                            LogUtil.logErrorDetail(TAG, "onDevicesRemove_uSDKDevice:" + device.toString());
                        }
                    }
                }
            }

            @Override
            public void onCloudConnectionStateChange(uSDKCloudConnectionState usdkCloudState) {
                LogUtil.logErrorDetail(TAG, "远程服务器连接状态 ＝" + usdkCloudState.toString());

                // Connection to the remote server is only reported to the console; no device state
                // is refreshed here.
                if (usdkCloudState == uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED) {
                    System.out.println("uSDK3XDemo connect to Remote Server");

                }
            }

        });
    }

    /**
     * Finishes a soft-AP configuration as soon as the SDK lists the configured device. It only
     * acts while configuring, and only in soft-AP mode with a known softApMac, so smart-link runs
     * never complete here. A device matches when its id contains softApMac ignoring case, e.g. id
     * "0007a8f1c2d3" against softApMac "0007A8F1C2D3".
     */
    private void checkConfigResult() {
        // Listener events arrive for any bind or add, so outside a configuration run they must be
        // ignored.
        if (configuring) {
            List<uSDKDevice> devicesList = sdkDeviceManager.getDeviceList(); //get current device array
            List<uSDKDevice> result = new ArrayList<uSDKDevice>();
            //当前设备列表有值时
            if (devicesList.size() > 0) {
                for (uSDKDevice device : devicesList) {
                    if (softApMode && !TextUtils.isEmpty(softApMac)) {
                        LogUtil.logErrorDetail(TAG,"包含mac="+device.getDeviceId());
                        if(device.getDeviceId().toUpperCase().contains(softApMac.toUpperCase())){
                            result.add(device);
                        }
                    }
                }
                // stopConfig runs before the callback so the countdown cannot fire a timeout
                // afterwards; since softApMode is still true, it does not ask the SDK to stop
                // smart-link. The callback is called on the listener's thread, not posted to the
                // handler.
                if (configCallback != null && result.size() > 0) {
                    LogUtil.logInfo(TAG, "softap绑定成功，设备mac："+softApMac );
                    stopConfig(true);
                    configCallback.onSuccess(result);
                } else {
                    // With no match the configuration keeps running; the countdown's final search
                    // or timeout decides the outcome.
                    LogUtil.logErrorMessage(TAG, "config fail! result is " + result);
                }
            }
        }
    }

    /**
     * Computes the state lazily: an idle state is upgraded to binding when cloud devices were
     * loaded but none made the state bound. For example, a family with only unsupported devices
     * reads STATE_BINDING, and the upgrade is written back into connectState.
     */
    public int getConnectState() {
        if (hasCloudDevices && connectState != STATE_BOUND) {
            connectState = STATE_BINDING;
        }
        return connectState;
    }

    public boolean isSpecialDevice() {
        return hasSpecialDevice;
    }

    /**
     * @功能描述 : 清除本地所有缓存的设备
     */
    public void clearDevices() {
        // Virtual demo devices are skipped when destroying, since they do not come from the
        // factory, but the map clear below still drops them.
        List<UpDevice> devices = getAllDevices();
        for (UpDevice device : devices) {
            if (device instanceof VirtualAirDevice) {
                continue;
            }
            deviceFactory.destoryDevice(device);
        }
        classDevices.clear();
    }

    /**
     * @功能描述 : 加载设备
     */
    public void loadDevices(final String familyId, final IUiCallbackTwo<List<UpDevice>, List<SceneData>, String> callback) {

        // Requests the list right away when the SDK is up; otherwise it starts the SDK first and
        // turns on keeping local devices online. If the start fails only a toast is shown and the
        // callback gets no answer.
        if (UsdkHelper.sdkStarted) {
            requestDeviceList(familyId, callback);
        } else {
            UsdkHelper.init(context, new USdkCallBack() {
                @Override
                public void onResult(uSDKErrorConst errorCode) {
                    if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                        uSDKDeviceManager.getSingleInstance().setKeepLocalOnline(true);
                        requestDeviceList(familyId, callback);
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.sdk_start_failed));
                    }
                }
            });
        }
    }

    /**
     * Asks the cloud for the family's devices grouped by city and room. Both flags are reset first
     * so they describe only this response. A "00000" code with cities goes to applyCityDeviceList;
     * "00000" with no cities switches to the virtual demo and reports an empty success; any other
     * code is a failure.
     */
    private void requestDeviceList(final String familyId, final IUiCallbackTwo<List<UpDevice>, List<SceneData>, String> callback) {
        deviceProvider.getCityDeviceList(context, familyId, null, null, null, null, new IUiCallback<DeviceListResult>() {
            @Override
            public void onSuccess(DeviceListResult response) {
                hasCloudDevices = false;
                hasSpecialDevice = false;
                // A null response is turned into a failure with code "0".
                if (response == null) {
                    if (callback != null) {
                        final BaseException exception = new BaseException("请求失败", "0");
                        callback.onFailure(exception);
                    }
                } else if ("00000".equals(response.getRetCode())) {
                    //存在并返回设备信息,进行写入
                    if (response.getCityDeviceList() != null && response.getCityDeviceList().size() > 0) {
                        // Success is reported later, inside applyCityDeviceList, once the gateway
                        // has answered.
                        applyCityDeviceList(response.getCityDeviceList(), callback, response.getSceneDataList(), response.getUnSignMac());
                    } else {
                        // An empty family is still a success: the maps are replaced by the virtual
                        // demo room, but the caller receives an empty real-device list.
                        classDevices.clear();
                        roomAreaMap.clear();
                        classDevices.putAll(buildVirtualDevices());
                        if (callback != null) {
                            callback.onSuccess(new ArrayList<UpDevice>(), response.getSceneDataList(), response.getUnSignMac());
                        }
                    }
                } else {
                    // Code "21024" also switches the maps to the virtual demo, but unlike the
                    // empty case the caller still gets a failure with that code.
                    if ("21024".equals(response.getRetCode())) {
                        classDevices.clear();
                        roomAreaMap.clear();
                        classDevices.putAll(buildVirtualDevices());
                    }
                    if (callback != null) {
                        final BaseException exception = new BaseException(response.getRetInfo(), response.getRetCode());
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                hasCloudDevices = false;
                hasSpecialDevice = false;
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    public void connectAllDevices(IuSDKCallback callback) {
        connectFilteredDevices(null, callback);
    }

    /**
     * Builds the list of devices to register with the gateway: devices whose attribute model
     * starts with "NB-" are left out, while devices with no attribute or no model are kept. For
     * example, models "NB-AC01" and "KFR-35" give only the second device. A null list does nothing
     * at all, including no callback.
     */
    private void connectFilteredDevices(List<UpDevice> devices, IuSDKCallback callback) {
        List<UpDevice> channelDevices = new ArrayList<>();
        if (devices != null) {
            for (UpDevice device : devices) {
                UpCloudDevice cloudDevice = device.getCloudDevice();
                UpCloudDeviceAttribute attribute = cloudDevice.getAttribute();
                if(attribute != null&& attribute.getModel() != null){
                    if (!attribute.getModel().startsWith("NB-")) {
                        channelDevices.add(device);
                    }
                    continue;
                }else {
                    channelDevices.add(device);
                }
            }
            // The gateway host and port are fixed here; an empty filtered list still goes through,
            // and connectGateway then reports success without contacting the gateway.
            connectGateway("gateway.example", 56811, channelDevices, callback);
        }
    }

    /**
     * @功能描述 : 连接网关用于设备状态同步
     */
    private void connectGateway(String interpreterAddress, final int port, List<UpDevice> devices, final IuSDKCallback callback) {
        // Reduces each device to the mac, type id and online flag the SDK gateway call needs, then
        // logs in with the stored user token. When there is nothing to register, the callback gets
        // RET_USDK_OK at once, so applyCityDeviceList still fills its maps.
        List<UpCloudDevice> cloudDevices = new ArrayList<>();
        if (devices != null) {
            for (UpDevice device : devices) {
                cloudDevices.add(device.getCloudDevice());
            }
        }
        final String token = AppPreferences.getInstance(context).getToken();
        final String serverUrl = interpreterAddress;
        final List<uSDKDeviceInfo> deviceList = new ArrayList<uSDKDeviceInfo>();
        for (UpCloudDevice device : cloudDevices) {
            String mac = device.getMac();
            String productType = device.getType().getTypeId();
            boolean online = device.getStatus().isOnline();
            uSDKDeviceInfo deviceInfo = new uSDKDeviceInfo(mac, productType, online);
            deviceList.add(deviceInfo);
        }
        if (deviceList.size() != 0) {
            // The caller's callback receives the SDK's result unchanged; applyCityDeviceList
            // ignores the code and fills the maps either way.
            sdkDeviceManager.connectToGateway(token, serverUrl, port, deviceList, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst retCode) {
                    LogUtil.logError(TAG, token + " " + serverUrl + " " + port + " " + deviceList.toString());
                    LogUtil.logError(TAG, "大循环登录结果：" + retCode);
                    if (callback != null) {
                        callback.onCallback(retCode);
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.onCallback(uSDKErrorConst.RET_USDK_OK);
            }
        }
    }

    /**
     * @功能描述 : 断开网关连接
     */
    public void disconnectGateway() {
        // The disconnect result is ignored; release calls this after clearing the devices.
        sdkDeviceManager.disconnectToGateway(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst retCode) {
            }
        });
    }

    /**
     * "getAllProperty" is sent as an operation with no arguments and a wait of 15 passed to the
     * SDK; any other name is written as an attribute with an empty value. Results are only
     * printed.
     */
    private static void sendDeviceCommand(uSDKDevice device, String attrName) {
        if ("getAllProperty".equals(attrName)) {
            List<uSDKArgument> attributeNames = new ArrayList<uSDKArgument>();
            int wait = 15;
            device.execOperation(attrName, attributeNames, wait, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst retCode) {
                    if (retCode != uSDKErrorConst.RET_USDK_OK) {
                        System.err.println(retCode);
                    }
                }
            });
        } else {
            device.writeAttribute(attrName, "", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst retCode) {
                    System.out.println(retCode);
                }
            });
        }
    }

    /**
     * Returns null when the device has no attribute map or no entry under that name; otherwise the
     * map's own attribute object.
     */
    public static uSDKDeviceAttribute getDeviceAttribute(String attrName, uSDKDevice device) {

        uSDKDeviceAttribute deviceAttr = null;
        HashMap<String, uSDKDeviceAttribute> attrMap = device.getAttributeMap();
        if (attrMap != null) {
            uSDKDeviceAttribute attr = attrMap.get(attrName);
            if (attr != null) {
                deviceAttr = attr;
            }
        }
        return deviceAttr;
    }

    /**
     * @功能描述 : 构建虚拟设备
     */
    private LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> buildVirtualDevices() {
        // Builds the demo home: one room holding a virtual air conditioner at 26 in PMV mode, an
        // AMP unit in smart mode, an AMC unit in smart mode with automatic wind, and an AMC-MB
        // unit at wind one. The ClassInfo is shared by all four devices and is the room's map key.
        ClassInfo info = new ClassInfo("virtual_class_info", "虚拟体验房间");

        List<UpDevice> devices = new ArrayList<>();
        VirtualAcDevice acDevice = new VirtualAcDevice(null, null, null);
        acDevice.setClassInfo(info);
        acDevice.setTargetTemp(26);
        acDevice.setMode(AcMode.PMV);
        devices.add(acDevice);

        VirtualAmpAirDevice apDevice = new VirtualAmpAirDevice(null, null, null);
        apDevice.setClassInfo(info);
        apDevice.setMode(AmpMode.SMART);
        devices.add(apDevice);

        VirtualAmcDevice amcDevice = new VirtualAmcDevice(null, null, null);
        amcDevice.setClassInfo(info);
        amcDevice.setMode(AmcMode.SMART);
        amcDevice.setWind(AmcWind.AUTOMATIC);
        devices.add(amcDevice);

        VirtualAmcMbDevice amcmbDevice = new VirtualAmcMbDevice(null, null, null);
        amcmbDevice.setClassInfo(info);
        amcmbDevice.setTargetWind(AmcMBWind.WIND_ONE);
        devices.add(amcmbDevice);

        LinkedHashMap<ClassInfo, List<UpDevice>> classInfoListLinkedHashMap = new LinkedHashMap<>();
        classInfoListLinkedHashMap.put(info, devices);

        LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> devicesMap = new LinkedHashMap<>();
        // The key of the demo city; the device lookups and computeRoomAreas detect virtual mode by
        // this exact key.
        devicesMap.put("V101010100", classInfoListLinkedHashMap);
        // Sets an app-wide flag; applyCityDeviceList clears it again when real cities arrive.
        AirDeviceApplication.isVirtualDevice = true;
        return devicesMap;
    }


    /**
     * Works in two passes over the same response. The first builds throwaway devices through
     * createTempDevice to set the state flags and collect the devices to register with the
     * gateway; the second, run in the gateway callback, builds the kept devices through
     * createDevice and fills classDevices and classInfoByMac. Until that callback runs,
     * classDevices stays empty because it is cleared at the start.
     */
    private void applyCityDeviceList(final List<CityDeviceInfo> cityDevices,
                                     final IUiCallbackTwo<List<UpDevice>, List<SceneData>, String> callback, final List<SceneData> sceneData, final String unSign) {
        classDevices.clear();
        classInfoByMac.clear();
        connectState = STATE_IDLE;
        // requestDeviceList only calls this with a non-empty list; in this branch the virtual demo
        // is installed and no callback is made.
        if (cityDevices == null || cityDevices.size() == 0) {
            connectState = STATE_IDLE;
            classDevices.putAll(buildVirtualDevices());
        } else {
            AirDeviceApplication.isVirtualDevice = false;
            List<UpDevice> devices = new ArrayList<>();
            for (CityDeviceInfo cityDeviceInfo : cityDevices) {
                List<ClassDeviceInfo> classDeviceInfos = cityDeviceInfo.getClassDeviceList();
                // A city without a room list ends the scan of the remaining cities, so their
                // devices are neither counted nor registered.
                if (classDeviceInfos == null) {
                    break;
                }
                for (ClassDeviceInfo classDeviceInfo : classDeviceInfos) {
                    ClassInfo classInfo = new ClassInfo(classDeviceInfo.getId(), classDeviceInfo.getName());
                    classInfo.setClassType(classDeviceInfo.getClassType());
                    List<UpDevice> devicesList = new ArrayList<>();

                    for (UpCloudDevice device : classDeviceInfo.getDeviceList()) {
                        // Records without a version get an all-empty version so later code reading
                        // it finds an object rather than null; the same record objects are reused
                        // in the second pass.
                        if (device.getVersion() == null) {
                            UpCloudDeviceSmartLinkVersion versionS = new UpCloudDeviceSmartLinkVersion("", "", "", "");
                            UpCloudDeviceVersion version = new UpCloudDeviceVersion(versionS, "");
                            device.setVersion(version);
                        }

                        UpDevice upDevice = createTempDevice(device, classInfo); //工厂方法
                        // DapDevice and ApDevice instances are dropped from both passes;
                        // everything else counts as a cloud device.
                        if (upDevice != null && !(upDevice instanceof DapDevice) && !(upDevice instanceof ApDevice)) {
                            hasCloudDevices = true;
                            // A single supported device is enough to make the state bound,
                            // whatever order the devices come in.
                            if (DeviceTypeHelper.getInstance().isSupportedDevice(upDevice)) {
                                connectState = STATE_BOUND;
                            }
                            if (DeviceTypeHelper.getInstance().isMajorCityDevice(upDevice)) {
                                hasSpecialDevice = true;
                            }
                            devicesList.add(upDevice);

                        }
                    }

                    devices.addAll(devicesList);


                }

            }
            // When every record was dropped or failed to build, the state drops back to idle even
            // though the loop may have set flags.
            if (devices.size() == 0) {
                connectState = STATE_IDLE;
            }

            LogUtil.logError(TAG, "大循环注册设备个数" + devices.size());
            // The gateway result code is not checked; the maps are filled whether the gateway
            // login succeeded or failed.
            connectFilteredDevices(devices, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst retCode) {
                    for (CityDeviceInfo cityDeviceInfo : cityDevices) {
                        LinkedHashMap<ClassInfo, List<UpDevice>> deviceListMap = new LinkedHashMap<>();
                        // The city entry is added before its rooms are read, so a city with a null
                        // room list still ends up with an empty room map.
                        classDevices.put(cityDeviceInfo.getCityId(), deviceListMap);
                        List<ClassDeviceInfo> classDeviceInfos = cityDeviceInfo.getClassDeviceList();
                        if (classDeviceInfos == null) {
                            break;
                        }
                        for (ClassDeviceInfo classDeviceInfo : classDeviceInfos) {
                            ClassInfo classInfo = new ClassInfo(classDeviceInfo.getId(), classDeviceInfo.getName());
                            classInfo.setClassType(classDeviceInfo.getClassType());

                            List<UpDevice> devicesList = new ArrayList<>();
                            // The room is keyed before any device is added, so rooms without
                            // devices still appear in classDevices and in getClassInfos.
                            deviceListMap.put(classInfo, devicesList);

                            for (UpCloudDevice device : classDeviceInfo.getDeviceList()) {
                                if (device.getVersion() == null) {
                                    UpCloudDeviceSmartLinkVersion versionS = new UpCloudDeviceSmartLinkVersion("", "", "", "");
                                    UpCloudDeviceVersion version = new UpCloudDeviceVersion(versionS, "");
                                    device.setVersion(version);
                                }

                                UpDevice upDevice = null;
                                upDevice = createDevice(device, classInfo); //工厂方法
                                // createDevice leaves the room unset for "NB-" models, so an
                                // NbAirConditioner gets its room here instead.
                                if (upDevice instanceof NbAirConditioner) {
                                    ((NbAirConditioner) upDevice).setClassInfo(classInfo);
                                }

                                if (upDevice != null && !(upDevice instanceof DapDevice) && !(upDevice instanceof ApDevice)) {
                                    devicesList.add(upDevice);
                                    // Keyed by the cloud record's mac; a mac seen in two rooms
                                    // keeps the later room.
                                    classInfoByMac.put(device.getMac(), classInfo);

                                }

                            }

                        }
                    }
                    // If the second pass kept nothing, the virtual demo replaces the empty maps
                    // and the caller gets an empty list; otherwise it gets the flattened list from
                    // getAllDevices.
                    List<UpDevice> allDevices = getAllDevices();
                    if (allDevices.size() == 0) {
                        classDevices.clear();
                        roomAreaMap.clear();
                        classDevices.putAll(buildVirtualDevices());
                        if (callback != null) {
                            callback.onSuccess(new ArrayList<UpDevice>(), sceneData, unSign);
                        }
                    } else if (callback != null) {
                        callback.onSuccess(allDevices, sceneData, unSign);
                    }
                }
            });
        }
    }

    /**
     * Builds the kept device from the record's type id and assigns its room, except for models
     * starting with "NB-". Any non-null result is cast to AirDevice, so the factory must return
     * AirDevice subclasses here or this throws ClassCastException.
     */
    private UpDevice createDevice(UpCloudDevice device, ClassInfo classInfo) {
        UpDevice upDevice = deviceFactory.createDevice(context, sdkProtocol, device, device.getType().getTypeId());
        if (upDevice != null) {
            AirDevice airDevice = (AirDevice) upDevice;
            if(device.getAttribute() != null&& device.getAttribute().getModel() != null){
                if (!device.getAttribute().getModel().startsWith("NB-")) {
                    airDevice.setClassInfo(classInfo);
                }
            }else {
                airDevice.setClassInfo(classInfo);
            }
            upDevice = airDevice;
        }
        return upDevice;
    }

    /**
     * Same room handling as createDevice, but through the factory's temporary creation method;
     * applyCityDeviceList uses these only to count and register devices.
     */
    private UpDevice createTempDevice(UpCloudDevice device, ClassInfo classInfo) {
        UpDevice upDevice = deviceFactory.createDeviceFortmp(context, sdkProtocol, device, device.getType().getTypeId());
        if (upDevice != null) {
            AirDevice airDevice = (AirDevice) upDevice;
            if(device.getAttribute() != null&& device.getAttribute().getModel() != null){
                if (!device.getAttribute().getModel().startsWith("NB-")) {
                    airDevice.setClassInfo(classInfo);
                }
            }else {
                airDevice.setClassInfo(classInfo);
            }
            upDevice = airDevice;
        }
        return upDevice;
    }

    /**
     * @功能描述 : 计算各房间区域概况信息
     */
    public void computeRoomAreas() {
        // Derives each room's summary from its devices. Integer.MAX_VALUE means no reading, and
        // most readings also ignore 0. Within a room, each kind of device contributes only its
        // first online instance, but kinds run in list order and overwrite one another. For
        // example, an air conditioner reporting 24 degrees and humidity 0 followed by a FAM
        // reporting temperature MAX_VALUE and humidity 45 gives 24 degrees and 45 percent.
        for (Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>> entry : classDevices.entrySet()) {
            String key = entry.getKey();
            LinkedHashMap<ClassInfo, List<UpDevice>> classDeviceList = entry.getValue();
            Map<ClassInfo, RoomAreaData> tempClassList = new HashMap<>();

            for (Map.Entry<ClassInfo, List<UpDevice>> item : classDeviceList.entrySet()) {
                // Sentinel start values; co2ForThemisto is a float holding (float)
                // Integer.MAX_VALUE, i.e. 2.14748365E9, which equals the 2.1474836E09F literal
                // compared against below.
                int humidity = Integer.MAX_VALUE;
                AirQuality airQuality = AirQuality.NONE;
                float co2ForThemisto = Integer.MAX_VALUE;
                int co2Value = Integer.MAX_VALUE;

                // 虚拟体验房间使用固定数据
                if (key.equals("V101010100")) {
                    RoomAreaData roomAreaData = new RoomAreaData(18, 50, "30", 0.3f, 0.3f, AirQuality.LEVEL1, Integer.MAX_VALUE);
                    tempClassList.put(item.getKey(), roomAreaData);
                    roomAreaMap.put(key, tempClassList);
                    return;
                }

                // One flag per device kind, so a second device of the same kind in the room is
                // ignored.
                Boolean isFirstAdDevice = true;
                Boolean isFirstFamDevice = true;
                Boolean isFirstAdhDevice = true;
                Boolean isFirstAmcMbDevice = true;
                Boolean isFirstAmpDevice = true;
                Boolean isFirstAmcDevice = true;
                Boolean isFirstAcDevice = true;
                Boolean isFirstNbDevice = true;

                // Iterates over a copy, so the room's live list can change during the loop without
                // affecting it.
                List<UpDevice> itemValues = new ArrayList<>((Collection) item.getValue());
                // PM2.5 is kept as text; "2147483647" marks no reading, and RoomAreaData receives
                // it in that form.
                String pm25 = Integer.MAX_VALUE + "";
                int indoorTemperature = Integer.MAX_VALUE;
                for (UpDevice device : itemValues) {
                    // Offline devices contribute nothing, except NB air conditioners, which are
                    // read whatever their status.
                    if (!(device instanceof NbAirConditioner) && device.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                        continue;
                    }
                    //AD
                    if (isFirstAdDevice && device instanceof AdDevice) {
                        // The AD device's PM value is copied without any sentinel or zero check.
                        pm25 = ((AdDevice) device).getPm() + "";
                        isFirstAdDevice = false;
                    }
                    //FAM
                    if (isFirstFamDevice && device instanceof FamDevice) {
                        // FAM temperature is cast to int and may be 0; humidity, PM2.5 and CO2 are
                        // taken only when neither MAX_VALUE nor 0.
                        if ((int) ((FamDevice) device).getIndoorTemperature() != Integer.MAX_VALUE) {
                            indoorTemperature = (int) ((FamDevice) device).getIndoorTemperature();
                        }
                        if (((FamDevice) device).getIndoorHumidity() != Integer.MAX_VALUE && ((FamDevice) device).getIndoorHumidity() != 0) {
                            humidity = ((FamDevice) device).getIndoorHumidity();
                        }
                        if (((FamDevice) device).getIndoorPm2p5Value() != Integer.MAX_VALUE && ((FamDevice) device).getIndoorPm2p5Value() != 0) {
                            pm25 = ((FamDevice) device).getIndoorPm2p5Value() + "";
                        }
                        if (((FamDevice) device).getCo2Value() != Integer.MAX_VALUE && ((FamDevice) device).getCo2Value() != 0) {
                            co2Value = ((FamDevice) device).getCo2Value();
                        }

                        isFirstFamDevice = false;
                    }
                    //ADH
                    if (isFirstAdhDevice && device instanceof AdhDevice) {
                        if ((int) ((AdhDevice) device).getIndoorTemperature() != Integer.MAX_VALUE) {
                            indoorTemperature = (int) ((AdhDevice) device).getIndoorTemperature();
                        }
                        if (((AdhDevice) device).getIndoorHumidity() != Integer.MAX_VALUE && ((AdhDevice) device).getIndoorHumidity() != 0) {
                            humidity = ((AdhDevice) device).getIndoorHumidity();
                        }
                        if (((AdhDevice) device).getIndoorPm25() != Integer.MAX_VALUE && ((AdhDevice) device).getIndoorPm25() != 0) {
                            pm25 = ((AdhDevice) device).getIndoorPm25() + "";
                        }
                        isFirstAdhDevice = false;
                    }
                    //AMCMB
                    if (isFirstAmcMbDevice && device instanceof AmcMBDevice) {
                        // Unlike the other kinds, the AMC-MB temperature also rejects 0, and its
                        // dust air quality fills the PM2.5 slot.
                        if ((int) ((AmcMBDevice) device).getTemp() != Integer.MAX_VALUE && (int) ((AmcMBDevice) device).getTemp() != 0) {
                            indoorTemperature = (int) ((AmcMBDevice) device).getTemp();
                        }
                        if (((AmcMBDevice) device).getHumidity() != Integer.MAX_VALUE && ((AmcMBDevice) device).getHumidity() != 0) {
                            humidity = ((AmcMBDevice) device).getHumidity();
                        }
                        if (((AmcMBDevice) device).getDustAirQuality() != Integer.MAX_VALUE && ((AmcMBDevice) device).getDustAirQuality() != 0) {
                            pm25 = ((AmcMBDevice) device).getDustAirQuality() + "";
                        }
                        isFirstAmcMbDevice = false;
                    }
                    //AMC
                    if (isFirstAmcDevice && device instanceof AmcDevice) {
                        if ((int) ((AmcDevice) device).getTemperature() != Integer.MAX_VALUE) {
                            indoorTemperature = (int) ((AmcDevice) device).getTemperature();
                        }
                        if (((AmcDevice) device).getHumidity() != Integer.MAX_VALUE && ((AmcDevice) device).getHumidity() != 0) {
                            humidity = ((AmcDevice) device).getHumidity();
                        }
                        if (((AmcDevice) device).getPm25() != Integer.MAX_VALUE && ((AmcDevice) device).getPm25() != 0) {
                            pm25 = ((AmcDevice) device).getPm25() + "";
                        }
                        isFirstAmcDevice = false;
                    }
                    //AmpAir
                    if (isFirstAmpDevice && device instanceof AmpDevice) {
                        if ((int) ((AmpDevice) device).getPm25() != Integer.MAX_VALUE) {
                            indoorTemperature = (int) ((AmpDevice) device).getPm25();
                        }
                        if (((AmpDevice) device).getHumidity() != Integer.MAX_VALUE && ((AmpDevice) device).getHumidity() != 0) {
                            humidity = ((AmpDevice) device).getHumidity();
                        }
                        if (((AmpDevice) device).getPm10() != Integer.MAX_VALUE && ((AmpDevice) device).getPm10() != 0) {
                            pm25 = ((AmpDevice) device).getPm10() + "";
                        }
                        // The CO2 figure in thousandths is compared against the float form of
                        // Integer.MAX_VALUE and 0.0F; only AMP devices set this slot.
                        if (((AmpDevice) device).getCo2Thousands() != 2.1474836E09F && ((AmpDevice) device).getCo2Thousands() != 0.0F) {
                            co2ForThemisto = ((AmpDevice) device).getCo2Thousands();
                        }
                        isFirstAmpDevice = false;
                    }
                    //AC
                    if (isFirstAcDevice && device instanceof AirConditioner) {
                        // The air conditioner's temperature is taken whenever it is not MAX_VALUE,
                        // including 0.
                        if (((AirConditioner) device).getIndoorTemp() != Integer.MAX_VALUE) {
                            indoorTemperature = ((AirConditioner) device).getIndoorTemp();
                        }
                        if (((AirConditioner) device).getHumidity() != Integer.MAX_VALUE && ((AirConditioner) device).getHumidity() != 0) {
                            humidity = ((AirConditioner) device).getHumidity();
                        }
                        if (((AirConditioner) device).getPm25() != Integer.MAX_VALUE && ((AirConditioner) device).getPm25() != 0) {
                            pm25 = ((AirConditioner) device).getPm25() + "";
                        }
                        isFirstAcDevice = false;
                    }
                    //NB_AC
                    if (isFirstNbDevice && device instanceof NbAirConditioner) {
                        // NB readings follow the same rule: temperature unless MAX_VALUE, humidity
                        // and PM2.5 unless MAX_VALUE or 0.
                        if (((NbAirConditioner) device).getIndoorTemperature() != Integer.MAX_VALUE) {
                            indoorTemperature = ((NbAirConditioner) device).getIndoorTemperature();
                        }
                        if (((NbAirConditioner) device).getIndoorHumidity() != Integer.MAX_VALUE && ((NbAirConditioner) device).getIndoorHumidity() != 0) {
                            humidity = ((NbAirConditioner) device).getIndoorHumidity();
                        }
                        if (((NbAirConditioner) device).getIndoorPm25() != Integer.MAX_VALUE && ((NbAirConditioner) device).getIndoorPm25() != 0) {
                            pm25 = ((NbAirConditioner) device).getIndoorPm25() + "";
                        }
                        isFirstNbDevice = false;
                    }

                }
                // airQuality stays NONE and the fifth argument is always the float sentinel for
                // real rooms; only the demo room gets other values there.
                RoomAreaData roomAreaData = new RoomAreaData(indoorTemperature, humidity, pm25, co2ForThemisto, 2.1474836E09F, airQuality, co2Value);
                tempClassList.put(item.getKey(), roomAreaData);

            }
            // Replaces the whole room map for this city, so rooms that disappeared since the last
            // computation are dropped.
            roomAreaMap.put(key, tempClassList);
        }
    }

    /**
     * Never returns null: an empty city id, an unknown city, a null room or a room missing from
     * the map all give a default RoomAreaData.
     */
    public RoomAreaData getRoomAreaData(String cityId, ClassInfo classInfo) {
        RoomAreaData roomAreaData = null;
        if (!TextUtils.isEmpty(cityId)) {
            Map<ClassInfo, RoomAreaData> classInfoRoomAreaMap = roomAreaMap.get(cityId);
            if (classInfoRoomAreaMap != null && classInfo != null) {
                roomAreaData = classInfoRoomAreaMap.get(classInfo);
            }
        }
        if (roomAreaData == null) {
            roomAreaData = new RoomAreaData();
        }
        return roomAreaData;
    }

    public Map<String, Map<ClassInfo, RoomAreaData>> getRoomAreaMap() {
        return roomAreaMap;
    }

    /**
     * Collects rooms across all cities in first-seen order; the contains check relies on ClassInfo
     * equality, so the same room under two cities is listed once.
     */
    public List<ClassInfo> getClassInfos() {
        List<ClassInfo> classInfoList = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>> entry : classDevices.entrySet()) {
            LinkedHashMap<ClassInfo, List<UpDevice>> classDeviceList = entry.getValue();
            for (Map.Entry<ClassInfo, List<UpDevice>> item : classDeviceList.entrySet()) {
                if (!classInfoList.contains(item.getKey())) {
                    classInfoList.add(item.getKey());
                }
            }
        }
        return classInfoList;
    }


    /**
     * @功能描述 : 获取设备信息
     */
    public LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> getClassDevices() {
        // Returns the live map, not a copy; callers that change it change this manager's state.
        return classDevices;
    }

    public LinkedHashMap<ClassInfo, List<UpDevice>> getClassDevicesOf(String cityId) {
        // Null when the city is not loaded.
        return classDevices.get(cityId);
    }

    /**
     * 按mac查找设备，虚拟体验模式下只在虚拟设备中查找
     */
    public UpDevice findDeviceByMac(String mac) {
        // In virtual mode only the first room's devices are searched by exact mac, and a miss
        // returns null without asking the device center.
        LinkedHashMap<ClassInfo, List<UpDevice>> classDevices = getClassDevices().get("V101010100");
        if (classDevices != null) {
            List<UpDevice> testDevices = new ArrayList<>();
            // toArray()[0] needs at least one room; buildVirtualDevices always adds one.
            testDevices.addAll(((List<UpDevice>) classDevices.values().toArray()[0]));
            for (UpDevice device : testDevices) {
                if (device.getMac().equals(mac)) {
                    return device;
                }
            }
            return null;
        } else {
            // Outside virtual mode, real devices are resolved through the device center rather
            // than classDevices.
            UpDevice upDevice = deviceCenter.getDeviceByMac(mac);
            return upDevice;
        }
    }

    public ClassInfo findClassInfoByMac(String mac) {
        // In virtual mode every mac maps to the demo room, the first key; otherwise the room
        // recorded by the last load, or null if the mac was not loaded.
        LinkedHashMap<ClassInfo, List<UpDevice>> classDevices = getClassDevices().get("V101010100");
        ClassInfo classInfo = null;
        if (classDevices == null) {
            classInfo = classInfoByMac.get(mac);
        } else {
            Set<ClassInfo> classInfos = classDevices.keySet();
            for (ClassInfo info : classInfos) {
                classInfo = info;
                break;
            }
        }
        return classInfo;
    }

    /**
     * Returns a new list on each call: all rooms of all cities flattened in map order, or only the
     * demo room's devices in virtual mode. The device objects themselves are shared with the map.
     */
    public List<UpDevice> getAllDevices() {
        List<UpDevice> allDeives = null;
        LinkedHashMap<ClassInfo, List<UpDevice>> classDevices = getClassDevices().get("V101010100");
        if (classDevices == null) {
            allDeives = new ArrayList<>();
            LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> entryLinkedHashMap = getClassDevices();
            Iterator<Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>>> entryIterator = entryLinkedHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                LinkedHashMap<ClassInfo, List<UpDevice>> subLinkedHashMap = entryIterator.next().getValue();
                for (Map.Entry<ClassInfo, List<UpDevice>> classInfoListEntry : subLinkedHashMap.entrySet()) {
                    allDeives.addAll(classInfoListEntry.getValue());
                }
            }
        } else {
            allDeives = new ArrayList<>();
            allDeives.addAll(((List<UpDevice>) classDevices.values().toArray()[0]));
        }
        return allDeives;
    }

    /**
     * Whether the user has a (real) device that IFTTT scenes can drive: the kinds the app keeps IFTTT
     * scene templates for (air conditioners, dehumidifiers, fresh-air units, mother-baby purifiers,
     * detectors). Demo devices do not count.
     */
    public boolean hasIftttDevice() {
        // In virtual mode getAllDevicesUnfiltered returns null, so demo devices are never
        // considered and the result is false.
        List<UpDevice> devices = getAllDevicesUnfiltered();
        if (devices == null) {
            return false;
        }
        for (UpDevice device : devices) {
            if (device instanceof VirtualAirDevice) {
                continue;
            }
            if (device instanceof AirConditioner || device instanceof AdhDevice || device instanceof FamDevice
                    || device instanceof AmcMBDevice || device instanceof AdDevice) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same flattening as getAllDevices, but it returns null in virtual mode instead of the demo
     * devices; callers must handle null.
     */
    public List<UpDevice> getAllDevicesUnfiltered() {
        List<UpDevice> allDeives = null;
        LinkedHashMap<ClassInfo, List<UpDevice>> classDevices = getClassDevices().get("V101010100");
        if (classDevices == null) {
            allDeives = new ArrayList<>();
            LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> entryLinkedHashMap = getClassDevices();
            Iterator<Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>>> entryIterator = entryLinkedHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                LinkedHashMap<ClassInfo, List<UpDevice>> subLinkedHashMap = entryIterator.next().getValue();
                for (Map.Entry<ClassInfo, List<UpDevice>> classInfoListEntry : subLinkedHashMap.entrySet()) {
                    allDeives.addAll(classInfoListEntry.getValue());
                }
            }
        } else {
            allDeives = null;
        }
        return allDeives;
    }

    /**
     * Returns the room's live list when the room is known, so changes to it change the map; in
     * every other case a fresh empty list that is not stored anywhere.
     */
    public List<UpDevice> getDevicesInClass(String cityId, ClassInfo classInfo) {
        Map<ClassInfo, List<UpDevice>> classdevices = getClassDevicesOf(cityId);
        if (classdevices != null && classdevices.size() > 0) {
            if (classdevices.containsKey(classInfo)) {
                return classdevices.get(classInfo);
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * @功能描述 : 按mac从各房间移除并销毁设备
     */
    private void removeDeviceByMac(String mac) {
        // For each room, the first device with this exact mac is destroyed through the factory and
        // then removed by index after the inner loop, which avoids changing the list while
        // iterating it. Other rooms are still searched, so one copy per room is removed.
        LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> entryLinkedHashMap = getClassDevices();
        Iterator<Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>>> entryIterator = entryLinkedHashMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            LinkedHashMap<ClassInfo, List<UpDevice>> subLinkedHashMap = entryIterator.next().getValue();
            for (Map.Entry<ClassInfo, List<UpDevice>> classInfoListEntry : subLinkedHashMap.entrySet()) {
                List<UpDevice> deviceList = classInfoListEntry.getValue();
                int index = -1;
                for (int i = 0; i < deviceList.size(); i++) {
                    UpDevice device = deviceList.get(i);
                    if (device.getMac().equals(mac)) {
                        deviceFactory.destoryDevice(device);
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    deviceList.remove(index);
                }
            }
        }
    }

    /**
     * @功能描述 : 获取各设备的报警列表
     */
    public Map<String, List<AirDeviceAlarmInfo>> getDeviceAlarmInfos() {
        // Maps each device's mac to its alarm list; NB air conditioners are skipped, every other
        // device is cast to AirDevice, and a duplicate mac keeps the later device's list.
        Map<String, List<AirDeviceAlarmInfo>> deviceAlarmInfos = new HashMap<>();
        List<UpDevice> devices = getAllDevices();
        for (UpDevice device : devices) {
            String mac = device.getMac();
            if (device instanceof NbAirConditioner) continue;
            List<AirDeviceAlarmInfo> alarmInfos = ((AirDevice) device).getAlarmInfos();
            deviceAlarmInfos.put(mac, alarmInfos);
        }
        return deviceAlarmInfos;
    }

    public void setTypeIds(List<String> typeIds) {
        // Copies the given ids so later changes to the caller's list do not affect configuration;
        // a null list would throw at addAll.
        this.typeIds.clear();
        this.typeIds.addAll(typeIds);
    }

    public synchronized void scanSoftApConfig(final IuSDKSoftApDeviceConfigInfoCallback callback) {
        // Forwards the scan directly; unlike scanSoftApWithRetry, it does not check for the home
        // network or retry.
        sdkDeviceManager.getSoftApDeviceConfigInfo(callback);
    }

    /**
     * Always runs smart-link; the soft-AP callback argument is not used here.
     */
    public void startConfigDevice(String ssid, String pwd, int countdownTime, ConfigCallback callback, CheckSoftApCallback checkSoftApCallback) {
        LogUtil.logErrorMessage(TAG, "start config device！");
        configuring = true;
        startSmartLinkConfig(ssid, pwd, countdownTime, callback);
    }

    public synchronized void stopConfigSilently() {
        // Stops without asking the SDK to end smart-link, because isCompleted is false.
        stopConfig(false);
    }

    public synchronized void stopConfig(boolean isCompleted) {
        stopConfigAndNotify(isCompleted, null);
    }

    /**
     * Resets the run's fields and cancels the countdown. The SDK's smart-link stop is requested
     * only when the run is completed and not soft-AP, and the given callback is only answered in
     * that case. softApMode is cleared last so the check above still sees the mode of the run
     * being stopped; configCallback is kept.
     */
    public synchronized void stopConfigAndNotify(boolean isCompleted, final IuSDKCallback callback) {
        LogUtil.logErrorDetail(TAG, "stop config!");
        apPower = 0;
        configuring = false;
        softApMac = "";

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (configTimer != null) {
            configTimer.cancel();
            configTimer = null;
        }

        if (isCompleted && !softApMode) {
            LogUtil.logInfo(TAG, "smartlink_bind,中断smartlink绑定");
            uSDKDeviceManager.getSingleInstance().stopSmartLinkConfig(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst retCode) {
                    LogUtil.logInfo(TAG, "smartlink_bind,中断smartlink绑定结果" + retCode);
                    if (callback != null) {
                        callback.onCallback(retCode);
                    }
                }
            });
        }
        softApMode = false;
    }

    /**
     * Starts a smart-link run: clears the soft-AP state, stores the callback, snapshots the SDK
     * device list, sends the request with one restart allowed, and starts the countdown. The
     * countdown starts as soon as the request is issued, not when the SDK answers.
     */
    public void startSmartLinkConfig(String ssid, String pwd, int countdownTime, ConfigCallback callback) {
        LogUtil.logErrorDetail(TAG, "type id list is : " + typeIds);
        LogUtil.logInfo(TAG,"smartlink_bind"+"start smart link config！");
        apPower = 0;
        configuring = true;
        softApMode = false;
        softApMac = "";
        this.configCallback = callback;
        cacheCurrentDevices();
        if (!softApMode) {
            configBySmartLink(ssid, pwd, true, configCallback);
        }
        startCountdown(countdownTime);
    }

    /**
     * Sends the network name and password by smart-link once the SDK is running. On success it
     * stops the run silently and posts the device to the callback on the main thread. isRetry
     * allows one SDK restart when the SDK reports it is not started, failed to start or has
     * stopped; other errors are left to the countdown.
     */
    private void configBySmartLink(final String ssid, final String pwd, final boolean isRetry, final ConfigCallback callback) {
        if (UsdkHelper.sdkStarted) {
            sdkDeviceManager.configDeviceBySmartLink(ssid, pwd, new IuSDKSmartLinkCallback() {

                @Override
                public void onSmartLinkCallback(final uSDKDevice device, uSDKErrorConst retCode) {
                    UpDeviceResult deviceResult = new UpDeviceResult(retCode);
                    LogUtil.logInfo(TAG,"smartlink_bind,smartLink配网结果"+retCode);
                    switch (retCode) {
                        case RET_USDK_OK:
                            LogUtil.logInfo(TAG,"smartlink_bind,本次配成功，mac地址为"+device.getDeviceId()+",uplusId为"+device.getUplusId());
                            // Stopped before the success is posted, so a countdown tick cannot
                            // report a timeout or run the final search afterwards.
                            stopConfigSilently();
                            if (callback != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<uSDKDevice> result = new ArrayList<uSDKDevice>();
                                        result.add(device);
                                        callback.onSuccess(result);
                                    }
                                });
                            }
                            break;
                        case ERR_USDK_UNSTARTED: //未调用usdk start
                        case ERR_USDK_START_FAILED: //usdk start失败
                        case ERR_USDK_ALREADY_STOPPED: //usdksdk已停止
                            //上述的所有操作，若本次配网失败，则重新调用usdk start，并尝试重新配网
                            if (isRetry) {
                                // The restarted attempt passes isRetry false, so there is at most
                                // one restart; if the restart itself fails, only a log line is
                                // written and the countdown decides the outcome.
                                UsdkHelper.init(context, new USdkCallBack() {
                                    @Override
                                    public void onResult(uSDKErrorConst errorCode) {
                                        if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                                            UsdkHelper.sdkStarted = true;
                                            uSDKDeviceManager.getSingleInstance().setKeepLocalOnline(true);
                                            LogUtil.logInfo(TAG, "smartlink_bind,本次配网失败，继续尝试");
                                            configBySmartLink(ssid, pwd, false, callback);
                                        } else {
                                            UpDeviceResult deviceResult = new UpDeviceResult(errorCode);
                                            LogUtil.logInfo(TAG, "smartlink_bind,本次配网失败，等待倒计时"+errorCode);
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        } else {
            // The SDK is started first and the request is then sent with isRetry false; a failed
            // start is only logged.
            UsdkHelper.init(context, new USdkCallBack() {
                @Override
                public void onResult(uSDKErrorConst errorCode) {
                    if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                        UsdkHelper.sdkStarted = true;
                        uSDKDeviceManager.getSingleInstance().setKeepLocalOnline(true);
                        configBySmartLink(ssid, pwd, false, callback);
                    } else {
                        LogUtil.logInfo(TAG,"smartlink_bind,fail,uSdk未启动"+errorCode);
                    }
                }
            });
        }
    }


    /**
     * Starts a soft-AP run: marks the mode, stores the callback, snapshots the SDK device list,
     * then configures with the given module info (or scans for it when null) and starts the
     * countdown at once.
     */
    public void startSoftApConfig(final uSDKDeviceConfigInfo deviceConfigInfo, final String ssid, final String pwd, int countdownTime, ConfigCallback callback) {
        LogUtil.logInfo(TAG, "softap_bind"+ "start softap config！");
        apPower = 0;
        configuring = true;
        softApMode = true;
        configCallback = callback;

        cacheCurrentDevices(); //缓存当前配网前的设备列表
        configSoftAp(deviceConfigInfo, ssid, pwd, true);
        startCountdown(countdownTime);
    }

    /**
     * Scans the device module until its access-point list includes the home network, recording
     * that network's signal in apPower. A miss waits one second and scans again until times runs
     * out, so times is the total number of scans. With times 10, a hit on the third scan logs 3,
     * since times is then 8. After the last miss the final scan's error code and info are reported
     * as they are, possibly RET_USDK_OK without the home network.
     */
    private void scanSoftApWithRetry(final String ssid, final IuSDKSoftApDeviceConfigInfoCallback callback, final int times) {
        sdkDeviceManager.getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
            @Override
            public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst errorCode, uSDKDeviceConfigInfo deviceConfigInfo) {

                boolean suc = false;
                if(errorCode == uSDKErrorConst.RET_USDK_OK) {
                    // An OK result is expected to carry config info with a non-null access-point
                    // list.
                    List<uSDKDeviceConfigInfoAP> ap = deviceConfigInfo.getAplist();
                    for (int i = 0; i < ap.size(); i++) {
                        uSDKDeviceConfigInfoAP info = ap.get(i);
                        String wifi = info.getSsid();
                        if (wifi != null && wifi.equals(ssid)) {
                            suc = true;
                            apPower = info.getPower();
                            break;
                        }
                    }
                }
                // 没有找到家庭WiFi的扫描结果视为本次扫描失败
                if(suc){
                    // 底板扫描到了家庭WiFi
                    LogUtil.logErrorDetail("bind_softap","底板扫描到家庭WiFi在"+(11-times));
                    // Only the matching scan is reported; earlier misses produce no callback.
                    callback.onSoftApDeviceConfigInfoCallback(errorCode,deviceConfigInfo);
                } else {
                    final int retryTime = times-1;
                    if(retryTime>0){
                        //重试情况
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scanSoftApWithRetry(ssid, callback, retryTime);
                            }
                        }, 1000); //1秒后重试
                    } else {
                        //已经重试过数次了，直接上报扫描结果
                        callback.onSoftApDeviceConfigInfoCallback(errorCode,deviceConfigInfo);
                    }
                }
            }
        });
    }
    /**
     * With module info in hand it goes straight to configuration; with null it scans up to 10
     * times first. If the SDK is not running, it is started and the call repeats with isRetry
     * false. A start failure of the unstarted or start-failed kind, while isRetry is set, marks
     * the SDK as stopped and tries once more; other failures are reported only if the run is still
     * configuring.
     */
    private void configSoftAp(final uSDKDeviceConfigInfo deviceConfigInfo, final String ssid, final String pwd, final boolean isRetry) {
        if (UsdkHelper.sdkStarted) {
            if(deviceConfigInfo !=null){
                onSoftApInfoReady(deviceConfigInfo,uSDKErrorConst.RET_USDK_OK,ssid,pwd,isRetry);
            } else {
                // 传入的底板信息是空，立即再次扫描底板
                scanSoftApWithRetry(ssid, new IuSDKSoftApDeviceConfigInfoCallback() {
                    @Override
                    public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst errorCode, uSDKDeviceConfigInfo deviceConfigInfo) {
                        LogUtil.logInfo(TAG,"bind_softap十次扫描ssid结果"+errorCode);
                        if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                            onSoftApInfoReady(deviceConfigInfo,errorCode,ssid,pwd,isRetry);
                        } else {
                            LogUtil.logErrorDetail("bind_softap","十次扫描失败直接跳转到失败页");
                            UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.LOWPOWER, "请检查手机WiFi是否切换到设备热点");
                            // Scan failure is reported as low power, and
                            // notifyConfigFailureLowPower also ends the run.
                            notifyConfigFailureLowPower(deviceResult);
                        }
                    }
                },10);
            }
        } else {

            UsdkHelper.init(context, new USdkCallBack() {
                @Override
                public void onResult(uSDKErrorConst errorCode) {
                    if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                        UsdkHelper.sdkStarted = true;
                        uSDKDeviceManager.getSingleInstance().setKeepLocalOnline(true);
                        configSoftAp(deviceConfigInfo, ssid, pwd, false);
                    } else if (isRetry && (errorCode == uSDKErrorConst.ERR_USDK_UNSTARTED || errorCode == uSDKErrorConst.ERR_USDK_START_FAILED)) {
                        UsdkHelper.sdkStarted = false;
                        configSoftAp(deviceConfigInfo, ssid, pwd, false);
                    } else {
                        if (DeviceManager.this.configuring) {
                            UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL, "请检查手机WiFi是否切换到设备热点");
                            notifyConfigFailureLowPower(deviceResult);
                        }
                    }
                }
            });
        }
    }

    /**
     * Writes the home network name and password into the module info before configuring; a null
     * info, or a non-OK code while still configuring, ends the run with a failure.
     */
    private void onSoftApInfoReady(final uSDKDeviceConfigInfo deviceConfigInfo, uSDKErrorConst errorCode , String ssid, String pwd, boolean isRetry){
        LogUtil.logErrorDetail("bind_softap","空调底板已发现家庭WiFi开始三方链接");
        if (deviceConfigInfo != null) {
            deviceConfigInfo.setApSid(ssid); //set ssid
            deviceConfigInfo.setApPassword(pwd); //set password
            if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                configDeviceBySoftAp(deviceConfigInfo, isRetry);
            } else {
                if (DeviceManager.this.configuring) {
                    UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL, "请检查手机WiFi是否切换到设备热点");
                    notifyConfigFailureLowPower(deviceResult);
                }
            }
        } else {
            if (DeviceManager.this.configuring) {
                UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL, "请检查手机WiFi是否切换到设备热点");
                notifyConfigFailureLowPower(deviceResult);
            }
        }
    }

    /**
     * Sends the prepared module info to the device. Success only records softApMac; the run then
     * completes through the SDK listener in checkConfigResult or the countdown's final search. A
     * failure retries once with isRetry false, and a second failure ends the run.
     */
    private void configDeviceBySoftAp(final uSDKDeviceConfigInfo deviceConfigInfo, final boolean isRetry) {
        sdkDeviceManager.configDeviceBySoftAp(deviceConfigInfo, false, new IuSDKCallback() {

            @Override
            public void onCallback(uSDKErrorConst retCode) {
                LogUtil.logInfo("bind_softap","softap真正配网结果configDeviceBySoftAp"+retCode);
                if (retCode == uSDKErrorConst.RET_USDK_OK) {
                    softApMac = deviceConfigInfo.getMac();
                    LogUtil.logInfo(TAG, "bind_softap softApMac = " + softApMac);
                    deviceConfigInfo.getApSsid();
                    deviceConfigInfo.getApPassword();
                } else if (isRetry) {
                    configDeviceBySoftAp(deviceConfigInfo, false);
                } else {
                    UpDeviceResult deviceResult = new UpDeviceResult(retCode);
                    notifyConfigFailureLowPower(deviceResult);
                }
            }
        });
    }


    /**
     * Unlike the low-power variant, this stops with isCompleted true, so a smart-link run also
     * asks the SDK to stop smart-link before the failure is posted.
     */
    private void notifyConfigFailure(final UpDeviceResult deviceResult) {
        stopConfig(true);
        if (configCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    configCallback.onFailure(deviceResult);
                }
            });
        }
    }

    private void notifyConfigFailureLowPower(UpDeviceResult result) {
        // The result is chosen before stopConfigSilently resets apPower to 0, so this order keeps
        // the recorded signal. For example, apPower 0 (the home network was never seen) or 15
        // gives LOWPOWER, while 45 keeps the given result.
        final UpDeviceResult deviceResult = apPower < 20 ? new UpDeviceResult(UpDeviceError.LOWPOWER, "请检查手机WiFi是否切换到设备热点") : result;
        stopConfigSilently();
        if (configCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    configCallback.onFailure(deviceResult);
                }
            });
        }
    }


    /**
     * @功能描述 : 设备列表管理功能
     */
    //解绑单个设备
    public void unbindDevice(final String familyId, final String deviceMac, final IUiCallback<BaseBResult> callback) {

        // A response counts as successful when its code is empty or "00000"; the inner unbind
        // result supplies the reported code, and "ERROR_OK" is turned into "00000". The local
        // device is removed even if the inner code is another error.
        deviceProvider.unbindDevice(context, familyId, deviceMac, new IUiCallback<DeviceUnbindResult>() {
            @Override
            public void onSuccess(DeviceUnbindResult response) {
                if (response != null && (TextUtils.isEmpty(response.getRetCode()) || "00000".equals(response.getRetCode()))) {
                    BaseBResult baseBResult = new BaseBResult();
                    baseBResult.setRetCode(response.getDevUnbindResult().getError());
                    baseBResult.setRetInfo(response.getDevUnbindResult().getErrorInfo());
                    if ("ERROR_OK".equals(response.getDevUnbindResult().getError())) {
                        baseBResult.setRetCode("00000");
                    }
                    removeDeviceByMac(deviceMac);
                    if (callback != null) {
                        // The push tag for this device is switched off only when a callback was
                        // given, and only when the push SDK has a registration id.
                        callback.onSuccess(baseBResult);
                        String registrationId = JPushInterface.getRegistrationID(context);
                        registerDeviceToJPush(context, registrationId, familyId, deviceMac, false);
                    }
                } else {
                    if (response == null) {
                        LogUtil.logErrorMessage(TAG, "result is null!");
                        if (callback != null) {
                            final BaseException exception = new BaseException("请求失败", "0");
                            callback.onFailure(exception);
                        }
                    } else {
                        LogUtil.logErrorMessage(TAG, response.toString());
                        if (callback != null) {
                            final BaseException exception = new BaseException(response.getRetInfo(), response.getRetCode());
                            callback.onFailure(exception);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    //绑定配网成功的多个设备
    public void bindDevices(final String familyId, final ClassInfo classInfo, final UpCloudDeviceLocation location, final List<uSDKDevice> deviceList, final IUiCallback<BaseBResult> callback) {
        // No placeholder and product code -1, so each device name and model come from the default
        // branch below.
        bindDevicesWithOptions(familyId, classInfo, location, deviceList, callback, false, -1, null);
    }

    /**
     * Fetches bind info for every configured device concurrently, with up to 3 attempts each, and
     * turns each answer into a cloud record. The cloud bind runs once the number of records equals
     * the number of devices, so every device must answer; a final failed fetch still adds a record
     * with whatever bind info came back. An empty or null list fails with code "90008".
     */
    public void bindDevicesWithOptions(final String familyId, final ClassInfo classInfo, final UpCloudDeviceLocation location, final List<uSDKDevice> deviceList, final IUiCallback<BaseBResult> callback, final boolean isPlaceHold, final int productCode, final String product_type) {
        final List<UpCloudDevice> devices = new ArrayList<>();
        if (deviceList == null || deviceList.size() == 0) {
            if (callback != null) {
                final BaseException exception = new BaseException("90008");
                callback.onFailure(exception);
            }
        } else {
            for (uSDKDevice deviceItem : deviceList) {

                String temp_productId = "";
                String mac = "";
                // The mac drops the colons and the product id keeps them, e.g. "AA:BB:CC:DD:EE:FF"
                // becomes mac "AABBCCDDEEFF"; a device without an id uses product_type for both.
                if (!TextUtils.isEmpty(deviceItem.getDeviceId())) {
                    mac = deviceItem.getDeviceId().replace(":", "");
                    temp_productId = deviceItem.getDeviceId();
                } else {
                    mac = product_type;
                    temp_productId = product_type;
                }

                final String uplusId = deviceItem.getUplusId();
                // The display name is looked up from the device's uplusId and may be replaced
                // below by a model-specific name.
                final String deviceName = DeviceTypeHelper.getInstance().getDeviceName(context, uplusId);
                final UpCloudDeviceStatus status = new UpCloudDeviceStatus(true);
                final UpCloudDeviceAttribute attribute = new UpCloudDeviceAttribute("", "");

                final String finalMac = mac;
                final String finalTemp_productId = temp_productId;
                getDeviceBindInfoRetry(deviceItem, new IuSDKGetDeviceBindInfoCallback() {
                    @Override
                    public void onDeviceBindInfoGet(uSDKErrorConst errorCode, String bindInfo) {
                        if (!isPlaceHold) {
                            // The type id is the ordinal of the SDK's device type enum, written as
                            // text.
                            UpCloudDeviceType type = new UpCloudDeviceType(deviceItem.getType().ordinal() + "", deviceItem.getMiddleType() + "", "", deviceItem.getUplusId());
                            UpCloudDeviceSmartLinkVersion smartVersion = new UpCloudDeviceSmartLinkVersion(deviceItem.getSmartLinkSoftwareVersion(), deviceItem.getSmartLinkHardwareVersion(), deviceItem.getSmartLinkDevfileVersion(), deviceItem.getSmartlinkPlatform());
                            UpCloudDeviceVersion version = new UpCloudDeviceVersion(smartVersion, deviceItem.getEProtocolVer());
                            UpCloudDeviceBaseboardVersion baordVersion = new UpCloudDeviceBaseboardVersion("", "");
                            String string_model = "";
                            String temp_deviceName = deviceName;
                            // Product codes 12 and 14 with one specific uplusId become the unit or
                            // duct model, and code 11 with another specific uplusId becomes the
                            // detector. The default branch copies the model of an already known
                            // device with the same id, so rebinding keeps its model and name.
                            switch (productCode) {
                                case 12:
                                    if (uplusId != null && uplusId.equals("00000000000000008080000000041410")) { //单机
                                        string_model = DeviceConstants.MODEL_UNIT_MACHINE;
                                        temp_deviceName = context.getString(R.string.unit_machine);
                                    }
                                    break;
                                case 14:
                                    if (uplusId != null && uplusId.equals("00000000000000008080000000041410")) { //风管机
                                        string_model = DeviceConstants.MODEL_WIND_PIPE_MACHINE;
                                        temp_deviceName = context.getString(R.string.wind_pipe_machine);
                                    }
                                    break;
                                case 11: {
                                    if (uplusId != null && uplusId.equals("2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0")) { //空气检测仪
                                        string_model = DeviceConstants.MODEL_DETECTOR;
                                        temp_deviceName = context.getString(R.string.string_detector);
                                    }
                                }
                                break;
                                default: {
                                    // 沿用已有设备的型号和名称
                                    UpDevice upDevice = findDeviceByMac(finalTemp_productId);
                                    if (upDevice != null) {
                                        UpCloudDevice cloudDeviceItem = upDevice.getCloudDevice();
                                        if (cloudDeviceItem != null && cloudDeviceItem.getProductModel() != null) {
                                            if (cloudDeviceItem.getProductModel().equals(DeviceConstants.MODEL_UNIT_MACHINE)) {
                                                string_model = DeviceConstants.MODEL_UNIT_MACHINE;
                                                temp_deviceName = context.getString(R.string.unit_machine);
                                            } else if (cloudDeviceItem.getProductModel().equals(DeviceConstants.MODEL_WIND_PIPE_MACHINE)) {
                                                string_model = DeviceConstants.MODEL_WIND_PIPE_MACHINE;
                                                temp_deviceName = context.getString(R.string.wind_pipe_machine);
                                            } else if (cloudDeviceItem.getProductModel().equals(DeviceConstants.MODEL_DETECTOR)) {
                                                string_model = DeviceConstants.MODEL_DETECTOR;
                                                temp_deviceName = context.getString(R.string.string_detector);
                                            }
                                        }
                                    }
                                }
                                break;
                            }


                            final UpCloudDevice device = new UpCloudDevice(finalMac, finalTemp_productId, string_model, "", temp_deviceName, status, location, attribute, type, version, baordVersion, bindInfo);
                            devices.add(device);
                        } else {
                            // A placeholder record has empty type and version data, the generic
                            // device name, and product_type filled in from the caller.
                            String temp_deviceName = context.getResources().getString(R.string.device_1);
                            UpCloudDeviceType type = new UpCloudDeviceType("", "", "", "");
                            UpCloudDeviceSmartLinkVersion smartVersion = new UpCloudDeviceSmartLinkVersion("", "", "", "");
                            UpCloudDeviceVersion version = new UpCloudDeviceVersion(smartVersion, "");
                            UpCloudDeviceBaseboardVersion baordVersion = new UpCloudDeviceBaseboardVersion("", "");
                            UpCloudDevice device = new UpCloudDevice(finalMac, finalTemp_productId, "", "", temp_deviceName, status, location, attribute, type, version, baordVersion, bindInfo);
                            device.setProduct_type(product_type);
                            devices.add(device);
                        }
                        // Counts records rather than tracking which devices have answered; the
                        // last arriving answer triggers the bind.
                        if (devices.size() == deviceList.size()) {
                            bindCloudDevices(familyId, classInfo, devices, callback);
                        } else {
                            LogUtil.logInfo(TAG, "bind info received " + devices.size() + "/" + deviceList.size());
                        }
                    }
                }, 3);
            }
        }
    }

    /**
     * Binds one NB device without any SDK call: nbFlag serves as mac and product id, the product
     * type is "NB-" followed by nbFlag (e.g. "12345" gives "NB-12345"), and the bind info is
     * empty.
     */
    public void bindNbDevice(final String familyId, final ClassInfo classInfo, final UpCloudDeviceLocation location, final IUiCallback<BaseBResult> callback, String nbFlag) {
        final List<UpCloudDevice> devices = new ArrayList<>();
        final UpCloudDeviceStatus status = new UpCloudDeviceStatus(true);
        final UpCloudDeviceAttribute attribute = new UpCloudDeviceAttribute("", "");
        String temp_deviceName = context.getResources().getString(R.string.device_1);
        UpCloudDeviceType type = new UpCloudDeviceType("", "", "", "");
        UpCloudDeviceSmartLinkVersion smartVersion = new UpCloudDeviceSmartLinkVersion("", "", "", "");
        UpCloudDeviceVersion version = new UpCloudDeviceVersion(smartVersion, "");
        UpCloudDeviceBaseboardVersion baordVersion = new UpCloudDeviceBaseboardVersion("", "");
        UpCloudDevice device = new UpCloudDevice(nbFlag, nbFlag, "", "", temp_deviceName, status, location, attribute, type, version, baordVersion, "");
        device.setProduct_type("NB-" + nbFlag);
        devices.add(device);
        bindCloudDevices(familyId, classInfo, devices, callback);
    }

    /**
     * Sends the records to the cloud under the given room. An empty or "00000" code counts as a
     * response, the inner bind result supplies the reported code, and "ERROR_OK" becomes "00000".
     * Push tags are switched on for every record's mac, but only when a callback was given.
     */
    private void bindCloudDevices(final String familyId, final ClassInfo classInfo, final List<UpCloudDevice> devices, final IUiCallback<BaseBResult> callback) {
        deviceProvider.bindDevices(context, familyId, classInfo, devices, new IUiCallback<DeviceBindResult>() {
            @Override
            public void onSuccess(DeviceBindResult response) {
                if (response != null && (TextUtils.isEmpty(response.getRetCode()) || "00000".equals(response.getRetCode()))) {
                    BaseBResult baseBResult = new BaseBResult();
                    baseBResult.setRetCode(response.getDevBindResult().getError());
                    baseBResult.setRetInfo(response.getDevBindResult().getErrorInfo());
                    if ("ERROR_OK".equals(response.getDevBindResult().getError())) {
                        baseBResult.setRetCode("00000");
                    } else {
                        LogUtil.logErrorMessage(TAG, ",bind2: errorCode=" + baseBResult.getRetCode() + ",errorInfo=" + baseBResult.getRetInfo());
                    }
                    if (callback != null) {
                        callback.onSuccess(baseBResult);
                        String registrationId = JPushInterface.getRegistrationID(context);
                        registerDevicesToJPush(context, registrationId, familyId, devices, true);
                    }
                } else {
                    BaseException exception = null;
                    if (response == null) {
                        exception = new BaseException("请求失败", "0");
                    } else {
                        exception = new BaseException(response.getRetInfo(), response.getRetCode());
                    }
                    if (callback != null) {
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * Repeats the bind-info request immediately, without delay, while attempts remain. With times
     * 3 there are at most three requests, and the caller always gets exactly one answer: the first
     * success or the last failure.
     */
    private void getDeviceBindInfoRetry(final uSDKDevice deviceItem, final IuSDKGetDeviceBindInfoCallback callback, final int times) {
        deviceItem.getDeviceBindInfo(AppPreferences.getInstance(context).getToken(), new IuSDKGetDeviceBindInfoCallback() {
            @Override
            public void onDeviceBindInfoGet(uSDKErrorConst errorCode, String bindInfo) {
                if (uSDKErrorConst.RET_USDK_OK == errorCode) {
                    callback.onDeviceBindInfoGet(errorCode, bindInfo);
                } else if (times > 1) {
                    getDeviceBindInfoRetry(deviceItem, callback, times - 1);
                } else {
                    callback.onDeviceBindInfoGet(errorCode, bindInfo);
                }
            }
        });
    }

    /**
     * Passes the server's response through unchanged when its code is empty or "00000"; a null
     * response becomes a failure with code "0".
     */
    public void updateDeviceName(String familyId, final String deviceMac, final String deviceName, final IUiCallback<BaseBResult> callback) {

        accountProvider.updateDeviceName(context, familyId, deviceMac, deviceName, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult response) {
                if (response != null && (TextUtils.isEmpty(response.getRetCode()) || "00000".equals(response.getRetCode()))) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (response == null) {
                        LogUtil.logErrorMessage(TAG, "result is null!");
                        if (callback != null) {
                            final BaseException exception = new BaseException("请求失败", "0");
                            callback.onFailure(exception);
                        }
                    } else {
                        LogUtil.logErrorMessage(TAG, response.toString());
                        if (callback != null) {
                            final BaseException exception = new BaseException(response.getRetInfo(), response.getRetCode());
                            callback.onFailure(exception);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    public void updateDeviceInfo(String familyId, final String deviceMac, UpCloudDeviceAttribute attribute,
                                 UpCloudDeviceLocation location, ClassInfo classInfo, final IUiCallback<BaseBResult> callback) {

        // Same response handling as the name update, except the inner update result supplies the
        // code and "ERROR_OK" becomes "00000". The local device map is not changed.
        deviceProvider.updateDeviceInfoWithClass(context, familyId, deviceMac, attribute, location, classInfo, new IUiCallback<DeviceInfoUpdateResult>() {
            @Override
            public void onSuccess(DeviceInfoUpdateResult response) {
                if (response != null && (TextUtils.isEmpty(response.getRetCode()) || "00000".equals(response.getRetCode()))) {
                    BaseBResult baseBResult = new BaseBResult();
                    baseBResult.setRetCode(response.getUpdDevinfoResult().getError());
                    baseBResult.setRetInfo(response.getUpdDevinfoResult().getErrorInfo());
                    if ("ERROR_OK".equals(response.getUpdDevinfoResult().getError())) {
                        baseBResult.setRetCode("00000");
                    }
                    if (callback != null) {
                        callback.onSuccess(baseBResult);
                    }
                } else {
                    if (response == null) {
                        LogUtil.logErrorMessage(TAG, "result is null!");
                        if (callback != null) {
                            final BaseException exception = new BaseException("请求失败", "0");
                            callback.onFailure(exception);
                        }
                    } else {
                        LogUtil.logErrorMessage(TAG, response.toString());
                        if (callback != null) {
                            final BaseException exception = new BaseException(response.getRetInfo(), response.getRetCode());
                            callback.onFailure(exception);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    public void changeDeviceClass(String familyId, String deviceMac, ClassInfo oldClassInfo, ClassInfo newClassInfo, final IUiCallback<ChangeDeviceClassResult> callback) {
        // Both rooms must be non-null because their ids are read before the request; on success
        // the caller gets the inner change result, not the outer response.
        deviceProvider.changeDeviceRoom(context, familyId, deviceMac, oldClassInfo.getId(), newClassInfo.getId(), newClassInfo.getName(), new IUiCallback<ChangeDeviceClassResultResult>() {
            @Override
            public void onSuccess(ChangeDeviceClassResultResult response) {
                if (response != null && (TextUtils.isEmpty(response.getRetCode()) || "00000".equals(response.getRetCode()))) {
                    if (callback != null) {
                        callback.onSuccess(response.getChangeClassResult());
                    }
                } else {
                    if (response == null) {
                        LogUtil.logErrorMessage(TAG, "result is null!");
                        if (callback != null) {
                            final BaseException exception = new BaseException("请求失败", "0");
                            callback.onFailure(exception);
                        }
                    } else {
                        LogUtil.logErrorMessage(TAG, response.toString());
                        if (callback != null) {
                            final BaseException exception = new BaseException(response.getRetInfo(), response.getRetCode());
                            callback.onFailure(exception);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    public void changeDeviceClassName(String familyId, final ClassInfo classInfo, final IUiCallback<BaseBResult> callback) {
        // The inner rename result supplies the code, and "ERROR_OK" becomes "00000"; the local
        // ClassInfo objects are not renamed here.
        deviceProvider.changeClassName(context, familyId, classInfo, new IUiCallback<ChangeDeviceClassNameResult>() {
            @Override
            public void onSuccess(ChangeDeviceClassNameResult response) {
                if (response != null && (TextUtils.isEmpty(response.getRetCode()) || "00000".equals(response.getRetCode()))) {
                    BaseBResult baseBResult = new BaseBResult();
                    baseBResult.setRetCode(response.getChangeClassNameResult().getError());
                    baseBResult.setRetInfo(response.getChangeClassNameResult().getErrorInfo());
                    if ("ERROR_OK".equals(response.getChangeClassNameResult().getError())) {
                        baseBResult.setRetCode("00000");
                    }
                    if (callback != null) {
                        callback.onSuccess(baseBResult);
                    }
                } else {
                    if (response == null) {
                        LogUtil.logErrorMessage(TAG, "result is null!");
                        if (callback != null) {
                            final BaseException exception = new BaseException("请求失败", "0");
                            callback.onFailure(exception);
                        }
                    } else {
                        LogUtil.logErrorMessage(TAG, response.toString());
                        if (callback != null) {
                            final BaseException exception = new BaseException(response.getRetInfo(), response.getRetCode());
                            callback.onFailure(exception);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.logErrorMessage(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }


    /**
     * Exact, case-sensitive match of the device's uplusId against typeIds; the device's uplusId
     * must not be null.
     */
    private boolean containsUplusId(uSDKDevice uDev) {
        boolean flag = false;
        for (String id : typeIds) {
            if (uDev.getUplusId().equals(id)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * @功能描述 : 缓存配网前的设备列表
     */
    private void cacheCurrentDevices() {
        // Rebuilt at the start of every configuration run from the SDK's current list, keeping
        // each device's id and status.
        cacheDevices.clear();
        List<uSDKDevice> devices = uSDKDeviceManager.getSingleInstance().getDeviceList();


        for (uSDKDevice device : devices) {
            cacheDevices.add(new CacheDevice(device.getDeviceId(), device.getStatus()));
        }
        LogUtil.logErrorDetail(TAG, "update cache devices is :" + cacheDevices);
    }

    /**
     * The countdown's last search, run on the timer thread when five ticks remain. A device is new
     * when its uplusId is in typeIds and its mac is found neither by findDeviceByMac nor in
     * getAllDevices. In soft-AP mode only an exact match with softApMac is taken. A hit stops the
     * run and posts success; no candidate posts a not-local failure but leaves the countdown
     * running to its timeout.
     */
    private void findNewlyAddedDevice() {
        List<uSDKDevice> devices = uSDKDeviceManager.getSingleInstance().getDeviceList();
        final List<uSDKDevice> result = new ArrayList<uSDKDevice>();
        for (uSDKDevice device : devices) {
            if (containsUplusId(device)) {
                boolean existed = findDeviceByMac(device.getDeviceId()) != null;
                if (!existed) {
                    boolean find = false;
                    for (UpDevice existDevice : getAllDevices()) {
                        if (existDevice.getMac().equals(device.getDeviceId())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        result.add(device);
                    }
                }
            }
        }
        if (result.size() > 0) {

            final List<uSDKDevice> finalResult = new ArrayList<uSDKDevice>();
            //遍历找到的新增设备列表
            if (softApMode && !TextUtils.isEmpty(softApMac)) {
                for (uSDKDevice device : result) {
                    // Exact, case-sensitive equality here, unlike the case-insensitive containment
                    // check in checkConfigResult.
                    if (device.getDeviceId().equals(softApMac)) {
                        finalResult.add(device);
                        break;
                    }
                }
            } else {
                finalResult.addAll(result);
            }
            // Candidates that do not match softApMac produce neither success nor failure, so the
            // run ends at the timeout.
            if (finalResult.size() > 0) {
                LogUtil.logErrorDetail(TAG, "final find device succeed! result = " + finalResult.toString());
                stopConfig(true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (configCallback != null) {
                            configCallback.onSuccess(finalResult);
                        }
                    }
                });
            }
        } else {
            LogUtil.logErrorDetail(TAG, "final find device failed!");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (configCallback != null) {
                        configCallback.onFailure(new UpDeviceResult(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL));
                    }
                }
            });
        }
    }

    /**
     * Replaces any running countdown with a fresh timer whose first tick comes after one second,
     * then one per second. With 60, progress reports 59 down to 0; the final device search runs at
     * 5, about 55 seconds in, and the run stops at 0. With a start of 5 or less the final search
     * never runs.
     */
    private synchronized void startCountdown(int countdownTime) {
        countdown = countdownTime;
        if (configTimer != null) {
            configTimer.cancel();
        }
        configTimer = new Timer();
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; progress is posted to the main thread, so the value
                // read there may already be a later one.
                countdown--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (configCallback != null) {
                            configCallback.onProgress(countdown);
                        }
                    }
                });
                if (countdown == 0) {
                    LogUtil.logErrorMessage(TAG, "config timeout!");
                    // Stopping cancels this task, but the rest of the current run method still
                    // executes; the check for 5 is false by then.
                    stopConfig(true);
                }
                if (countdown == 5) {
                    LogUtil.logErrorMessage(TAG, "最后getDeviceList查询是否有该设备");
                    findNewlyAddedDevice();
                }
            }
        };
        configTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Returns the first device group that has an item with this exact product id, or null; items
     * with an empty product id never match.
     */
    public DeviceGroup findDeviceItemGroup(String productId) {
        List<DeviceGroup> deviceGroups = DeviceListManager.getInstance().getDeviceGroups();
        for (int i = 0; i < deviceGroups.size(); i++) {
            DeviceGroup deviceGroup = deviceGroups.get(i);
            ArrayList<DeviceItem> children = deviceGroup.getItems();
            if (children != null && children.size() > 0) {
                for (int j = 0; j < children.size(); j++) {
                    DeviceItem child = children.get(j);
                    String productId_new = child.getProductId();
                    if (!TextUtils.isEmpty(productId_new) && productId_new.equals(productId)) {
                        return deviceGroups.get(i);
                    }
                }
            }
        }


        return null;
    }

    /**
     * Does nothing without a push registration id; otherwise sends one tag request per device mac
     * under the family id. The results are only logged.
     */
    private void registerDevicesToJPush(Context context, String registrationId, String familyId, List<UpCloudDevice> devices, boolean isOn) {
        if (!TextUtils.isEmpty(registrationId)) {
            JpushApi jpushApi = new JpushApi();
            IUiCallback<BaseBResult> callback = new IUiCallback<BaseBResult>() {
                @Override
                public void onSuccess(BaseBResult response) {
                    if (response != null) {
                        LogUtil.logErrorDetail(TAG, "registerDeviceToJPush onSuccess " + response.getRetInfo());
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    if (exception != null) {
                        LogUtil.logErrorDetail(TAG, "registerDeviceToJPush onSuccess " + exception.getMessage());
                    }
                }
            };
            for (UpCloudDevice device : devices) {
                String uhomeId = familyId;
                String deviceId = device.getMac();
                jpushApi.setDeviceTag(context, registrationId, uhomeId, deviceId, isOn, callback);
            }
        }
    }

    /**
     * Single-device form of the tag update, used with false when unbinding.
     */
    private void registerDeviceToJPush(Context context, String registrationId, String familyId, String mac, boolean isOn) {
        if (!TextUtils.isEmpty(registrationId)) {
            JpushApi jpushApi = new JpushApi();
            IUiCallback<BaseBResult> callback = new IUiCallback<BaseBResult>() {
                @Override
                public void onSuccess(BaseBResult response) {
                    if (response != null) {
                        LogUtil.logErrorDetail(TAG, "registerDeviceToJPush onSuccess " + response.getRetInfo());
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    if (exception != null) {
                        LogUtil.logErrorDetail(TAG, "registerDeviceToJPush onSuccess " + exception.getMessage());
                    }
                }
            };

            String uhomeId = familyId;
            String deviceId = mac;
            jpushApi.setDeviceTag(context, registrationId, uhomeId, deviceId, isOn, callback);
        }
    }

    /**
     * @功能描述 : 用户退出时释放: 清除缓存的设备并断开网关
     */
    public void release() {
        // Devices are cleared before the gateway is disconnected, and the disconnect result is not
        // awaited.
        clearDevices();
        disconnectGateway();
    }

    // The older screens' names for the methods above (devices.DeviceManager's forms).
    public UpDevice getDevice(String mac) {
        // These forwarders keep the method names used elsewhere; each delegates unchanged.
        return findDeviceByMac(mac);
    }

    public UpDevice getDeviceByMac(String mac) {
        return findDeviceByMac(mac);
    }

    public List<UpDevice> getDeviceList() {
        return getAllDevices();
    }

    public List<UpDevice> getDeviceList(String cityId, ClassInfo classInfo) {
        return getDevicesInClass(cityId, classInfo);
    }

    public LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> getDeviceMap() {
        return getClassDevices();
    }

    public void initRoomAreaData() {
        computeRoomAreas();
    }

    /** Reloads the user's devices; the user id is the family id of the device list. */
    public void refreshUserDevice(String userId, final IUiCallback<List<UpDevice>> callback) {
        // The scene list and the unsigned-mac string are dropped; callback must not be null
        // because both paths call it directly.
        loadDevices(userId, new IUiCallbackTwo<List<UpDevice>, List<SceneData>, String>() {
            @Override
            public void onSuccess(List<UpDevice> devices, List<SceneData> scenes, String web) {
                callback.onSuccess(devices);
            }

            @Override
            public void onFailure(BaseException e) {
                callback.onFailure(e);
            }
        });
    }

    public void modifyDeviceInfo(String userId, String deviceMac, UpCloudDeviceAttribute attribute,
                                 UpCloudDeviceLocation location, ClassInfo classInfo, IUiCallback<BaseBResult> callback) {
        updateDeviceInfo(userId, deviceMac, attribute, location, classInfo, callback);
    }

    public List<ClassInfo> getClassInfoList() {
        return getClassInfos();
    }

    /** The type identifiers of the device type being bound. */
    public void setCommands(List<String> commands) {
        // Forwards to setTypeIds, so these values become the uplusIds the final device search
        // accepts.
        setTypeIds(commands);
    }

    /** The access points (device hotspots) the last soft-AP scan found; empty when none. */
    public synchronized List<uSDKDeviceConfigInfoAP> getAPList() {
        // Reads the SDK's stored config info rather than scanning; never returns null.
        uSDKDeviceConfigInfo configInfo = sdkDeviceManager.getDeviceConfigInfo();
        return configInfo != null ? configInfo.getAplist() : new ArrayList<uSDKDeviceConfigInfoAP>();
    }

    /** Smart-link binding with the outcome told to two listeners (both hear the countdown). */
    public void startSmartLinkBind(String ssid, String pwd, int countdownTime, final ConfigCallback onSuccess, final ConfigCallback onFailure) {
        // Wraps the two listeners into one callback: success goes only to the first, failure only
        // to the second, and both get every progress value.
        startSmartLinkConfig(ssid, pwd, countdownTime, new ConfigCallback() {
            @Override
            public void onSuccess(List<uSDKDevice> devices) {
                onSuccess.onSuccess(devices);
            }

            @Override
            public void onFailure(UpDeviceResult errCode) {
                onFailure.onFailure(errCode);
            }

            @Override
            public void onProgress(int progressValue) {
                onSuccess.onProgress(progressValue);
                onFailure.onProgress(progressValue);
            }
        });
    }

    public void startSoftApBind(String ssid, String pwd, int countdownTime, ConfigCallback callback) {
        // Passing null module info makes configSoftAp scan up to 10 times for the home network
        // before configuring.
        startSoftApConfig(null, ssid, pwd, countdownTime, callback);
    }

    public int getConfigStep() {
        // Only stored here for callers; nothing in this class reads or changes it besides the
        // setter.
        return configStep;
    }

    public void setConfigStep(int configStep) {
        this.configStep = configStep;
    }

    /**
     * One entry of the pre-configuration snapshot: the SDK device id and its status at that
     * moment.
     */
    private class CacheDevice {
        String deviceMac;
        uSDKDeviceStatusConst status;


        public CacheDevice(String deviceMac, uSDKDeviceStatusConst status) {
            this.deviceMac = deviceMac;
            this.status = status;
        }

        @Override
        public String toString() {
            return "CacheDevice{" +
                    "deviceMac='" + deviceMac + '\'' +
                    ", status=" + status +
                    '}';
        }
    }

    /**
     * Runnables posted to it run on the main looper; handleMessage dispatches no message codes.
     */
    private class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            }
        }

    }
}
