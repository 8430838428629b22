package com.galdarix.uhome.control.base.event;

import com.galdarix.uhome.control.base.device.DeviceAlarmItem;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.device.DeviceStatus;

import java.util.List;

/**
 * Hears device events pushed up from native code. The first argument is the module the event
 * came from, so each control service keeps only its own.
 */
public interface DeviceEventListener {
    void notifyDevAttrChange(int to, String devId, List<DeviceAttr> attrList);

    void notifyDevAlarmChange(int to, String devId, List<DeviceAlarmItem> alarmList);

    void notifyDevStateChange(int to, String devId, DeviceStatus status, int errorNo);
}
