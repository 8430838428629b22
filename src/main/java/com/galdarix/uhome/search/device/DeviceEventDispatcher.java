/*
 * Fans device updates and device status changes out to every registered DeviceListener through one
 * shared dispatcher instance. Each notify call wraps its listener loop in a Runnable and hands it
 * to the inherited post method, so listeners run wherever that method schedules them rather than
 * inline on the caller's thread.
 */
package com.galdarix.uhome.search.device;

import com.galdarix.uhome.base.handler.EventDispatcher;
import com.galdarix.uhome.search.model.UhomeDevice;

import java.util.ArrayList;

/**
 * 功能描述：设备状态分发类
 */
public class DeviceEventDispatcher extends EventDispatcher {

    private static class DeviceEventDispatcherHolder {
        private static DeviceEventDispatcher instance = new DeviceEventDispatcher();
    }

    public static DeviceEventDispatcher getInstance() {
        return DeviceEventDispatcherHolder.instance;
    }

    private DeviceEventDispatcher() {
    }

    private ArrayList<DeviceListener> listeners = new ArrayList<DeviceListener>();

    public void addListener(DeviceListener listener) {
        // Null listeners are dropped here, so the posted loops can call each entry without a null
        // check.
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public void notifyDeviceUpdate(final UhomeDevice scanDevice) {
        post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the runnable executes, not when notify is called, so a
                // listener added in between also gets this event.
                for (DeviceListener listener : listeners) {
                    listener.onDeviceUpdate(scanDevice);
                }
            }
        });
    }

    public void notifyDeviceStatus(final String devId, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DeviceListener listener : listeners) {
                    listener.onDeviceStatus(devId, status);
                }
            }
        });
    }
}
