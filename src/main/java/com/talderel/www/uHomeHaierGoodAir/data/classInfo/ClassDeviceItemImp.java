/*
 * Wraps an air device as an item for a device-class list, passing its name, MAC, cloud type id,
 * fixed state and alarm flag straight through to the device. Subclasses set the two status
 * resource fields in updateDeviceStatus, so the status getters read 0 until that has run at least
 * once. The static factory picks the concrete item from the device's runtime type. It tries the
 * older device classes first, then the core.device model, and uses the numeric type only for
 * devices that match none of them.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;

import java.util.List;

public abstract class ClassDeviceItemImp implements ClassDeviceItem {

    /**
     * The wrapped device, read by the delegating getters with no null check; the Hue item
     * overrides the name, MAC and alarm getters, so those do not read it.
     */
    protected AirDevice airDevice;
    /**
     * Android resource ids chosen by the subclass's updateDeviceStatus; both stay 0 until the
     * first call.
     */
    protected int statusNameResId;
    protected int statusIconResId;

    public String getName() {
        return airDevice.getName();
    }

    public String getWifiTypeId() {
        // Reads the type id through the cloud device's type object, so it needs both the cloud
        // device and its type to be present.
        return airDevice.getCloudDevice().getType().getTypeId();
    }

    public String getFixedState() {
        return airDevice.getCloudDevice().getFixedState();
    }

    public String getMac() {
        return airDevice.getMac();
    }

    public int getAlarmIconResId() {
        return R.drawable.con_warning_fault;
    }

    public boolean isAlarmOn() {
        return airDevice.isAlarmOn();
    }

    public int getStatusNameResId() {
        return statusNameResId;
    }

    public int getStatusIconResId() {
        return statusIconResId;
    }

    /**
     * The most recent code is taken as the last list entry: with three alarms the code comes from
     * index 2. An empty list yields the fixed default code below.
     */
    protected String getAlarmCode() {
        int size;
        List<AirDeviceAlarmInfo> deviceAlarmInfos = airDevice.getAirDeviceAlarmList();
        size = deviceAlarmInfos.size();
        if (size > 0) {
            return deviceAlarmInfos.get(size - 1).getAlarmCode();
        }
        return "502000";
    }

    public abstract void updateDeviceStatus();

    /**
     * The checks run top to bottom and the first match wins, so an object that matches several
     * classes gets the earliest branch's item. The type argument is looked at only when no device
     * class matches: 1 gives a Hue item, 2 a camera item, and any other value null.
     */
    public static ClassDeviceItem newClassDeviceItem(UpDevice upDevice, int type) {
        if (upDevice instanceof AirConditionDevice) {
            // 空调
            return new ClassAcDeviceItem((AirDevice) upDevice);
        } else if (upDevice instanceof AirMagicCubeDevice) {
            // 魔方
            return new ClassAmcDeviceItem((AirDevice) upDevice);
        } else if (upDevice instanceof MagicPurifierDevice) {
            // 新款空净
            return new ClassAmpDeviceItem((AirDevice) upDevice);
        } else if (upDevice instanceof AirPurifierDevice) {
            // 老款空净
            return new ClassApDeviceItem((AirDevice) upDevice);
        } else if (upDevice instanceof DesktopPurifierDevice) {
            // 台式空净
            return new ClassDapDeviceItem((AirDevice) upDevice);
        } else if (upDevice instanceof com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice) {
            // the present device model has its own items
            return newDeviceItem((com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice) upDevice);
        } else if (type == 1) {
            // hue
            return new ClassHueDeviceItem();
        } else if (type == 2) {
            // 摄像头
            return new ClassCameraDeviceItem();
        }
        // Callers must handle null for a device or type that no branch covers.
        return null;
    }

    /** The item of a device of the present model (core.device), or null for a kind without one. */
    private static ClassDeviceItem newDeviceItem(com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice device) {
        // Same first-match order as the factory above; a core.device of any other subclass gets
        // null.
        if (device instanceof com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner) {
            return new AcDeviceItem(device);
        } else if (device instanceof com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice) {
            return new AmcDeviceItem(device);
        } else if (device instanceof com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice) {
            return new AmpDeviceItem(device);
        } else if (device instanceof com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice) {
            return new ApDeviceItem(device);
        } else if (device instanceof com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice) {
            return new DapDeviceItem(device);
        }
        return null;
    }
}
