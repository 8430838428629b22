/*
 * Keeps the signed-in user's appliances grouped by city and then by room, and drives Wi-Fi
 * provisioning of new appliances. refreshUserDevice fetches the cloud list, and buildDeviceMap
 * turns it into device objects. It then starts the gateway login and fetches extra air-conditioner
 * functions; the caller's list callback fires only after the last of those requests answers. When
 * the account has no devices, a fixed demo room stored under the key "V101010100" replaces the
 * map, and getDevice and getDeviceList then read that demo list instead of the device center.
 * Provisioning sets the shared config flag, snapshots the SDK's device list into mCacheDevices and
 * starts a one-second countdown. New devices are then detected from SDK list-change messages on
 * the main looper, by a last scan five seconds before timeout, or by the hotspot receiver, and
 * stopConfigDevice ends every path.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceConfigModeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKApEncryptionTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.CityDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassNameResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ChangeDeviceClassResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceBindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInfoUpdateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceUnbindResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExtrasFunctionInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ExtrasFunctionList;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GatewayResult;
import com.talderel.www.uHomeHaierGoodAir.callback.CheckSoftApCallback;
import com.talderel.www.uHomeHaierGoodAir.callback.ConfigCallback;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualDesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualMagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.netProvider.CommonService;
import com.talderel.www.uHomeHaierGoodAir.netProvider.DeviceService;
import com.talderel.www.uHomeHaierGoodAir.netProvider.PMSService;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.WifiUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 功能：设备管理类
 */

public class DeviceManager {
    private final static String TAG = DeviceManager.class.getSimpleName();

    /**
     * Type identifiers accepted during provisioning, filled by setTypeIdentifierList and matched
     * exactly by checkDeviceTypeId; while empty, no discovered device passes the filter.
     */
    private List<String> mTypeIdList;
    /**
     * True while provisioning runs; the handler and the Wi-Fi receiver act only while it is set,
     * and stopConfigDevice or a detected hotspot clears it.
     */
    private boolean config = false;
    /**
     * Set only by softApConfig; the SmartLink worker reads it to skip its own attempt and to
     * suppress its failure callback once hotspot provisioning has started.
     */
    private boolean softApConfig = false;
    /**
     * Callback of the most recent provisioning call, shared by the worker threads, the timer,
     * finalFindDevices and the handler; each new call replaces it.
     */
    private ConfigCallback configCallback;
    /**
     * Snapshot of every device the SDK already listed (mac plus status) when provisioning began.
     * findDevices uses it to exclude devices that were visible before, so only newly joined ones
     * are reported.
     */
    private List<CacheDevice> mCacheDevices;

    private UpSdkProtocol sdk;
    private UpDeviceCenter mDeviceCenter;
    private AirDeviceFactory mFactory;

    /**
     * Network services are static, so every DeviceManager instance shares the same three service
     * objects.
     */
    private static DeviceService sDeviceService = new DeviceService();
    private static CommonService sCommonService = new CommonService();
    private static PMSService sPMSService = new PMSService();
    /**
     * Cached access-gateway address; once set, remoteLoginDevice skips the gateway lookup, and
     * destroy clears it so the next login looks the gateway up again.
     */
    private  URI remoteLoginUri;//存储远程登录用到的网关地址。

    private Context mContext;
    /**
     * Bound to the main looper, so SDK list-change messages and every posted UI callback run on
     * the main thread even when posted from worker or timer threads.
     */
    private Handler mHandler;
    /**
     * One-second countdown created by timeTracker and cancelled by stopConfigDevice.
     */
    private Timer mTimer;
    /**
     * Seconds left in the current provisioning run; timeTracker overwrites the constructor's 60
     * and the timer thread decrements it.
     */
    private int mConfigTimeout;
    private WifiUtils mWifiUtils;
    private WifiReceiver mWifiReceiver;
    /**
     * Number of extra-function requests still waiting for a reply; the device-list callback fires
     * when it falls back to zero.
     */
    private int mExtrasFunctionCount = 0;
    /**
     * List callback from the latest refreshUserDevice call; later calls replace it, so only the
     * most recent caller is told when a refresh completes.
     */
    private IUiCallback<List<UpDevice>> mDeviceListCallback;



    //<城市id,<城市级分类信息,List<UpDevice>>>
    private LinkedHashMap<String, LinkedHashMap<ClassInfo,List<UpDevice>>> mDeviceMap;
    /**
     * City id to room to readings, filled only by initRoomAreaData; refreshUserDevice clears it
     * when it installs the demo set.
     */
    private Map<String, Map<ClassInfo, RoomAreaData>> mRoomAreaData;

    /**
     * The handler is created before subscribeDeviceListChange is called, so SDK notifications are
     * delivered to SDKNotificationHandler from the first message on.
     */
    public DeviceManager(Context context) {
        mContext = context;
        mConfigTimeout = 60;
        sdk = UpUSdkProtocol.getInstance(context);
        mDeviceCenter = UpDeviceCenter.getInstance();
        mFactory = new AirDeviceFactory();
        mHandler = new SDKNotificationHandler(Looper.getMainLooper());
        mCacheDevices = new ArrayList<>();
        mDeviceMap = new LinkedHashMap<>();
        mTypeIdList = new ArrayList<>();
        mRoomAreaData = new HashMap<>();
        mWifiUtils = new WifiUtils(context);
        // Subscribes for list changes of every device type; the handler reacts only to message
        // 101, and only while provisioning is active.
        sdk.subscribeDeviceListChange(mHandler, UpSdkDeviceTypeConst.ALL_TYPE);
    }

    /**
     * 销毁类
     */
    public void destroy() {
        // 释放所有设备对象
        List<UpDevice> deviceList = getDeviceList();
        // Demo devices are built directly by buildVirtualDeviceMap rather than by the factory, so
        // only real devices are passed back to the factory for destruction.
        for (UpDevice device : deviceList) {
            if (!(device instanceof VirtualAirDevice)) {
                mFactory.destoryDevice(device);
            }
        }
        // Emptying the map also drops any demo entry, so until the next refresh getDeviceList
        // falls back to the device center's list.
        mDeviceMap.clear();
        remoteLoginUri = null;
    }

    /**
     * 刷新用户设备
     * @param userId 用户id
     * @param callback 回调
     */
    public void refreshUserDevice(String userId, final IUiCallback<List<UpDevice>> callback) {
        // Kept in a field because success may be reported much later, from inside
        // getExtrasFunctionList, after all air-conditioner requests have answered.
        mDeviceListCallback = callback;
        sDeviceService.getDeviceList(mContext, userId, null, null,
                null, null, new IUiCallback<DeviceListResult>() {
                    @Override
                    public void onSuccess(DeviceListResult result) {

                        // A null body is reported as a failure with message "请求失败" and code "0",
                        // the same shape the other request methods in this class use.
                        if (result == null) {
                            LogUtil.log(TAG, "result is null");
                            if (mDeviceListCallback != null) {
                                BaseException exception = new BaseException("请求失败", "0");
                                mDeviceListCallback.onFailure(exception);
                            }
                        } else if ("00000".equals(result.getRetCode())) {
                            //请求成功
                            if (result.getCityDeviceList() != null && result.getCityDeviceList().size() > 0) {
                                buildDeviceMap(result.getCityDeviceList());
                                // buildDeviceMap has just replaced any demo entry, so
                                // getDeviceList here reads the device center's list, and those
                                // devices are the ones sent for gateway login.
                                remoteLoginDevice(getDeviceList());
                                getACExtrasFunction();
                            } else {
                                // An account with no cities gets the demo room, but the caller is
                                // told about an empty list; only later getDeviceList calls return
                                // the demo devices.
                                mDeviceMap.clear();
                                mRoomAreaData.clear();
                                mDeviceMap.putAll(buildVirtualDeviceMap());
                                if (mDeviceListCallback != null) {
                                    mDeviceListCallback.onSuccess(new ArrayList<UpDevice>());
                                }
                            }
                        } else {
                            //有错误信息
                            if ("21024".equals(result.getRetCode())) {
                                mDeviceMap.clear();
                                mRoomAreaData.clear();
                                mDeviceMap.putAll(buildVirtualDeviceMap());
                            }
                            if (mDeviceListCallback != null) {
                                BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                                mDeviceListCallback.onFailure(exception);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseException error) {
                        Log.e(TAG, error.getMessage());
                        if (mDeviceListCallback != null) {
                            mDeviceListCallback.onFailure(error);
                        }
                    }
                });
    }

    /**
     * 发起大循环登录
     */
    public void remoteLoginDevice() {
        // The public form passes null, so remoteLogin logs in with an empty cloud-device list.
        remoteLoginDevice(null);
    }

    /**
     * 发起大循环登录
     * @param devices
     */
    private void remoteLoginDevice(final List<UpDevice> devices) {
        // With a cached gateway address the lookup request is skipped and login starts at once.
        if (remoteLoginUri != null) {
            remoteLogin(remoteLoginUri.getHost(),remoteLoginUri.getPort(),devices);
        } else {
            // Fixed application id sent with the user id to the gateway lookup.
            String appId = "MB-AIRCONDITION1-0001";
            DeviceInfoUtils.getIpAddress(mContext);
            String userId = HaierPreference.getInstance(mContext).getUserId();
            sPMSService.getUserConnectedGatewayNew(mContext, userId, appId, new IUiCallback<GatewayResult>() {
                @Override
                public void onSuccess(GatewayResult result) {
                    // "00000" is the success retcode throughout this class; any other code only
                    // logs, and no login happens.
                    if ("00000".equals(result.getRetCode())) {
                        try {
                            // java.net.URI supplies host and port; if the address has no explicit
                            // port, getPort returns -1 and that value is passed on unchanged.
                            remoteLoginUri = new URI(result.getAgAddr());
                            remoteLogin(remoteLoginUri.getHost(), remoteLoginUri.getPort(), devices);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            Log.e(TAG, "获取接入网关出错了");
                        }
                    } else {
                        Log.e(TAG, "获取接入网关出错了：" + result.getRetInfo());
                    }
                }

                @Override
                public void onFailure(BaseException error) {
                    Log.e(TAG, "获取接入网关出错了：" + error.getMessage());
                }
            });
        }

    }

    /**
     * 远程登录
     * @param host
     * @param port
     * @param devices
     */
    private void remoteLogin(final String host, final int port, final List<UpDevice> devices) {
        // 一键远程登录线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A null device list yields an empty cloud list rather than an error.
                List<UpCloudDevice> upCloudDevices = new ArrayList<>();
                if (devices != null) {
                    for (UpDevice upDevice : devices) {
                        upDevice.getCloudDevice();
                        upCloudDevices.add(upDevice.getCloudDevice());
                    }
                }

                String token = HaierPreference.getInstance(mContext).getToken();
                // remoteUserLogin is a blocking SDK call, which is why this work runs on a
                // separate thread instead of the main looper.
                UpDeviceResult result = sdk.remoteUserLogin(upCloudDevices, host, port, token);
                // Only success is broadcast, with a fixed action string; failure is just logged,
                // and nothing tells the caller.
                if (result.getError() == UpDeviceError.OK) {
                    Intent intent = new Intent();
                    intent.setAction("com.galdarix.goodair.remotelogin.suceess");
                    mContext.sendBroadcast(intent);
                    Log.d(TAG, "大循环登录成功");
                } else {
                    Log.i(TAG, "大循环登录失败：" + result);
                }
            }
        }).start();
    }

    /**
     * Build虚拟的设备集合。
     * @return
     */
    private LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> buildVirtualDeviceMap() {
        // One shared demo room; every demo device gets this same ClassInfo, so they all appear
        // together under it.
        ClassInfo tempClassInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        List<UpDevice> tempDeviceList = new ArrayList<>();

        // Demo devices are created with null arguments; the five below are added in a fixed order,
        // which is the order the demo list returns.
        VirtualAirConditionDevice virtualPhotoDevice = new VirtualAirConditionDevice(null, null, null);
        virtualPhotoDevice.setClassInfo(tempClassInfo);
        tempDeviceList.add(virtualPhotoDevice);

        VirtualMagicPurifierDevice tempMagicPurifierDevice = new VirtualMagicPurifierDevice(null, null, null);
        tempMagicPurifierDevice.setClassInfo(tempClassInfo);
        tempDeviceList.add(tempMagicPurifierDevice);

        VirtualAirMagicCubeDevice tempCubeDevice = new VirtualAirMagicCubeDevice(null, null, null);
        tempCubeDevice.setClassInfo(tempClassInfo);
        tempDeviceList.add(tempCubeDevice);

        VirtualAirPurifierDevice tempAirPurifierDevice = new VirtualAirPurifierDevice(null, null, null);
        tempAirPurifierDevice.setClassInfo(tempClassInfo);
        tempDeviceList.add(tempAirPurifierDevice);

        VirtualDesktopPurifierDevice tempDesktopPurifierDevice = new VirtualDesktopPurifierDevice(null, null, null);
        tempDesktopPurifierDevice.setClassInfo(tempClassInfo);
        tempDeviceList.add(tempDesktopPurifierDevice);

        LinkedHashMap<ClassInfo,List<UpDevice>> tempChildMap = new LinkedHashMap<>();
        tempChildMap.put(tempClassInfo,tempDeviceList);
        LinkedHashMap<String, LinkedHashMap<ClassInfo,List<UpDevice>>> tempDeviceMap = new LinkedHashMap<>();
        // "V101010100" is the key getDevice and getDeviceList look for to decide whether the demo
        // set is active.
        tempDeviceMap.put("V101010100",tempChildMap);
        return tempDeviceMap;
    }

    /**
     * 创建单个设备
     * @param data 服务器返回的设备数据
     * @param classInfo 设备所属房间
     */
    private UpDevice createUpDevice(UpCloudDevice data, ClassInfo classInfo) {
        // The factory picks the concrete class from the type id; the cast requires that result to
        // be an AirDevice, otherwise a ClassCastException is thrown.
        AirDevice device = (AirDevice) mFactory.createDevice(mContext, sdk, data, data.getType().getTypeId());
        device.setClassInfo(classInfo);
        return device;
    }

    /**
     * 构建设备数据集合
     * @param deviceInfoList
     */
    private void buildDeviceMap(List<CityDeviceInfo> deviceInfoList) {
        LogUtil.log(TAG,"buildDeviceMap");
        // Clearing first means cities and rooms missing from the new response disappear;
        // mRoomAreaData is not touched and keeps its earlier entries until initRoomAreaData runs.
        mDeviceMap.clear();
        // Null or empty input falls back to the demo set; refreshUserDevice itself only calls this
        // with a non-empty list.
        if (deviceInfoList == null || deviceInfoList.size() == 0 ) {
            mDeviceMap.putAll(buildVirtualDeviceMap());
        } else {
            for (CityDeviceInfo cityDeviceInfo : deviceInfoList) {
                LinkedHashMap<ClassInfo,List<UpDevice>> classDevMap = new LinkedHashMap<>();
                // LinkedHashMap keeps the server's order of cities, and the inner map keeps the
                // order of rooms within each city.
                mDeviceMap.put(cityDeviceInfo.getCityId(), classDevMap);
                for (ClassDeviceInfo classDeviceInfo : cityDeviceInfo.getClassDeviceList()) {
                    // A fresh ClassInfo is built for each room and carries the room's class type,
                    // which containBabyRoom later checks.
                    ClassInfo classInfo = new ClassInfo(classDeviceInfo.getId(), classDeviceInfo.getName());
                    classInfo.setClassType(classDeviceInfo.getClassType());
                    List<UpDevice> deviceList = new ArrayList<UpDevice>();
                    classDevMap.put(classInfo,deviceList);
                    //遍历设备
                    for (UpCloudDevice upCloudDevice : classDeviceInfo.getDeviceList()){
                        // Version为空时补一个空的默认版本
                        if (upCloudDevice.getVersion() == null) {
                            // A device without version data gets a version made of empty strings,
                            // so code that reads the version later does not receive null.
                            UpCloudDeviceSmartLinkVersion softWareVersion = new UpCloudDeviceSmartLinkVersion("", "", "", "");
                            UpCloudDeviceVersion upCloudDeviceVersion = new UpCloudDeviceVersion(softWareVersion, "");
                            upCloudDevice.setVersion(upCloudDeviceVersion);
                        }
                        UpDevice upDevice = createUpDevice(upCloudDevice, classInfo);
                        deviceList.add(upDevice);
                    }
                }
            }
        }
    }

    /**
     * 获取空调附加功能
     */
    private void getACExtrasFunction() {
        LogUtil.log(TAG, "===getACExtrasFunction===");
        List<UpDevice> airConditionList = new ArrayList<>();
        List<UpDevice> devices = getDeviceList();//设备集合
        for (UpDevice device:devices){
            // Only AirConditionDevice instances need extra functions; other devices are ready as
            // soon as the map is built.
            if (device instanceof AirConditionDevice){
                airConditionList.add(device);
            }
        }
        // One request per air conditioner is issued in a loop; the list callback waits for every
        // reply. With none, it fires at once with the full list.
        if (airConditionList.size() > 0) {
            for (UpDevice device : airConditionList) {
                getExtrasFunctionList(device);
            }
        } else {
            if (mDeviceListCallback != null) {
                mDeviceListCallback.onSuccess(devices);
            }
        }
    }

    /**
     * 获取扩展功能列表
     * @param device
     */
    private void getExtrasFunctionList(final UpDevice device) {
        // Incremented before the request is sent, and decremented in both the success and the
        // failure branch, so every issued request is counted back down exactly once.
        mExtrasFunctionCount++;
        sDeviceService.getExtrasFunctionList(mContext, device.getCloudDevice().getMac(), new IUiCallback<ExtrasFunctionInfoResultResult>() {
            @Override
            public void onSuccess(ExtrasFunctionInfoResultResult result) {
                mExtrasFunctionCount--;
                // An empty retcode counts as success here. A null result, or a non-empty code
                // other than "00000", clears the device's supported functions.
                if (result == null || (!TextUtils.isEmpty(result.getRetCode()) && !"00000".equals(result.getRetCode()))) {
                    ((AirConditionDevice)device).setSupportedFunction(null);
                } else if ("ERROR_OK".equals(result.getExtrasFunctionInfoResult().getError())) {
                    // Only an inner error of "ERROR_OK" installs the function list; any other
                    // inner error also clears it.
                    ExtrasFunctionList extrasFunList = result.getExtrasFunctionInfoResult().getExtrasFunctionList();
                    List<ExtrasFunctionInfo> extrasFunctionInfos = extrasFunList.getExtrasFunctionInfo();
                    ((AirConditionDevice)device).setSupportedFunction(extrasFunctionInfos);
                } else {
                    ((AirConditionDevice)device).setSupportedFunction(null);
                }

                // Only the reply that brings the counter to zero reports. Example: two air
                // conditioners raise it to 2, the first reply drops it to 1 and stays silent, and
                // the second drops it to 0 and delivers the full list.
                if (mExtrasFunctionCount == 0 && mDeviceListCallback != null) {
                    List<UpDevice> deviceList = getDeviceList();
                    mDeviceListCallback.onSuccess(deviceList);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                // A transport failure leaves the device's supported functions as they were, but
                // still counts toward completion, so one failed request does not block the
                // callback.
                Log.d(TAG, "getExtrasFunctionList failed : "+error.getMessage());
                mExtrasFunctionCount--;
                if (mExtrasFunctionCount == 0 && mDeviceListCallback != null) {
                    List<UpDevice> deviceList = getDeviceList();
                    mDeviceListCallback.onSuccess(deviceList);
                }
            }
        });
    }

    /**
     * 判断是不是空调设备
     * @param typeId
     * @return
     */
    private boolean isAirCondition(String typeId) {
        // True only for the two listed type identifiers; null or empty input returns false before
        // equals is called.
        return !(TextUtils.isEmpty(typeId)) && (typeId.equals("00000000000000008080000000041410")
                || typeId.equals("0000000000000000C040000000041410"));
    }

    /**
     * 是否包含类型为2或3的房间
     * @return
     */
    public boolean containBabyRoom() {
        // Walks every room of every city and returns true at the first room whose class type is 2
        // or 3; an empty map returns false.
        Set<Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>>> classInfoMap = mDeviceMap.entrySet();
        Iterator<Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>>> iterator = classInfoMap.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>> entry = iterator.next();
            Set<ClassInfo> classInfoSet = entry.getValue().keySet();
            for (ClassInfo classInfo : classInfoSet) {
                if (classInfo.getClassType() == 3 || classInfo.getClassType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 一键优化
     * @param cityId 城市ID
     * @param classInfo 一键优化的房间
     * @return
     */
    public boolean oneKeyOptimize(String cityId, ClassInfo classInfo) {
        // True only when the room holds exactly two devices, one AirConditionDevice and one
        // AirMagicCubeDevice in either order; an unknown city or room, or any other count, gives
        // false.
        Map<ClassInfo, List<UpDevice>> classInfoMap = mDeviceMap.get(cityId);
        if (classInfoMap != null) {
            List<UpDevice> devices = classInfoMap.get(classInfo);
            if (devices != null && devices.size() == 2) {
                if ((devices.get(0) instanceof AirConditionDevice) && (devices.get(1) instanceof AirMagicCubeDevice)
                        || (devices.get(1) instanceof AirConditionDevice) && (devices.get(0) instanceof AirMagicCubeDevice)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化房间气象数据
     */
    public void initRoomAreaData() {
        // Rebuilds readings for each city in mDeviceMap and replaces that city's whole entry in
        // mRoomAreaData.
        Set<Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>>> entrySet = mDeviceMap.entrySet();
        for (Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>> entry : entrySet) {
            String cityId = entry.getKey();
            Map<ClassInfo, RoomAreaData> roomAreaDataMap = new HashMap<>();
            LinkedHashMap<ClassInfo, List<UpDevice>> classInfoListMap = entry.getValue();
            Set<Map.Entry<ClassInfo, List<UpDevice>>> classInfoEntrySet = classInfoListMap.entrySet();

            for (Map.Entry<ClassInfo, List<UpDevice>> classInfoListEntry : classInfoEntrySet){
                // 0x7FFF is the starting value for every reading; any field the chosen device does
                // not supply keeps it. Example: when only an air purifier qualifies, temperature,
                // humidity, PM2.5, VOC and formaldehyde all stay 0x7FFF and only air quality is
                // set.
                int tempIndoorTemperature = 0x7FFF;
                int tempIndoorHumidity = 0x7FFF;
                int tempPM25Value = 0x7FFF;
                AirQualityEnum tempAirQualityEnum = AirQualityEnum.NONE;
                int tempVOCValue = 0x7FFF;
                // The same starting value stored in a float becomes 32767.0.
                float tempFormaldehydeValue = 0x7FFF;

                boolean isNeedEvaluation = false;
                List<UpDevice> upDevices = classInfoListEntry.getValue();
                // 按mac地址降序排列
                List<UpDevice> tempUpDeviceList = new ArrayList<>(upDevices);
                // Orders by mac string descending, so a device with mac "B1" is checked before one
                // with "A1".
                Collections.sort(tempUpDeviceList, new Comparator<UpDevice>() {
                    @Override
                    public int compare(UpDevice lhs, UpDevice rhs) {
                        if (lhs.getMac().compareTo(rhs.getMac()) > 0){
                            return -1;
                        }else if (lhs.getMac().compareTo(rhs.getMac()) < 0){
                            return 1;
                        }else {
                            return 0;
                        }
                    }
                });

                // 按设备优先级依次查找，遇到离线设备即停止本轮查找
                for (UpDevice upDevice : tempUpDeviceList) {
                    // Each pass stops at the first offline device, so devices that sort after it
                    // are never considered. Example: with sorted [C offline, B cube], no cube is
                    // found, and every later pass also stops at C, so the room gets no entry.
                    if (upDevice.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                        break;
                    }
                    // Device types are tried in a fixed priority: magic cube, then magic purifier,
                    // air conditioner, air purifier and desktop purifier. The first qualifying
                    // device wins, and a room with none gets no entry, so getRoomAreaData returns
                    // null for it.
                    if (upDevice instanceof AirMagicCubeDevice) {
                        isNeedEvaluation = true;
                        tempIndoorTemperature = ((AirMagicCubeDevice) upDevice).getIndoorTemperature();
                        tempIndoorHumidity = ((AirMagicCubeDevice) upDevice).getIndoorHumidity();
                        tempPM25Value = ((AirMagicCubeDevice) upDevice).getPM25Value();
                        break;
                    }
                }
                // A room entry is written only when a device was found; the same test repeats
                // after each lower-priority pass.
                if (isNeedEvaluation) {
                    RoomAreaData roomAreaData = new RoomAreaData(tempIndoorTemperature, tempIndoorHumidity,
                            tempPM25Value, tempVOCValue, tempFormaldehydeValue, tempAirQualityEnum);
                    roomAreaDataMap.put(classInfoListEntry.getKey(), roomAreaData);
                } else {
                    for (UpDevice upDevice : tempUpDeviceList) {
                        if (upDevice.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                            break;
                        }
                        // Second priority; the magic purifier is the only source here that also
                        // fills VOC and formaldehyde.
                        if (upDevice instanceof MagicPurifierDevice) {
                            isNeedEvaluation = true;
                            MagicPurifierDevice tempMagicPurifierDevice = (MagicPurifierDevice) upDevice;
                            tempIndoorTemperature = tempMagicPurifierDevice.getIndoorTemperature();
                            tempIndoorHumidity = tempMagicPurifierDevice.getIndoorHumidity();
                            tempPM25Value = tempMagicPurifierDevice.getPM25Value();
                            tempVOCValue = tempMagicPurifierDevice.getVOCValue();
                            tempFormaldehydeValue = tempMagicPurifierDevice.getFormaldehyValue();
                            break;
                        }
                    }
                    if (isNeedEvaluation) {
                        RoomAreaData roomAreaData = new RoomAreaData(tempIndoorTemperature, tempIndoorHumidity,
                                tempPM25Value, tempVOCValue, tempFormaldehydeValue, tempAirQualityEnum);
                        roomAreaDataMap.put(classInfoListEntry.getKey(), roomAreaData);
                    } else {
                        for (UpDevice upDevice : tempUpDeviceList) {
                            if (upDevice.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                                break;
                            }
                            // Third priority; an air conditioner supplies temperature, humidity,
                            // PM2.5 and the air-quality level.
                            if (upDevice instanceof AirConditionDevice) {
                                isNeedEvaluation = true;
                                AirConditionDevice tempAirConditionDevice = (AirConditionDevice) upDevice;
                                tempIndoorTemperature = tempAirConditionDevice.getIndoorTemperature();
                                tempAirQualityEnum = tempAirConditionDevice.getAirQuality();
                                tempPM25Value = tempAirConditionDevice.getPm25Value();
                                tempIndoorHumidity = tempAirConditionDevice.getIndoorHumidity();
                                break;
                            }
                        }
                        if (isNeedEvaluation) {
                            RoomAreaData roomAreaData = new RoomAreaData(tempIndoorTemperature, tempIndoorHumidity,
                                    tempPM25Value, tempVOCValue, tempFormaldehydeValue, tempAirQualityEnum);
                            roomAreaDataMap.put(classInfoListEntry.getKey(), roomAreaData);
                        } else {
                            for (UpDevice upDevice : tempUpDeviceList) {
                                if (upDevice.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                                    break;
                                }
                                // Fourth priority; an air purifier supplies only the air-quality
                                // level.
                                if (upDevice instanceof AirPurifierDevice) {
                                    isNeedEvaluation = true;
                                    AirPurifierDevice tempAirPurifierDevice = (AirPurifierDevice) upDevice;
                                    tempAirQualityEnum = tempAirPurifierDevice.getAirQuality();
                                    break;
                                }
                            }
                            if (isNeedEvaluation) {
                                RoomAreaData roomAreaData = new RoomAreaData(tempIndoorTemperature, tempIndoorHumidity,
                                        tempPM25Value, tempVOCValue, tempFormaldehydeValue, tempAirQualityEnum);
                                roomAreaDataMap.put(classInfoListEntry.getKey(), roomAreaData);
                            } else {
                                for (UpDevice upDevice : tempUpDeviceList) {
                                    if (upDevice.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                                        break;
                                    }
                                    // Last priority; a desktop purifier supplies temperature,
                                    // humidity and PM2.5.
                                    if (upDevice instanceof DesktopPurifierDevice) {
                                        isNeedEvaluation = true;
                                        DesktopPurifierDevice tempDesktopPurifierDevice = (DesktopPurifierDevice) upDevice;
                                        tempIndoorTemperature = tempDesktopPurifierDevice.getIndoorTemperature();
                                        tempIndoorHumidity = tempDesktopPurifierDevice.getIndoorHumidity();
                                        tempPM25Value = tempDesktopPurifierDevice.getPM25Value();
                                        break;
                                    }
                                }
                                if (isNeedEvaluation) {
                                    RoomAreaData roomAreaData = new RoomAreaData(tempIndoorTemperature, tempIndoorHumidity,
                                            tempPM25Value, tempVOCValue, tempFormaldehydeValue, tempAirQualityEnum);
                                    roomAreaDataMap.put(classInfoListEntry.getKey(), roomAreaData);
                                }
                            }
                        }
                    }
                }
            }
            // The city's map is replaced even when it is empty, so rooms that lost all qualifying
            // devices also lose their old readings.
            mRoomAreaData.put(cityId,roomAreaDataMap);
        }
    }

    /**
     * 获取指定房间的气象数据
     * @param cityId 城市ID
     * @param classInfo 所需的房间
     */
    public RoomAreaData getRoomAreaData(String cityId, ClassInfo classInfo) {
        // A null or empty city id, an unknown city, or a null room all return null.
        if (!TextUtils.isEmpty(cityId)) {
            Map<ClassInfo, RoomAreaData> roomAreaDataMap = mRoomAreaData.get(cityId);
            if (roomAreaDataMap != null && classInfo != null) {
                return roomAreaDataMap.get(classInfo);
            }
        }
        return null;
    }

    /**
     * 获取房间气象数据集合
     * @return
     */
    public Map<String, Map<ClassInfo, RoomAreaData>> getRoomAreaDataMap() {
        // Returns the live map, not a copy, so callers see later rebuilds and any change they make
        // affects this manager.
        return mRoomAreaData;
    }

    /**
     * 获取房间分类
     */
    public List<ClassInfo> getClassInfoList() {
        // Collects rooms from all cities in first-seen order; contains uses equals, so a room
        // equal to one already collected is listed only once.
        List<ClassInfo> ret = new ArrayList<>();
        Set<Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>>> mapSet = mDeviceMap.entrySet();
        for (Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>> e : mapSet){
            Set<Map.Entry<ClassInfo, List<UpDevice>>> map = e.getValue().entrySet();
            for (Map.Entry<ClassInfo, List<UpDevice>> ee : map){
                if (!ret.contains(ee.getKey())){
                    ret.add(ee.getKey());
                }
            }
        }
        return ret;
    }

    /**
     * 获取设备集合
     * @return
     */
    public LinkedHashMap<String, LinkedHashMap<ClassInfo,List<UpDevice>>> getDeviceMap() {
        // Returns the live map, not a copy; changing it changes what every lookup method in this
        // class sees.
        return mDeviceMap;
    }

    /**
     * 获取指定城市设备集合
     * @param cityId
     * @return
     */
    public LinkedHashMap<ClassInfo,List<UpDevice>> getClassInfoMap(String cityId) {
        return mDeviceMap.get(cityId);
    }


    /**
     * 根据设备mac地址获取设备
     *
     * @param mac 设备mac地址
     * @return 设备
     */
    public UpDevice getDevice(String mac) {
        // In demo mode only the first room's list is searched, since the demo map holds a single
        // room; a mac not found there returns null without asking the device center.
        Map<ClassInfo,List<UpDevice>> classInfoMap = mDeviceMap.get("V101010100");
        if (classInfoMap != null) {
            List<UpDevice> upDeviceList = new ArrayList<>();
            upDeviceList.addAll((List<UpDevice>) classInfoMap.values().toArray()[0]);
            for (UpDevice device : upDeviceList) {
                if (device.getMac().equals(mac)) {
                    return device;
                }
            }
            return null;
        }
        // Outside demo mode the device center resolves the mac, not mDeviceMap.
        UpDevice device = mDeviceCenter.getDeviceByMac(mac);
        return device;
    }

    /**
     * 获取设备列表
     *
     * @return 设备列表
     */
    public List<UpDevice> getDeviceList() {
        // Outside demo mode this returns the device center's list rather than mDeviceMap's
        // contents; in demo mode it returns a new list holding the demo devices.
        Map<ClassInfo,List<UpDevice>> classInfoMap = mDeviceMap.get("V101010100");
        List<UpDevice> upDeviceList;
        if (classInfoMap == null) {
            upDeviceList = mDeviceCenter.getDeviceList();
        } else {
            upDeviceList = new ArrayList<UpDevice>();
            upDeviceList.addAll((List<UpDevice>) classInfoMap.values().toArray()[0]);
        }
        return upDeviceList;
    }

    /**
     * Returns the map's own list for the room, so changes made by the caller show up in
     * mDeviceMap; an unknown city or room gets a new empty list.
     */
    public List<UpDevice> getDeviceList(String cityId, ClassInfo classInfo) {
        Map<ClassInfo,List<UpDevice>> classInfoMap = getClassInfoMap(cityId);
        if (classInfoMap != null && classInfoMap.size() > 0) {
            if (classInfoMap.containsKey(classInfo)) {
                return classInfoMap.get(classInfo);
            }
        }
        return new ArrayList<>();
    }

    /**
     * 销毁指定mac的设备对象并从集合中移除
     *
     * @param mac mac地址
     */
    private void destroyDevice(String mac) {
        // Searches every room in every city and, per room, destroys and removes the first device
        // with a matching mac. The index is saved so the removal happens after the inner loop
        // ends.
        Set<Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>>> mapSet = mDeviceMap.entrySet();
        for (Map.Entry<String, LinkedHashMap<ClassInfo,List<UpDevice>>> entry : mapSet) {
            for (Map.Entry<ClassInfo, List<UpDevice>> classInfoListEntry : entry.getValue().entrySet()) {
                int index = -1;
                List<UpDevice> deviceList = classInfoListEntry.getValue();
                for (int i = 0; i < deviceList.size(); i++) {
                    UpDevice device = deviceList.get(i);
                    if (device.getMac().equals(mac)) {
                        index = i;
                        mFactory.destoryDevice(device);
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
     * 对所有设备进行错误评估，获取错误信息
     *
     * @return 错误集合(mac错误告警信息)
     */
    public Map<String, List<AirDeviceAlarmInfo>> getAllDeviceAlarm() {
        // Alarm lists are keyed by mac, so two devices with the same mac keep only the later one;
        // each device must be an AirDevice for the cast to succeed.
        Map<String, List<AirDeviceAlarmInfo>> alarms = new HashMap<>();
        List<UpDevice> deviceList = getDeviceList();
        for (UpDevice device : deviceList) {
            String mac = device.getMac();
            alarms.put(mac, ((AirDevice)device).getAirDeviceAlarmList());
        }
        return alarms;
    }

    /**
     * 设置配置类型列表
     *
     * @param typeIdList 类型列表
     */
    public void setTypeIdentifierList(List<String> typeIdList) {
        // Replaces the whole filter; elements are copied into the existing list, so later changes
        // to the caller's list do not affect it.
        mTypeIdList.clear();
        mTypeIdList.addAll(typeIdList);
    }

    /**
     * 获取AP信息列表
     */
    public synchronized List<uSDKDeviceConfigInfoAP> getAPList() {
        // Access points come from the SDK's current config info; when there is none, a new empty
        // list is returned instead of null.
        uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
        uSDKDeviceConfigInfo configInfo = uSDKDeviceMgr.getDeviceConfigInfo();
        return configInfo != null ? configInfo.getAplist() : new ArrayList<uSDKDeviceConfigInfoAP>();
    }

    /**
     * 开始配置
     * @param ssid WiFi名称
     * @param password WiFi密码
     * @param timeout 超时时间
     * @param configCallback 配置回调
     * @param checkSoftApCallback 检测是否连接到设备热点回调
     */
    public void configDevice(String ssid, String password, int timeout, final ConfigCallback configCallback,
                                  final CheckSoftApCallback checkSoftApCallback) {
        // Hotspot detection and SmartLink start together and share the config flag, so whichever
        // path succeeds first ends the other through stopConfigDevice.
        Log.d(TAG, "start config device！");
        config = true;
        checkSoftAp(checkSoftApCallback);
        smartLinkConfig(ssid, password, timeout, configCallback);
    }

    private void checkSoftAp(final CheckSoftApCallback
                                     checkSoftApCallback) {
        Log.d(TAG, "checking soft ap!");
        // The receiver stays registered until stopConfigDevice unregisters it; each scan-results
        // broadcast then runs the hotspot check again.
        mWifiReceiver = new WifiReceiver(checkSoftApCallback);
        mContext.registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mWifiUtils.startScan();
    }

    /**
     * 停止配置设备，WiFi配置完成或有错误发生后需要调用
     */
    public synchronized void stopConfigDevice() {
        // Synchronized because worker threads, the timer thread, the receiver and the handler can
        // all call this. Null checks make repeated calls harmless, and both flags are cleared so
        // the handler and receiver stop acting.
        Log.d(TAG, "stop config!");
        config = false;
        softApConfig = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mWifiReceiver != null) {
            mContext.unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
    }

    /**
     * 配网，规则：直接SmartLink入网
     *
     * @param ssid WiFi名字
     * @param password WiFi密码
     * @param timeout 配置超时时间
     */
    public void smartLinkConfig(final String ssid, final String password, int timeout, final ConfigCallback callback) {
        LogUtil.log(TAG, "start smart link config！");
        LogUtil.log(TAG, "type id list is : " + mTypeIdList);

        // The cache snapshot is taken before the SDK starts provisioning, so every device listed
        // at this moment is treated as old by findDevices.
        config = true;
        configCallback = callback;
        setCacheDevices();

        new Thread(new Runnable() {

            @Override
            public void run() {
                // If softApConfig has already set its flag, the SmartLink request is skipped, and
                // the countdown below still runs.
                if (!softApConfig) { // SmartLink优先
                    uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
                    uSDKDeviceConfigInfo uSdkConfigInfo = new uSDKDeviceConfigInfo();
                    uSdkConfigInfo.setApSid(ssid);
                    uSdkConfigInfo.setApPassword(password);
                    uSDKDeviceConfigModeConst type = uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG;
                    uSDKErrorConst error = uSDKDeviceMgr.setDeviceConfigInfo(type, false, uSdkConfigInfo);
                    final UpDeviceResult result = new UpDeviceResult(error);
                    // A rejected request ends provisioning at once; the failure is posted to the
                    // main thread unless a hotspot attempt has taken over in the meantime.
                    if (result.getError() != UpDeviceError.OK) {
                        Log.e(TAG, result.getDescription());
                        stopConfigDevice();
                        if (!softApConfig && configCallback != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    configCallback.onFailure(result);
                                }
                            });
                        }
                    }
                }
            }
        }).start();

        // 超时控制
        timeTracker(timeout);
    }

    /**
     * 配网，规则：直接SoftAp入网
     *
     * @param ssid WiFi名字
     * @param password WiFi密码
     * @param timeout 配置超时时间
     * @param callback 配置回调
     */
    public void softApConfig(final String ssid, final String password, int timeout, final ConfigCallback callback) {
        LogUtil.log(TAG, "start soft ap config！");
        LogUtil.log(TAG, "type id list is : " + mTypeIdList);

        // Setting softApConfig makes any SmartLink worker still pending skip its request and its
        // failure callback.
        config = true;
        softApConfig = true;
        configCallback = callback;
        setCacheDevices();

        new Thread(new Runnable() {

            @Override
            public void run() {
                uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
                // A null config info is handled as the phone not being on the device's hotspot,
                // and the user is asked to switch Wi-Fi.
                uSDKDeviceConfigInfo configInfo =
                        uSDKDeviceMgr.getDeviceConfigInfo();
                if (configInfo != null) {
                    configInfo.setApSid(ssid);
                    configInfo.setApPassword(password);
                    configInfo.setAccessGatewayPort(-1);
                    final UpDeviceResult result = sdk.setDeviceConfigInfo(ssid, password,
                            false,
                            UpSdkDeviceConfigModeConst.SOFTAP, configInfo, mContext);
                    // After the credentials reach the device, the phone is moved back to the
                    // target network so the new device can be found on it.
                    if (result.getError() == UpDeviceError.OK) {
                        boolean wifiConnected;
                        // 3 is the default code passed to createWifiInfo; a WEP access point with
                        // the same ssid changes it to 2. Example: if the ssid is not in the AP
                        // list, 3 is used.
                        int type = 3; // 默认WPA
                        List<uSDKDeviceConfigInfoAP> apList =
                                configInfo.getAplist();
                        for (uSDKDeviceConfigInfoAP ap : apList) {
                            if (ap.getSsid().equals(ssid)) {
                                if (ap.getEncryptionType() == uSDKApEncryptionTypeConst.AP_ENCRYPTION_WPA_WPA2) {
                                    type = 3;
                                } else if (ap.getEncryptionType() == uSDKApEncryptionTypeConst.AP_ENCRYPTION_WEP) {
                                    type = 2;
                                }
                                break;
                            }
                        }
                        // An existing saved network for the ssid is re-enabled; otherwise a new
                        // one is created from the ssid, password and code.
                        WifiConfiguration configuration = mWifiUtils.isExsits(ssid);
                        // Network-change notices are switched off while the phone changes networks
                        // and switched back on by a separate thread 10 seconds later.
                        HaierPreference.getInstance(mContext).setIsNoticeNetChange(false);
                        if (configuration != null) {
                            wifiConnected = mWifiUtils.enableNetwork(configuration);
                        } else {
                            WifiConfiguration configuration1 = mWifiUtils.createWifiInfo(ssid, password, type);
                            wifiConnected = mWifiUtils.addNetwork(configuration1);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(10000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                HaierPreference.getInstance(mContext).setIsNoticeNetChange(true);
                            }
                        }).start();
                        Log.d(TAG, "ssid = " + ssid + ", wifiConnected = " + wifiConnected);
                    } else {
                        Log.e(TAG, result.getDescription());
                        // The failure path stops provisioning before posting onFailure, so the
                        // timer and receiver are already released when the callback runs.
                        stopConfigDevice();
                        if (configCallback != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    configCallback.onFailure(result);
                                }
                            });
                        }
                    }
                } else {
                    Log.d(TAG, "not connected soft ap!");
                    // Failure is reported only if provisioning is still active, so a run that was
                    // already stopped does not get a late failure.
                    if (config) {
                        stopConfigDevice();
                        if (configCallback != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    configCallback.onFailure(new UpDeviceResult
                                            (UpDeviceError.FAIL, "请检查手机WiFi是否切换到设备热点"));
                                }
                            });
                        }
                    }
                }
            }
        }).start();

        // 超时控制
        timeTracker(timeout);
    }

    /**
     * 解绑设备的方法，需要指定解绑设备mac
     *
     * @param deviceId 设备mac（正确的mac）
     * @param callback 解绑的请求结果
     */
    public void unbindDevice(String userId, final String deviceId, final IUiCallback<BaseBResult> callback) {
        sDeviceService.unbindDevice(mContext, userId, deviceId, new IUiCallback<DeviceUnbindResult>() {

            @Override
            public void onSuccess(DeviceUnbindResult result) {
                // An empty retcode or "00000" counts as transport success. The inner error is then
                // copied and mapped to "00000" only for "ERROR_OK". The local device is destroyed
                // whatever the inner error says.
                if (result != null && (TextUtils.isEmpty(result.getRetCode()) ||
                        "00000".equals(result.getRetCode()))) {
                    BaseBResult bResult = new BaseBResult();
                    bResult.setRetCode(result.getDevUnbindResult().getError());
                    bResult.setRetInfo(result.getDevUnbindResult().getError_info());
                    if ("ERROR_OK".equals(result.getDevUnbindResult().getError())) {
                        bResult.setRetCode("00000");
                    }
                    // Removes and destroys the device in every room of the local map before the
                    // caller is told, so the UI can reload the list straight away.
                    destroyDevice(deviceId);
                    if (callback != null) {
                        callback.onSuccess(bResult);
                    }
                } else if (result == null) {
                    // A null result is reported with message "请求失败" and code "0".
                    Log.e(TAG, "result is null!");
                    if (callback != null) {
                        BaseException exception = new BaseException("请求失败", "0");
                        callback.onFailure(exception);
                    }
                } else {
                    Log.e(TAG, result.toString());
                    if (callback != null) {
                        BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                Log.e(TAG, error.getMessage());
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * 绑定设备的方法
     * @param userId 用户id
     * @param classInfo 绑定的房间
     * @param location 绑定的位置
     * @param devices 绑定的设备
     * @param callback 回调接口
     */
    public void bindDevice(String userId, final ClassInfo classInfo, UpCloudDeviceLocation location,
                           List<uSDKDevice> devices, final IUiCallback<BaseBResult> callback) {
        List<UpCloudDevice> bindDevices = new ArrayList<>();
        for (uSDKDevice device : devices) {
            // The cloud id is the mac with its colons removed (example: "AA:BB:CC" becomes
            // "AABBCC"), while the mac field keeps the colons.
            String id = device.getDeviceMac().replace(":","");
            String mac = device.getDeviceMac();
            String name;
            String typeId = device.getTypeIdentifier();

            // Default display name; the type identifiers below replace it with a string resource,
            // and any other type keeps the default.
            name = "海尔智能家电";
            if (typeId.equals("00000000000000008080000000041410") || typeId.equals("0000000000000000C040000000041410")) {
                name = mContext.getResources().getString(R.string.device_1);
            }else if (typeId.equals("01c1200240008100c100000000000000")){
                name = mContext.getResources().getString(R.string.device_4);
            }else if (typeId.equals("111c120024000810330200118999990000000000000000000000000000000000")){
                name = mContext.getResources().getString(R.string.device_2);
            }else if (typeId.equals("111c120024000810210100118999960000000000000000000000000000000000")){
                name = mContext.getResources().getString(R.string.device_5);
            }else if (typeId.equals("01c12002400081084040000000000000")){
                name = mContext.getResources().getString(R.string.device_3);
            }

            // Each bound device is sent as online, with empty attribute, baseboard and several
            // string fields; its type record uses the enum ordinal and middle type from the SDK
            // device.
            UpCloudDeviceStatus status = new UpCloudDeviceStatus(true);
            UpCloudDeviceAttribute attribute = new UpCloudDeviceAttribute("", "");
            UpCloudDeviceType type = new UpCloudDeviceType("" + device.getType().ordinal(),
                    ""+device.getMiddle_type(), device.getSpecial_id(), device.getTypeIdentifier());
            UpCloudDeviceSmartLinkVersion smartLink = new UpCloudDeviceSmartLinkVersion(
                    device.getSmartLinkSoftwareVersion(),
                    device.getSmartLinkHardwareVersion(),
                    device.getSmartLinkDevfileVersion(),
                    device.getSmartLinkPlatform());
            UpCloudDeviceVersion version = new UpCloudDeviceVersion(smartLink, device.getEProtocolVer());
            UpCloudDeviceBaseboardVersion baseboard = new UpCloudDeviceBaseboardVersion("", "");
            UpCloudDevice cloudDevice = new UpCloudDevice(id, mac, "", "", name, status, location, attribute, type, version, baseboard, "");
            bindDevices.add(cloudDevice);
        }
        // Results map the same way as unbindDevice, but the local map is not changed; a new
        // refreshUserDevice is needed to show the bound devices.
        sDeviceService.bindDevice(mContext, userId, classInfo, bindDevices, new IUiCallback<DeviceBindResult>() {

            @Override
            public void onSuccess(DeviceBindResult result) {
                if (result != null && (TextUtils.isEmpty(result.getRetCode()) ||
                        "00000".equals(result.getRetCode()))) {
                    BaseBResult bResult = new BaseBResult();
                    bResult.setRetCode(result.getDevBindResult().getError());
                    bResult.setRetInfo(result.getDevBindResult().getError_info());
                    if ("ERROR_OK".equals(result.getDevBindResult().getError())) {
                        bResult.setRetCode("00000");
                    }
                    if (callback != null) {
                        callback.onSuccess(bResult);
                    }
                } else if (result == null) {
                    Log.e(TAG, "result is null!");
                    if (callback != null) {
                        BaseException exception = new BaseException("请求失败", "0");
                        callback.onFailure(exception);
                    }
                } else {
                    Log.e(TAG, result.toString());
                    if (callback != null) {
                        BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                Log.e(TAG, error.getMessage());
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * 设备重命名的方法
     *
     * @param deviceId 设备mac（正确的mac）
     * @param deviceName 设备新的昵称
     * @param callback 结果的回调
     */
    public void renameDevice(String userId, String deviceId, String deviceName, final IUiCallback<BaseBResult> callback) {
        // The service already returns BaseBResult, so on success it is passed through unchanged
        // with no "ERROR_OK" mapping.
        sCommonService.renameDevice(mContext, userId, deviceId, deviceName, new IUiCallback<BaseBResult>() {

            @Override
            public void onSuccess(BaseBResult result) {
                if (result != null && (TextUtils.isEmpty(result.getRetCode()) ||
                        "00000".equals(result.getRetCode()))) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else if (result == null) {
                    Log.e(TAG, "result is null!");
                    if (callback != null) {
                        BaseException exception = new BaseException("请求失败", "0");
                        callback.onFailure(exception);
                    }
                } else {
                    Log.e(TAG, result.toString());
                    if (callback != null) {
                        BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                Log.e(TAG, error.getMessage());
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * 设备信息更新接口
     *
     * @param userId           用户id
     * @param deviceId         设备id
     * @param newAttribute     新的设备属性
     * @param newLocation      新的位置
     * @param newClassInfo     新的区域属性
     * @param callback         回调
     */
    public void modifyDeviceInfo(String userId, final String deviceId, final UpCloudDeviceAttribute
            newAttribute, final UpCloudDeviceLocation newLocation
            , final ClassInfo newClassInfo, final IUiCallback<BaseBResult> callback) {

        // Same result mapping as bindDevice; only the server is updated, and the local device
        // objects keep their old values.
        sDeviceService.updateDeviceInfoV2(mContext, userId, deviceId, newAttribute, newLocation, newClassInfo,
                new IUiCallback<DeviceInfoUpdateResult>() {

            @Override
            public void onSuccess(DeviceInfoUpdateResult result) {
                if (result != null && (TextUtils.isEmpty(result.getRetCode()) ||
                        "00000".equals(result.getRetCode()))) {
                    BaseBResult bResult = new BaseBResult();
                    bResult.setRetCode(result.getUpdDevinfoResult().getError());
                    bResult.setRetInfo(result.getUpdDevinfoResult().getError_info());
                    if ("ERROR_OK".equals(result.getUpdDevinfoResult().getError())) {
                        bResult.setRetCode("00000");
                    }
                    if (callback != null) {
                        callback.onSuccess(bResult);
                    }
                } else if (result == null) {
                    Log.e(TAG, "result is null!");
                    if (callback != null) {
                        BaseException exception = new BaseException("请求失败", "0");
                        callback.onFailure(exception);
                    }
                } else {
                    Log.e(TAG, result.toString());
                    if (callback != null) {
                        BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                Log.e(TAG, error.getMessage());
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * 设备房间修改
     *
     * @param userId        用户id
     * @param deviceId      设备id
     * @param oldClassId    旧的房间
     * @param newClassId    新的房间
     * @param callback      回调
     */
    public void changeDeviceClass(String userId, final String deviceId, final ClassInfo oldClassId,
                                  final ClassInfo newClassId, final IUiCallback<ChangeDeviceClassResult> callback) {
        // Both room arguments are dereferenced here, so neither may be null; on success the caller
        // gets the inner change result instead of a BaseBResult.
        sDeviceService.changeDeviceClassRoom(mContext, userId, deviceId, oldClassId.getId(), newClassId.getId(),
                newClassId.getName(), new IUiCallback<ChangeDeviceClassResultResult>() {

                    @Override
                    public void onSuccess(ChangeDeviceClassResultResult result) {
                        if (result != null && (TextUtils.isEmpty(result.getRetCode()) ||
                                "00000".equals(result.getRetCode()))) {
                            if (callback != null) {
                                callback.onSuccess(result.getChangeClassResult());
                            }
                        } else if (result == null) {
                            Log.e(TAG, "result is null!");
                            if (callback != null) {
                                BaseException exception = new BaseException("请求失败", "0");
                                callback.onFailure(exception);
                            }
                        } else {
                            Log.e(TAG, result.toString());
                            if (callback != null) {
                                BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                                callback.onFailure(exception);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseException error) {
                        Log.e(TAG, error.getMessage());
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    /**
     * 修改分类类型名称
     *
     * @param userId                用户id
     * @param newClassInfo          新的分类名称
     * @param callback              回调
     */
    public void changeClassName(String userId, ClassInfo newClassInfo, final IUiCallback<BaseBResult> callback) {
        // Same result mapping as bindDevice; the local ClassInfo objects are not renamed.
        sDeviceService.changeClassName(mContext, userId, newClassInfo,
                new IUiCallback<ChangeDeviceClassNameResult>() {

                    @Override
                    public void onSuccess(ChangeDeviceClassNameResult result) {
                        if (result != null && (TextUtils.isEmpty(result.getRetCode()) ||
                                "00000".equals(result.getRetCode()))) {
                            BaseBResult bResult = new BaseBResult();
                            bResult.setRetCode(result.getChangeClassNameResult().getError());
                            bResult.setRetInfo(result.getChangeClassNameResult().getError_info());
                            if ("ERROR_OK".equals(result.getChangeClassNameResult().getError())) {
                                bResult.setRetCode("00000");
                            }
                            if (callback != null) {
                                callback.onSuccess(bResult);
                            }
                        } else if (result == null) {
                            Log.e(TAG, "result is null!");
                            if (callback != null) {
                                BaseException exception = new BaseException("请求失败", "0");
                                callback.onFailure(exception);
                            }
                        } else {
                            Log.e(TAG, result.toString());
                            if (callback != null) {
                                BaseException exception = new BaseException(result.getRetInfo(), result.getRetCode());
                                callback.onFailure(exception);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseException error) {
                        Log.e(TAG, error.getMessage());
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    /**
     * 查找新添加的设备，这里只查找未绑定的设备
     */
    private synchronized List<uSDKDevice> findDevices() {
        // A device qualifies when its type is allowed, it is online or ready, its mac is absent
        // from the cache snapshot, and it is not already in the user's device list.
        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
        List<uSDKDevice> allDevices = deviceManager.getDeviceList();
        List<uSDKDevice> devList = new ArrayList<>();
        for (uSDKDevice device : allDevices) {
            if (checkDeviceTypeId(device) && (device.getStatus() ==
                    uSDKDeviceStatusConst.STATUS_ONLINE || device.getStatus() ==
                    uSDKDeviceStatusConst.STATUS_READY)) {
                boolean contains = false;
                LogUtil.log(TAG, "cache devices is :" + mCacheDevices);
                // Any mac present in the snapshot sets contains, whatever status was recorded, so
                // a device seen before provisioning is never reported from here.
                for (CacheDevice cacheDevice : mCacheDevices) {
                    if (cacheDevice.deviceMac.equals(device.getDeviceMac())) {
                        contains = true;
                        if (cacheDevice.status == uSDKDeviceStatusConst.STATUS_OFFLINE ||
                                cacheDevice.status == uSDKDeviceStatusConst.STATUS_UNAVAILABLE) {
                            getDeviceList();
                        } else {
                            continue;
                        }
                    }
                }
                if (!contains) {
                    List<UpDevice> userDeviceList = getDeviceList();
                    boolean isHas = false;//是否已经存在用户设备列表里面。
                    for (UpDevice userDevice : userDeviceList){
                        if (userDevice.getMac().equals(device.getDeviceMac())){
                            isHas = true;
                        }
                    }
                    // Duplicates are excluded by exact mac string comparison against
                    // getDeviceList, which is the demo list while demo mode is active.
                    if (!isHas) {
                        devList.add(device);
                    }
                }
            }
        }

        // no matter what, we set the cache devices to current device list
        setCacheDevices();

        // The snapshot has been refreshed just before this return, so a device reported now is
        // treated as old on the next list-change message.
        return devList;
    }

    /**
     * 过滤设备
     *
     * @param device 添加的设备
     * @return true ：符合添加，false：不添加
     */
    private boolean checkDeviceTypeId(uSDKDevice device) {
        // Exact string comparison; an empty filter list rejects every device.
        for (String typeId : mTypeIdList) {
            if (device.getTypeIdentifier().equals(typeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置Cache集合，需要配网的时候使用，在开始配网的时候更新一次cache集合
     */
    private void setCacheDevices() {

        // The snapshot is fully replaced with what the SDK lists now, not merged with the earlier
        // one.
        mCacheDevices.clear();

        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
        for (uSDKDevice d : deviceManager.getDeviceList()) {
            mCacheDevices.add(new CacheDevice(d.getDeviceMac(), d.getStatus()));
        }

        LogUtil.log(TAG, "update cache devices is :" + mCacheDevices);
    }

    /**
     * Mac and status captured at snapshot time; toString is used only by the log lines.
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
     * Runs on the timer thread when five seconds remain. Unlike findDevices it ignores the cache
     * snapshot and excludes only devices that getDevice or the user list already know.
     */
    private void finalFindDevices() {
        List<uSDKDevice> uSDKDevices = uSDKDeviceManager.getSingleInstance().getDeviceList();
        final List<uSDKDevice> result = new ArrayList<>();
        for (uSDKDevice d : uSDKDevices) {
            if (checkDeviceTypeId(d) && (d.getStatus() ==
                    uSDKDeviceStatusConst.STATUS_ONLINE || d.getStatus() ==
                    uSDKDeviceStatusConst.STATUS_READY)) {
                UpDevice device = getDevice(d.getDeviceMac());
                if (device == null) {

                    List<UpDevice> userDeviceList = getDeviceList();
                    boolean isHas = false;//是否已经存在用户设备列表里面。
                    for (UpDevice userDevice : userDeviceList){
                        if (userDevice.getMac().equals(d.getDeviceMac())){
                            isHas = true;
                        }
                    }
                    if (!isHas) {
                        result.add(d);
                    }
                }
            }
        }

        // Any hit ends provisioning and posts success to the main thread; with no hit the
        // countdown simply continues to zero.
        if (result.size() > 0) {
            Log.d(TAG, "final find device succeed! result = " + result.toString());
            stopConfigDevice();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (configCallback != null) {
                        configCallback.onSuccess(result);
                    }
                }
            });
        } else {
            Log.d(TAG, "final find device failed!");
        }
    }

    /**
     * 检查WiFi热点信息
     * @param results WiFi列表
     * @return softAPInfo
     */
    private ScanResult checkHaierSSID(List<ScanResult> results) {
        // Returns the first scan result whose SSID starts with one of the three fixed prefixes;
        // null or empty input returns null.
        if (results != null && results.size() > 0) {
            for (ScanResult result : results) {
                if (result.SSID.startsWith("Haier-uAC") || result.SSID.startsWith("U-AC") ||
                        result.SSID.startsWith("U-AIC")) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * 接收WiFi扫描结果，主要用于检测Softap
     */
    private class WifiReceiver extends BroadcastReceiver {

        private CheckSoftApCallback mCallback;

        public WifiReceiver(CheckSoftApCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // 已停止配置，停止检测SoftAp
            if (config && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> results = mWifiUtils.getWifiList();
                boolean softApConnected = false;

                boolean isSoftAp = false;
                final ScanResult tempResult = checkHaierSSID(results);
                if (tempResult != null) {
                    isSoftAp = true;
                    // The detected hotspot is joined through an existing saved network if one
                    // exists; otherwise a new entry is made with code 1 and an empty password.
                    WifiConfiguration configuration = mWifiUtils.isExsits(tempResult.SSID);
                    HaierPreference.getInstance(mContext).setIsNoticeNetChange(false);
                    if (configuration != null) {
                        softApConnected = mWifiUtils.enableNetwork(configuration);
                    } else {
                        WifiConfiguration configuration1 = mWifiUtils.createWifiInfo(tempResult.SSID, "", 1);
                        softApConnected = mWifiUtils.addNetwork(configuration1);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            HaierPreference.getInstance(mContext).setIsNoticeNetChange(true);
                        }
                    }).start();
                }

                if (isSoftAp) {
                    // config is cleared at once so later scans and list-change messages are
                    // ignored; the countdown keeps running until the delayed stop 10 seconds
                    // later, when the connection result is posted.
                    config = false;
                    Log.d(TAG, "detected soft ap(SSID=" + tempResult.SSID + "), so stop config for next step!");
                    final boolean finalSoftApConnected = softApConnected;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            stopConfigDevice();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCallback != null) {
                                        mCallback.onResult(finalSoftApConnected);
                                    }
                                }
                            });
                        }
                    }.start();
                } else {
                    // With no hotspot in view, the scan is repeated after 5 seconds on the main
                    // looper, and this continues until config is cleared.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWifiUtils.startScan();
                        }
                    }, 5000);
                }
            }
        }
    }

    /**
     * Handler消息处理
     *
     */
    private class SDKNotificationHandler extends Handler {
        public SDKNotificationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 101 (device list changed) is handled; every other code is ignored.
            switch (msg.what) {
                case 101: // 设备列表改变

                    Log.d(TAG, "设备列表改变");

                    // 设备配置
                    if (config) {
                        // Runs on the main looper, so success is passed to the callback directly
                        // without another post; stopConfigDevice is called first so the timer
                        // cannot report afterwards.
                        final List<uSDKDevice> bindDevices = findDevices();
                        if (bindDevices.size() > 0) {
                            Log.d(TAG, "config succeed! result is " + bindDevices);
                            stopConfigDevice();
                            if (configCallback != null) {
                                configCallback.onSuccess(bindDevices);
                            }
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 配置计时器
     * @param timeOut 总超时时长
     */
    private synchronized void timeTracker(int timeOut) {
        // Resets the countdown and starts a new Timer whose first tick comes after one second.
        // Example: with 60, onProgress receives 59 down to 0, the final search runs at 5 and the
        // stop happens at 0.
        mConfigTimeout = timeOut;
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Decremented on the timer thread; the posted runnable reads the field when it
                // runs on the main thread, not when it is posted.
                mConfigTimeout--;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (configCallback != null) {
                            configCallback.onProgress(mConfigTimeout);
                        }
                    }
                });

                // Reaching zero only stops provisioning and posts no failure; the caller learns of
                // the timeout from onProgress reporting 0.
                if (mConfigTimeout == 0) { // 超时
                    Log.d(TAG, "config timeout!");
                    stopConfigDevice();
                }
                // Five seconds before the end, one last search catches devices that joined without
                // a list-change message.
                if (mConfigTimeout == 5){
                    Log.d(TAG, "final find device!");
                    finalFindDevices();
                }
            }
        }, 1000, 1000);
    }
}
