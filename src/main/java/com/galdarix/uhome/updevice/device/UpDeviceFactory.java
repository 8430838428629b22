/*
 * Shared entry point for building devices: subclasses supply generate, while the final methods
 * first reuse any device the central registry already holds for the cloud device's MAC.
 * createDevice registers new devices and reconnects offline ones, except models whose name starts
 * with "NB-", which are neither added nor reconnected. createDeviceFortmp only builds or reuses a
 * device without touching the registry. destoryDevice hands removal back to the registry.
 */
package com.galdarix.uhome.updevice.device;

import android.content.Context;
import android.util.Log;

import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

/**
 * 智能设备封装层
 * 智能设备工厂抽象类:该类对外提供设备初始化入口(通过子类来调用对应接口)
 */
public abstract class UpDeviceFactory {

    /** 生成设备 */
    public final UpDevice createDevice(final Context mContext,
                                       final UpSdkProtocol protocol,
                                       final UpCloudDevice cloudDevice,
                                       final String typeId) {
        UpDeviceCenter center = UpDeviceCenter.getInstance();
        // A null cloudDevice skips everything and returns null.
        UpDevice device = null;
        if (cloudDevice != null) {
            device = center.getDeviceByMac(cloudDevice.getMac());
            if (device == null) {
                device = generate(mContext, protocol, cloudDevice, typeId);
                if (device != null) {
                    // A missing attribute or model counts as a non-NB device and is registered.
                    // Since an "NB-" device is never added, a later call for the same MAC finds
                    // nothing and generates a new device again.
                    if (cloudDevice.getAttribute() == null || cloudDevice.getAttribute().getModel() == null) {
                        center.addDevice(device);
                    }else{
                        if (!cloudDevice.getAttribute().getModel().startsWith("NB-")) {
                            center.addDevice(device);
                        }
                    }
                }
            } else {
                // Only an existing device reported OFFLINE is reconnected, under the same "NB-"
                // exclusion; devices in any other state are just returned.
                if (device.getDeviceStatus() == UpDeviceStatusEnu.OFFLINE) {
                    if (cloudDevice.getAttribute() == null || cloudDevice.getAttribute().getModel() == null) {
                        center.reconnectDevice(device);
                    }else{
                        if (!cloudDevice.getAttribute().getModel().startsWith("NB-")) {
                            center.reconnectDevice(device);
                        }
                    }
                }
                device.setCloudDevice(cloudDevice);//无论在线设备还是离线设备，都要更新CloudDevice
            }
        }
        return device;
    }

    /** 生成设备 */
    public final UpDevice createDeviceFortmp(final Context mContext,
                                       final UpSdkProtocol protocol,
                                       final UpCloudDevice cloudDevice,
                                       final String typeId) {
        // cloudDevice may be null here; the log line reads the mac only when it is present.
        Log.i("haier", "createDevice: mac = " + (cloudDevice == null ? null : cloudDevice.getMac()) + " typeId = " + typeId);
        UpDeviceCenter center = UpDeviceCenter.getInstance();
        UpDevice device = null;
        if (cloudDevice != null) {
            device = center.getDeviceByMac(cloudDevice.getMac());
            // A newly generated device is returned without being added to the registry, so it gets
            // no update listener from here.
            if (device == null) {
                device = generate(mContext, protocol, cloudDevice, typeId);

            } else {
                device.setCloudDevice(cloudDevice);//无论在线设备还是离线设备，都要更新CloudDevice
            }
        }
        return device;
    }

    /** 销毁设备 */
    public final void destoryDevice(UpDevice device) {
        UpDeviceCenter center = UpDeviceCenter.getInstance();
        center.removeDevice(device);
    }

    /** 判断是否是通用型设备 */
    public static boolean isCommonDevice(UpDevice device) {
        // instanceof makes this false for null.
        return device instanceof UpCommonDevice;
    }

    /**
     * Subclass hook that may return null, in which case createDevice registers nothing and returns
     * null.
     */
    protected abstract UpDevice generate(Context mContext, UpSdkProtocol protocol,
                                         UpCloudDevice cloudDevice, String typeId);
}
