/*
 * Turns a map of devices keyed by city code and then by class into an ordered list of DeviceGroup
 * rows, one per city and class pair, with a DeviceItem for each device. Devices whose cloud model
 * starts with "NB-" are only registered with DeviceListManager. Every other device is cast to
 * AirDevice, given a type and status, and subscribed for change notifications with the stored
 * callback. Each call first unsubscribes the previous call's devices and clears both the shared
 * result list and DeviceListManager, so the returned list is reused and refilled on the next call.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo.parsedevice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.city.CityCache;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceStatusHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceMapParser implements HomeDeviceMapInterface<DeviceGroup> {
    private static final String TAG = "DeviceMapParser";

    /**
     * Created on the first getInstance call through the no-argument constructor, so changeCallback
     * and context stay null on this object.
     */
    private static DeviceMapParser instance;


    /**
     * The same list object is cleared and refilled on every call, so a caller holding an earlier
     * result sees it replaced.
     */
    private List<DeviceGroup> parsedList = new ArrayList<>();

    private UpDeviceChangeNotificationCallBack changeCallback;

    private Context context;

    /**
     * Records each device with the callback it was subscribed with, so clearSubscriptions can
     * remove exactly those pairs; lookups rely on UpDevice equals and hashCode.
     */
    private Map<UpDevice, UpDeviceChangeNotificationCallBack> subscriptions = new HashMap<>();

    /**
     * inSpecialArea becomes true once the code V101010100 is seen, and hasAcDevice once a
     * non-virtual AirConditioner is found; both are reset to false before generateListFromUpDevice
     * returns.
     */
    private boolean inSpecialArea;
    private boolean hasAcDevice;

    protected DeviceMapParser() {
    }

    public DeviceMapParser(UpDeviceChangeNotificationCallBack callBack, Context context) {
        this.changeCallback = callBack;
        this.context = context;
    }

    public static DeviceMapParser getInstance() {
        if (instance == null) {
            instance = new DeviceMapParser();
        }
        return instance;
    }

    @Override
    public List<DeviceGroup> generateListFromUpDevice(LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> dataMap) {

        // Old results, the DeviceListManager registry and old subscriptions are dropped before
        // rebuilding, so a device no longer in dataMap stops getting callbacks.
        parsedList.clear();
        DeviceListManager.getInstance().clearDevices();

        clearSubscriptions();

        for (Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>> item0 : dataMap.entrySet()) {
            String cityCode = item0.getKey();
            String cityName = null;
            // This code gets an empty city name, so its groups are named by class name alone.
            if ("V101010100".equals(cityCode)) {
                inSpecialArea = true;
                cityName = "";
            } else {
                // Null when neither the cache nor the database knows the code, which also falls
                // back to the class name alone.
                cityName = resolveCityName(cityCode);
            }

            for (Map.Entry<ClassInfo, List<UpDevice>> item : item0.getValue().entrySet()) {

                ClassInfo classInfo = item.getKey();


                DeviceGroup deviceGroup = new DeviceGroup();

                deviceGroup.setClassInfo(item.getKey());
                // Example: city "A" with class "B" gives "A-B"; an empty or null city name gives
                // just "B".
                if (TextUtils.isEmpty(cityName)) {
                    deviceGroup.setName(item.getKey().getName());
                } else {
                    deviceGroup.setName(cityName + "-" + item.getKey().getName());
                }
                // 同时保存分类 id 作为 typeId
                deviceGroup.setTypeId(item.getKey().getId());
                deviceGroup.setCityCode(cityCode);

                // A null or empty device list still adds an empty group, so each class entry
                // yields one row.
                List<UpDevice> devices = item.getValue();
                if (devices != null && devices.size() > 0) {
                    for (UpDevice upDevice : devices) {
                        // Each link of the chain is null-checked, so a device without cloud data,
                        // attributes or a model takes the AirDevice branch.
                        if (upDevice.getCloudDevice()!=null && upDevice.getCloudDevice().getAttribute() != null && upDevice.getCloudDevice().getAttribute().getModel() != null && upDevice.getCloudDevice().getAttribute().getModel().startsWith("NB-")) {
                            DeviceItem dev = new DeviceItem();
                            dev.setName(upDevice.getName());
                            dev.setDeviceType(DeviceItem.DeviceType.NbDevice);
                            dev.setId(upDevice.getId());
                            dev.setMac(upDevice.getMac());
                            dev.setCityCode(upDevice.getCloudDevice().getLocation().getCityCode());
                            // NB devices get neither a status nor a change subscription here.
                            DeviceListManager.getInstance().registerDevice(upDevice.getId(), (NbAirConditioner) upDevice);
                            deviceGroup.addDevice(dev);
                        }else {
                            LogUtil.log(TAG, "device is " + upDevice.getName());
                            DeviceItem dev = new DeviceItem();
                            dev.setName(upDevice.getName());
                            dev.setDeviceType(DeviceTypeHelper.getDeviceType((AirDevice) upDevice));
                            dev.setMac(upDevice.getMac());
                            dev.setCityCode(((AirDevice) upDevice).getCityCode3());
                            if (upDevice.getCloudDevice() != null && null != upDevice.getCloudDevice().getTaskIds()) {
                                dev.setTaskIds(upDevice.getCloudDevice().getTaskIds());
                            }
                            if (upDevice.getCloudDevice() != null) {
                                dev.setTypeId(upDevice.getCloudDevice().getType().getTypeId());
                                dev.setFixedState(upDevice.getCloudDevice().getFixedState());
                            }

                            deviceGroup.addDevice(dev);

                            // 注册UpDeviceChangeNotificationCallBack监听设备状态变化
                            if (!subscriptions.containsKey(upDevice)) {
                                // Reached only the first time a device appears in this call, so a
                                // device listed under two classes or cities is subscribed once.
                                upDevice.subscribeDeviceChangeNotification(changeCallback);
                                subscriptions.put(upDevice, changeCallback);
                            }
                            dev.setStatus(DeviceStatusHelper.getAirConditionerStatus((AirDevice) upDevice));

                            if (upDevice instanceof AirConditioner && !(upDevice instanceof VirtualAirDevice)) hasAcDevice = true;
                        }


                    }
                }

                parsedList.add(deviceGroup);
            }
        }

        inSpecialArea = false;
        hasAcDevice = false;
        return parsedList;
    }

    /**
     * Skips null entries and catches exceptions per device, so one failure does not stop the rest
     * from being unsubscribed; the map is emptied afterwards.
     */
    public void clearSubscriptions() {
        for (Map.Entry<UpDevice, UpDeviceChangeNotificationCallBack> entry : subscriptions.entrySet()) {
            UpDevice device = entry.getKey();
            if (device == null) continue;
            UpDeviceChangeNotificationCallBack callback = entry.getValue();
            if (callback == null) continue;
            try {
                device.unsubscribeDeviceChangeNotification(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        subscriptions.clear();
    }

    /**
     * Tries CityCache first, then the database point name, and writes a non-empty database result
     * back to the cache; returns null for an empty code or an unknown city.
     */
    @Nullable
    private String resolveCityName(String cityCode) {
        String cityName = null;
        if (!TextUtils.isEmpty(cityCode)) {
            cityName = CityCache.getInstance(context).getCityName(cityCode);
            if (TextUtils.isEmpty(cityName)) {
                WeatherPointRecord city = DatabaseManager.getInstance(context).findCityByCode(cityCode);
                if (city != null) {
                    cityName = city.getPointName();
                    if (!TextUtils.isEmpty(cityName)) {
                        CityCache.getInstance(context).putCityName(cityCode, cityName);
                    }
                }
            }
        }
        return cityName;
    }
}
