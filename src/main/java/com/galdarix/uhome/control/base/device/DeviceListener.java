package com.galdarix.uhome.control.base.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hears one control channel of a device. The services report attribute and alarm changes as
 * onDevAttrChange / onDevAlarmChange, the SDK facade listens as onAttributeChange /
 * onAlarmChange: each name defaults to the other.
 */
public interface DeviceListener {
    void onStatusChange(DeviceStatus status, int errorNo);

    default void onAttributeChange(HashMap<String, DeviceAttr> changed) {
        onDevAttrChange(changed);
    }

    default void onDevAttrChange(HashMap<String, DeviceAttr> changed) {
        onAttributeChange(changed);
    }

    default void onAlarmChange(List<DeviceAlarmItem> alarms) {
        onDevAlarmChange(new ArrayList<>(alarms));
    }

    default void onDevAlarmChange(ArrayList<DeviceAlarmItem> alarms) {
        onAlarmChange(alarms);
    }

    void onSubDeviceChange(List<Device> devices);
}
