/*
 * Builds the home screen's room groups from the user's devices, held per city and per class, and
 * keeps them current as devices report. generateListFromUpDevice hands the maps to a
 * DeviceMapParser, stores the result in a static list shared by all instances, then fills each
 * room's air readings; the parser gets deviceChangeCallback, which for each change updates the
 * item status, the room readings and the alarm text, then sends a refresh broadcast through the
 * static activity. An older form turns the same groups into RoomItems, after which advert and
 * smart-hint rows may be appended. A separate NB section keeps NbAirConditioner objects by id,
 * subscribes their MQTT topics and feeds pushed data through subscribeListener into the same
 * room-reading update. The group updates are synchronized on the instance.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceStatus;
import com.galdarix.uhome.nbsdk.api.NBSdkManager;
import com.galdarix.uhome.nbsdk.api.NBSdkSubscribeListener;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceResult;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.nbsdk.utils.NLog;
import com.galdarix.uhome.nbsdk.utils.SPUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceStatusHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceStatusInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.MqttManager;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.parsedevice.DeviceMapParser;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.parsedevice.HomeDeviceMapInterface;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.LoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 设备清单管理器
 * 单例模式实现
 *
 */
public class DeviceListManager implements HomeDeviceMapInterface<DeviceGroup> {

    private static final String LOG_TAG = "DeviceListManager";
    private static final String EMPTY_VALUE = "-/-";
    public static final String NONE_VALUE = "NONE"; // 空值 不显示
    /**
     * Created on first use by getInstance with the no-argument constructor; the two-argument
     * constructor does not store itself here.
     */
    private static DeviceListManager instance;
    /**
     * Static, so the activity from the latest two-argument constructor serves every instance for
     * broadcasts, the user lookup in getDeviceManager and the application lookup.
     */
    private static Activity activity;
    /**
     * Shared by all instances; generateListFromUpDevice replaces it with whatever list the mapper
     * returns, and the refresh, alarm and room-reading updates search it by ClassInfo.
     */
    private static List<DeviceGroup> deviceGroups = new Vector<DeviceGroup>();
    private volatile int refreshState; // 刷新状态
    private DatabaseManager parentManager;
    /**
     * One change callback per device, kept so unsubscribeAll can detach each one.
     */
    private Map<UpDevice, UpDeviceChangeNotificationCallBack> deviceCallbacks = new HashMap<>();
    private Map<ClassInfo, DeviceItemInfo> classInfoMap = new HashMap<>();
    /**
     * NB air conditioners in registration order; deviceMap indexes the same objects by device id.
     */
    private List<NbAirConditioner> deviceList = new ArrayList<>();

    /**
     * Handed to the DeviceMapParser in the two-argument constructor, so change reports from the
     * devices it sets up arrive here.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {

        @Override
        public void onDeviceChange(UpDevice upDevice) {
            // While LoadingView.getLoad() is true the whole report is dropped, and status,
            // readings and alarm text stay as they were until a later change.
            if(!LoadingView.getLoad()){
                // Item status and room readings are updated before the broadcast, so its receivers
                // read both new values.
                refreshDeviceItems(upDevice);
                updateRoomInfo(upDevice);
                Intent intent = new Intent("com.haieruhom.ACTION.device_changed_refresh");
                activity.sendBroadcast(intent);

                // A device that is not offline shows its first alarm code when it has one and
                // keeps its old text otherwise; an offline device always gets the fixed code
                // 521000.
                if (upDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE) {
                    AirDeviceAlarmInfo info = getAlarmInfo(upDevice);
                    if (info != null) {
                        setDeviceAlarm(upDevice, info.getAlarmCode());
                    }
                } else {
                    setDeviceAlarm(upDevice, "521000");
                }
            }
        }

        // Alarm lists pushed here are not used; alarms are read from the device itself through
        // getAlarmInfo.
        @Override
        public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
        }
    };

    @Nullable
    private AirDeviceAlarmInfo getAlarmInfo(UpDevice upDevice) {
        List<AirDeviceAlarmInfo> airDeviceAlarmInfoList = null;
        if (upDevice instanceof AirConditioner) {
            AirConditioner device = (AirConditioner) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        } else if (upDevice instanceof AmpDevice) {
            AmpDevice device = (AmpDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        }else if (upDevice instanceof DapDevice) {
            DapDevice device = (DapDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        }else if (upDevice instanceof ApDevice) {
            ApDevice device = (ApDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        }else if (upDevice instanceof AmcDevice) {
            AmcDevice device = (AmcDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        } else if (upDevice instanceof AmcMBDevice) {
            AmcMBDevice device = (AmcMBDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        } else if (upDevice instanceof FamDevice) {
            FamDevice device = (FamDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        } else if (upDevice instanceof AdhDevice) {
            AdhDevice device = (AdhDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        }else if (upDevice instanceof ThcAirDevice) {
            ThcAirDevice device = (ThcAirDevice) upDevice;
            airDeviceAlarmInfoList = device.getAlarmInfos();
        }

        // A list of two alarms yields the first; a null or empty list yields null.
        int size = airDeviceAlarmInfoList == null ? 0 : airDeviceAlarmInfoList.size();
        if (size > 0) {
            return airDeviceAlarmInfoList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 刷新设备
     */
    public synchronized void refreshDeviceItems(UpDevice upDevice) {

        if (upDevice == null)
            return;
        // Any device that is not an AirDevice throws ClassCastException here.
        AirDevice device = (AirDevice) upDevice;
        if (deviceGroups == null || deviceGroups.size() <= 0) {
            return;
        }
        boolean isFound = false;
        // Finds the group whose ClassInfo equals the device's, then the item with the same MAC,
        // and sets its status from DeviceStatusHelper; isFound stops the outer loop after the
        // first match.
        for (DeviceGroup group : deviceGroups) {
            if (isFound) {
                break;
            }
            ClassInfo tmpClassInfo = group.getClassInfo();
            if (tmpClassInfo != null && tmpClassInfo.equals(device.getClassInfo())) {
                List<DeviceItem> items = group.getItems();
                int size = items == null ? 0 : items.size();
                // An empty matching group ends the whole method, so later groups with an equal
                // ClassInfo are not searched.
                if (size < 1) {
                    return;
                }
                for (DeviceItem item : items) {
                    // Items are compared by MAC, so an item whose getMac returns null throws
                    // NullPointerException.
                    if (item != null && item.getMac().equals(device.getMac())) {
                        DeviceStatusInfo statusStr = DeviceStatusHelper.getAirConditionerStatus(device);
                        item.setStatus(statusStr);
                        isFound = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes alarm text on the item with the device's MAC in the group with the device's
     * ClassInfo. An empty alarmCode means read the first code from the device's own alarm list;
     * any other code is written as given.
     */
    public synchronized void setDeviceAlarm(UpDevice upDevice, String alarmCode) {
        if (upDevice == null)
            return;
        boolean isFound = false;
        AirDevice device = (AirDevice) upDevice;
        for (DeviceGroup group : deviceGroups) {
            if (isFound) break;
            ClassInfo tmpClassInfo = group.getClassInfo();
            if (tmpClassInfo != null && tmpClassInfo.equals(device.getClassInfo())) {
                List<DeviceItem> items = group.getItems();
                int size = items == null ? 0 : items.size();
                if (size < 1) {
                    return;
                }
                for (DeviceItem item : items) {
                    if (item != null && item.getMac().equals(device.getMac())) {
                        // With an empty code and no alarms on the device, the status text is left
                        // unchanged.
                        if (TextUtils.isEmpty(alarmCode)) {

                            WeakReference<List<AirDeviceAlarmInfo>> alarms = new WeakReference<List<AirDeviceAlarmInfo>>
                                    (device.getAlarmInfos());

                            // A null list, possible through the WeakReference, throws inside the
                            // try; the exception is printed and the item still counts as found.
                            try {
                                String tvAlarm = null;
                                if (alarms.get().size() > 0) {
                                    tvAlarm = alarms.get().get(0).getAlarmCode();
                                    item.setStatusText((tvAlarm));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            isFound = true;
                            break;
                        } else {
                            // This branch does not break, so every item with this MAC in the group
                            // gets the code; isFound then ends the outer loop.
                            item.setStatusText(alarmCode);
                            isFound = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the ClassInfo of the listed device classes, or null for a null device or any other
     * type. Unlike getAlarmInfo it covers AdDevice and NbAirConditioner, so NB devices can update
     * room readings too.
     */
    private ClassInfo getClassInfo(UpDevice upDevice) {
        ClassInfo classInfo = null;
        if (upDevice != null) {
            if (upDevice instanceof AirConditioner) {
                classInfo = ((AirConditioner) upDevice).getClassInfo();
            } else if (upDevice instanceof DapDevice) {
                classInfo = ((DapDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof AmcDevice) {
                classInfo = ((AmcDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof AmpDevice) {
                classInfo = ((AmpDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof ApDevice) {
                classInfo = ((ApDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof AmcMBDevice) {
                classInfo = ((AmcMBDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof FamDevice) {
                classInfo = ((FamDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof AdhDevice) {
                classInfo = ((AdhDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof AdDevice) {
                classInfo = ((AdDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof ThcAirDevice) {
                classInfo = ((ThcAirDevice) upDevice).getClassInfo();
            } else if (upDevice instanceof NbAirConditioner) {
                classInfo = ((NbAirConditioner) upDevice).getClassInfo();
            }
        }

        return classInfo;
    }

    /**
     * 更新房间空气质量数据 当设备数据发生变化时
     */
    public synchronized void updateRoomInfo(UpDevice upDevice) {

        // Before the first list generation there are no groups, so there is nothing to update.
        if (deviceGroups == null || deviceGroups.size() < 1) {
            return;
        }

        // 先挂载数据
        getDeviceManager().computeRoomAreas();

        // 获取当前要更新的设备组
        ClassInfo classInfo = getClassInfo(upDevice);
        // Room figures are keyed by location id and class; without both the group keeps its old
        // figures.
        String cityCode = DeviceItemInfo.getLocationId(upDevice);

        if (classInfo == null || TextUtils.isEmpty(cityCode)) {
            LogUtil.logVerbose(LOG_TAG, "updateRoomInfo classInfo or cityCode is null");
            return;
        }

        boolean isNullData = false;

        // Reads the figures computeRoomAreas has just rebuilt; null means the room has no data and
        // every figure below becomes NONE_VALUE.
        RoomAreaData data = getDeviceManager().getRoomAreaData(cityCode, classInfo);

        if (data == null) {
            LogUtil.logVerbose(LOG_TAG, "updateRoomInfo data is null");
            isNullData = true;
        }

        // 空气质量数据
        String humidity = null;
        String pm25Value = null;
        String temperature = null;
        String vocValue = null;
        String co2 = null;

        // 数据不为空
        if (!isNullData) {
            humidity = data.getHumidity();
            pm25Value = data.getPm25Value();
            temperature = data.getTemperature();
            vocValue = data.getVocValue();
            co2 = data.getCo2();
        }

        // 更新
        for (DeviceGroup group : deviceGroups) {
            // Only the first group with an equal ClassInfo is updated, since the return below ends
            // the method. When data exists each figure is stored as read, so a null figure stays
            // null rather than becoming NONE_VALUE. Example: humidity 45 and co2 NONE give the
            // group humidity 45 and co2 NONE.
            if (classInfo.equals(group.getClassInfo())) {

                if (!isNullData && !NONE_VALUE.equals(vocValue)) {
                    group.setVocValue(vocValue);
                } else {
                    group.setVocValue(NONE_VALUE);
                }

                if (!isNullData && !NONE_VALUE.equals(humidity)) {
                    group.setHumidity(humidity);
                } else {
                    group.setHumidity(NONE_VALUE);
                }

                if (!isNullData && !NONE_VALUE.equals(temperature)) {
                    group.setTemperature(temperature);
                } else {
                    group.setTemperature(NONE_VALUE);
                }

                if (!isNullData && !NONE_VALUE.equals(pm25Value)) {
                    group.setPm25Value(pm25Value);
                } else {
                    group.setPm25Value(NONE_VALUE);
                }

                if (!isNullData && !NONE_VALUE.equals(co2)) {
                    group.setCo2(co2);
                } else {
                    group.setCo2(NONE_VALUE);
                }

                return;
            }
        }
    }

    /**
     * Looked up on every call through the static activity, so it needs an activity set and a
     * logged-in user from UserManager.
     */
    private DeviceManager getDeviceManager() {
        return UserManager.getInstance(activity).getUser().deviceManager;
    }

    private void refreshDevice(DeviceItemInfo deviceItemInfo) {
        if (deviceItemInfo == null) {
            return;
        }
        String cityCode = DeviceItemInfo.getLocationId(deviceItemInfo.device);
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        getDeviceManager().computeRoomAreas();
        RoomAreaData data = getDeviceManager().getRoomAreaData(cityCode, deviceItemInfo.classInfo);
        if (data != null) {
        } else {
        }
    }

    /**
     * Used by getInstance; leaves parentManager, mainHandler and deviceMapper null and does not
     * set the static activity.
     */
    public DeviceListManager() {
    }

    /**
     * Overwrites the static activity for every instance, so the latest call decides where
     * broadcasts go.
     */
    public DeviceListManager(DatabaseManager parentManager, Activity activity) {
        this.parentManager = parentManager;
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        deviceMapper = new DeviceMapParser(deviceChangeCallback, this.activity);
    }

    /**
     * Later calls return the object made by the first call; the instance does not come from the
     * two-argument constructor.
     */
    public static DeviceListManager getInstance() {
        if (instance == null)
            instance = new DeviceListManager();
        return instance;
    }

    /**
     * Cached after the first successful lookup; returns null while no activity has been set.
     */
    public AirDeviceApplication getApplication() {
        if (appState == null && activity != null) {
            appState = (AirDeviceApplication) activity.getApplication();
        }
        return appState;
    }

    private AirDeviceApplication appState;

    private Handler mainHandler;
    private HomeDeviceMapInterface<DeviceGroup> deviceMapper;

    /**
     * Detaches each stored callback from its device; a failure is printed and the loop goes on, so
     * one device cannot stop the rest. The map is emptied afterwards so addCallback can register
     * devices again.
     */
    public void unsubscribeAll() {
        Iterator<Map.Entry<UpDevice, UpDeviceChangeNotificationCallBack>> it
                = deviceCallbacks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UpDevice, UpDeviceChangeNotificationCallBack> entry =
                    it.next();
            UpDevice device = entry.getKey();
            if (device != null) {
                UpDeviceChangeNotificationCallBack callback = entry.getValue();
                if (callback != null) {
                    try {
                        device.unsubscribeDeviceChangeNotification(callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        deviceCallbacks.clear();
    }

    /**
     * Keeps the first callback for a device and ignores later ones for the same key; it only
     * records the pair and subscribes nothing itself.
     */
    public void addCallback(UpDevice device, UpDeviceChangeNotificationCallBack callback) {
        if (!deviceCallbacks.containsKey(device)) {
            deviceCallbacks.put(device, callback);
        }
    }

    private AirDeviceManager deviceDataManager;

    private AirDeviceManager getManager() {
        if (deviceDataManager == null) {
            deviceDataManager = new AirDeviceManager();
        }
        return deviceDataManager;
    }

    @Nullable
    private List<UpDevice> getDevicesFromMap(DeviceManager deviceManager, String cityCode,
                                             ClassInfo classInfo) {
        LinkedHashMap<ClassInfo, List<UpDevice>> tmpMap
                = deviceManager.getClassDevices().get(cityCode);
        return tmpMap.get(classInfo);
    }

    /**
     * Clears the current list object before swapping in the mapper's result, so a caller still
     * holding the old list from getDeviceGroups sees it empty. Each updateRoomInfo call below
     * re-enters this instance's lock.
     */
    @Override
    public synchronized List<DeviceGroup> generateListFromUpDevice(LinkedHashMap<String,
            LinkedHashMap<ClassInfo, List<UpDevice>>> deviceList) {
        deviceGroups.clear();
        deviceGroups = deviceMapper.generateListFromUpDevice(deviceList);
        // the new groups take their rooms' readings from the devices now, not at the next report
        for (UpDevice device : getDeviceManager().getAllDevices()) {
            updateRoomInfo(device);
        }
        return deviceGroups;
    }

    // ---- older list form (fragment/DeviceFragment): one RoomItem a room, then advert and smart-run rows ----

    /** Home list adverts are the type 2 pictures that the start screen stores. */
    private static final int HOME_ADVERT_TYPE = 2;
    /**
     * Rows of the older list: rooms from generateRoomListFromUpDevice, followed by any advert or
     * smart-hint rows appended later.
     */
    private List<RoomItem> roomItems = new Vector<RoomItem>();

    /** The rooms as RoomItems: the groups' names, city codes, classes and devices. */
    public List<RoomItem> generateRoomListFromUpDevice(LinkedHashMap<String,
            LinkedHashMap<ClassInfo, List<UpDevice>>> deviceList) {
        // Because it goes through generateListFromUpDevice, building these rows also replaces
        // deviceGroups and refreshes room readings.
        List<RoomItem> rooms = new Vector<RoomItem>();
        for (DeviceGroup group : generateListFromUpDevice(deviceList)) {
            RoomItem room = new RoomItem();
            room.setName(group.getTitle());
            room.setLocation(group.getCityCode());
            room.setClassInfo(group.getClassInfo());
            for (DeviceItem item : group.getItems()) {
                room.addDeviceItem(item);
            }
            rooms.add(room);
        }
        // Replaces the rows, so advert or smart-hint rows added earlier are dropped;
        // displayHomeAdvertIfNecessary and displaySmartEffort must run after this.
        roomItems = rooms;
        return rooms;
    }

    /** Adds an advert row after the rooms when today's home advert is stored. */
    public void displayHomeAdvertIfNecessary() {
        // Uses parentManager, which only the two-argument constructor sets. No stored advert adds
        // no row; each call that finds one appends another row.
        AdvertPicInfo advert = parentManager.getRandomAdvertPicInfo(HOME_ADVERT_TYPE);
        if (advert != null) {
            RoomItem item = new RoomItem();
            item.setType(RoomItem.RoomItemType.AD_ITEM_TYPE);
            item.setName(advert.getName());
            item.setImageUrl(advert.getPicUrl());
            item.setLinkUrl(advert.getLinkUrl());
            roomItems.add(item);
        }
    }

    /** Adds the smart-run hint row when the user has an air conditioner. */
    public void displaySmartEffort() {
        // Each call that finds an air conditioner appends another hint row; only a new
        // generateRoomListFromUpDevice removes them.
        if (hasAirConditioner()) {
            RoomItem item = new RoomItem();
            item.setType(RoomItem.RoomItemType.SMART_HINT_TYPE);
            roomItems.add(item);
        }
    }

    /**
     * Returns the shared list itself, so callers see later clears and updates.
     */
    public List<DeviceGroup> getDeviceGroups() {
        if (deviceGroups == null) {
            deviceGroups = new ArrayList<>();
        }
        return deviceGroups;
    }

    public List<NbAirConditioner> getDeviceList() {
        return deviceList == null ? new ArrayList<NbAirConditioner>() : deviceList;
    }

    /**
     * 是否拥有空调
     */
    public boolean hasAirConditioner() {
        // A VirtualAirDevice in first place gives false whatever follows; otherwise true as soon
        // as any device is an AirConditioner. Example: virtual then AirConditioner gives false;
        // ApDevice then AirConditioner gives true.
        List<UpDevice> deviceList = getDeviceManager().getAllDevices();
        if (deviceList != null && deviceList.size() > 0) {
            UpDevice upDevice = deviceList.get(0);
            if (upDevice != null && upDevice instanceof VirtualAirDevice) {
                return false;
            }
            for (UpDevice device : deviceList) {
                if (device instanceof AirConditioner) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    //==================nb===============

    //存储设备
    private ConcurrentHashMap<String, NbAirConditioner> deviceMap = new ConcurrentHashMap<>();

    //清除设备
    public void clearDevices() {
        // Empties both NB stores; topics subscribed by registerDevice stay subscribed.
        if (deviceList != null) deviceList.clear();
        if (deviceMap != null) deviceMap.clear();
    }

    //注册设备
    public void registerDevice(final String deviceId, NbAirConditioner device) {
        // Registering an id twice adds the device to deviceList twice, while deviceMap keeps only
        // the later object.
        if (deviceMap == null) {
            deviceMap = new ConcurrentHashMap<>();
        }
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.add(device);
        deviceMap.put(deviceId, device);
        // Both topics include the device ID. Subscription is skipped silently when there is no SDK
        // context, no connected client or no stored broker password.
        subscribeDevice("app/device/03/" + deviceId + "/dataChange");
        subscribeDevice("app/device/03/" + deviceId + "/onlineStatus");
        // A successful refresh is passed to every listener in
        // NbAirConditioner.getSubscribeListeners, the same path as pushed data; a failed refresh
        // does nothing.
        device.queryStatus();
        device.refreshDeviceWithCallback(new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                    NBSdkDeviceResult result = (NBSdkDeviceResult) o;
                    for (NBSdkSubscribeListener listener : NbAirConditioner.getSubscribeListeners()
                    ) {
                        listener.onDeviceChange(deviceId, result.getData());
                    }
                }
            }

            @Override
            public void onFailure(NBSdkErrorConst nbSdkErrorConst) {

            }
        });
        // Links the device's reports to subscribeListener, which finds the device by id and
        // updates room readings.
        device.addSubscribeListener(subscribeListener);
    }

    //存储到设备到map中
    public void putDevice(String deviceId, NbAirConditioner device) {
        // Replaces the map entry only; deviceList keeps whatever object it had.
        if (deviceMap != null) {
            deviceMap.put(deviceId, device);
        }
    }

    //获取设备实体
    public NbAirConditioner getDevice(String deviceId) {
        // Null for an id that was never registered or after clearDevices.
        return deviceMap == null ? null : deviceMap.get(deviceId);
    }

    private String toStringOrEmpty(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    //设配订阅
    public void subscribeDevice(String topic) {
        try {
            // Subscribes with QoS 1 through the shared MQTT client; an MqttException is logged and
            // not rethrown, so a failed topic is not retried here.
            Context context = NBSdkManager.getInstance().getSDKContext();
            if (context == null) return;
            if (!MqttManager.getClient(context).isConnected() ||
                    SPUtil.get(context, "BrokerPass", "").toString().equals("")) {
                NLog.e(LOG_TAG, "订阅设备失败:client 为null");
                return;
            }
            MqttManager.getClient(context).subscribe(topic, 1);
        } catch (MqttException e) {
            NLog.e(LOG_TAG, "订阅设备失败:" + e.getMessage());
        }
    }

    /**
     * deviceId must be registered, as getDevice returns null for unknown ids and the handlers use
     * the device directly.
     */
    NBSdkSubscribeListener subscribeListener = new NBSdkSubscribeListener() {
        @Override
        public void onDeviceChange(String deviceId, Map<String, Object> map) {
            NbAirConditioner device = getDevice(deviceId);
            device.updateData(map);
            device.setStatus(NBSdkDeviceStatus.ONLINE);
            putDevice(deviceId,device);

            updateRoomInfo(getDevice(deviceId));
            Intent intent = new Intent("com.haieruhom.ACTION.device_changed_refresh");
            activity.sendBroadcast(intent);
        }

        @Override
        public void onStatusChange(String deviceId, String status) {
            NbAirConditioner device = getDevice(deviceId);
            // Only the exact string true means online; any other value, false included, takes the
            // offline branch.
            if (status.equals("true")) {
                device.setStatus(NBSdkDeviceStatus.ONLINE);
            } else {
                //从在线到离线需要重置数据
                device.setStatus(NBSdkDeviceStatus.OFFLINE);
                // Replaces the last indoor temperature with Integer.MAX_VALUE before room readings
                // are recomputed.
                device.setIndoorTemperature(Integer.MAX_VALUE);
                putDevice(deviceId,device);

                // Room readings are recomputed only when a device goes offline; coming online
                // waits for the next data change.
                updateRoomInfo(getDevice(deviceId));
            }
            // Both transitions send the refresh broadcast.
            Intent intent = new Intent("com.haieruhom.ACTION.device_changed_refresh");
            activity.sendBroadcast(intent);
        }
    };
}
