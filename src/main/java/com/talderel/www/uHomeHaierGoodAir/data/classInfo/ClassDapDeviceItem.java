/*
 * Maps a desktop purifier's connection status, power switch and DAPModeEnum mode to the status
 * text and icon resource ids of its list entry. The constructor stores the device in the inherited
 * airDevice field. updateDeviceStatus overwrites the inherited statusNameResId and statusIconResId
 * on each call. getIconResId returns a fixed type icon.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ClassDapDeviceItem extends ClassDeviceItemImp {
    /**
     * updateDeviceStatus casts this device to DesktopPurifierDevice, so any other AirDevice
     * subtype throws ClassCastException there.
     */
    ClassDapDeviceItem(final AirDevice airDevice) {
        super();
        this.airDevice = airDevice;
    }

    @Override
    public void updateDeviceStatus() {
        UpDeviceStatusEnu v_deviceStatus = airDevice.getDeviceStatus();
        DAPModeEnum mode = ((DesktopPurifierDevice) airDevice).getMode();
        DeviceSwitchEnum power = airDevice.getPowerSwitch();

        LogUtil.log("ClassDeviceItem", "name = " + airDevice.getName() + ", mac = " + airDevice.getMac() + ", status = " + v_deviceStatus + ", mode = " + mode + ", power = " + power);

        // 优先显示在线状态，其次显示开关机状态
        if (v_deviceStatus == UpDeviceStatusEnu.OFFLINE) {
            statusNameResId = R.string.device_status_offline;
            statusIconResId = R.drawable.device_offline;
        } else if (v_deviceStatus == UpDeviceStatusEnu.STANDBY) {
            statusNameResId = R.string.device_power_off;
            statusIconResId = R.drawable.device_power_off;
        } else if (v_deviceStatus == UpDeviceStatusEnu.ALARM) {
            if (power == DeviceSwitchEnum.ON) {
                // Setting the icon before the name has no effect on the result, because the two
                // fields are independent.
                statusIconResId = R.drawable.device_running;
                statusNameResId = R.string.device_power_on;
                // Only BLOWING and REFRIGERATE refine the name. With power ON, any other mode, or
                // null, leaves device_power_on with device_running.
                if (mode == DAPModeEnum.BLOWING) {
                    statusNameResId = R.string.device_blowing;
                } else if (mode == DAPModeEnum.REFRIGERATE) {
                    statusNameResId = R.string.device_refrigerate;
                }
            } else {
                // Power other than ON, null included, shows powered off.
                statusNameResId = R.string.device_power_off;
                statusIconResId = R.drawable.device_power_off;
            }
        } else if (v_deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Mirrors the ALARM branch, so both must change together.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;
                if (mode == DAPModeEnum.BLOWING) {
                    statusNameResId = R.string.device_blowing;
                } else if (mode == DAPModeEnum.REFRIGERATE) {
                    statusNameResId = R.string.device_refrigerate;
                }
            } else {
                statusNameResId = R.string.device_power_off;
                statusIconResId = R.drawable.device_power_off;
            }
        }
        // 离线
        else {
            statusNameResId = R.string.device_status_offline;
            statusIconResId = R.drawable.device_offline;
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.con_equipment_icon_zmjhq;
    }

}
