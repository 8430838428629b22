package com.galdarix.uhome.control.base.event;

import com.galdarix.uhome.control.base.device.DeviceAlarmItem;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.device.DeviceStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands device state, attribute and alarm notifications to every control service.
 */
public class DeviceEventManager {
    private static final DeviceEventManager INSTANCE = new DeviceEventManager();
    private final CopyOnWriteArrayList<DeviceEventListener> listeners = new CopyOnWriteArrayList<>();

    public static DeviceEventManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(DeviceEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DeviceEventListener listener) {
        listeners.remove(listener);
    }

    public void notifyAttrChange(int to, String devId, List<DeviceAttr> attrs) {
        for (DeviceEventListener l : listeners) {
            l.notifyDevAttrChange(to, devId, attrs);
        }
    }

    public void notifyAlarmChange(int to, String devId, List<DeviceAlarmItem> alarms) {
        for (DeviceEventListener l : listeners) {
            l.notifyDevAlarmChange(to, devId, alarms);
        }
    }

    public void notifyStateChange(int to, String devId, DeviceStatus status, int errorNo) {
        for (DeviceEventListener l : listeners) {
            l.notifyDevStateChange(to, devId, status, errorNo);
        }
    }
}
