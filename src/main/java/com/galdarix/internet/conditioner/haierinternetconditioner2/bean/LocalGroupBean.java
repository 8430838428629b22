/*
 * Models a device group: an id, a name and a list of DeviceSettings, each wrapping one device
 * tagged with the group's id and name. initValues builds it from one group of the user-device
 * query result, and getDeviceAlarmHashMap then filters the shared alarm map in RunningDataUtil
 * down to this group's devices, keyed by MAC.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUserDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备分组的实体类
 */
public class LocalGroupBean implements Serializable {


    private static final long serialVersionUID = 2592075875953099239L;

    public String id;
    public String name;
    public ArrayList<DeviceSettings> deviceSettings;
    public HashMap<String, DeviceWarnContentBean> warnHashMap;

    public LocalGroupBean(String id, String name, ArrayList<DeviceSettings> list) {
        this.id = id;
        this.name = name;
        this.deviceSettings = list;
    }

    public LocalGroupBean() {
    }

    /**
     * A null result changes nothing; with no device list, id and name are still copied but
     * deviceSettings keeps its old value.
     */
    public void initValues(GetUserDeviceResult.GetUserDeviceResultClassDevInfo result) {
        if (result != null) {
            this.id = result.id;
            this.name = result.name;
            if (result.device_list != null && result.device_list.device_info != null) {
                // A fresh list replaces any earlier one, so repeated calls do not duplicate
                // devices.
                deviceSettings = new ArrayList<>();
                for (Device device : result.device_list.device_info) {
                    DeviceSettings deviceSetting = new DeviceSettings();
                    deviceSetting.device = device;
                    deviceSetting.groupName = this.name;
                    deviceSetting.groupId = this.id;
                    deviceSettings.add(deviceSetting);
                }
            }
        }
    }

    public HashMap<String, DeviceWarnContentBean> getDeviceAlarmHashMap() {
        warnHashMap = new HashMap<>();
        // The shared static map is used without a null check, so it must exist before this method
        // runs.
        HashMap<String, DeviceWarnContentBean> tempHashMap = RunningDataUtil.deviceWarnHashMap;

        if (deviceSettings != null && deviceSettings.size() > 0) {
            for (DeviceSettings deviceSetting : deviceSettings) {
                if (deviceSetting != null && deviceSetting.device != null) {
                    String mac = deviceSetting.device.mac;
                    // Devices without an alarm entry are skipped; two devices with the same MAC
                    // give a single entry.
                    if (tempHashMap.containsKey(mac)) {
                        warnHashMap.put(mac, tempHashMap.get(mac));
                    }
                }
            }
        }

        return warnHashMap;
    }

}
