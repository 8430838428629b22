/*
 * Derives the status text and icon resource ids for a purifier list entry from the device's
 * connection status, power switch and AMPModeEnum mode. The constructor keeps the device in the
 * inherited airDevice field. updateDeviceStatus overwrites the inherited statusNameResId and
 * statusIconResId on every call. getIconResId returns a fixed type icon.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ClassAmpDeviceItem extends ClassDeviceItemImp {

    /**
     * updateDeviceStatus casts this device to MagicPurifierDevice, so another AirDevice subtype
     * fails there with ClassCastException.
     */
    ClassAmpDeviceItem(final AirDevice airDevice) {
        super();
        this.airDevice = airDevice;
    }

    @Override
    public void updateDeviceStatus() {
        UpDeviceStatusEnu v_deviceStatus = airDevice.getDeviceStatus();
        AMPModeEnum mode = ((MagicPurifierDevice) airDevice).getMode();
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
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;
                // NONE has a text of its own instead of keeping the power-on text, and SMART maps
                // to device_auto. A mode outside these four, or null, keeps device_power_on.
                if (mode == AMPModeEnum.NONE) {
                    statusNameResId = R.string.device_none;
                } else if (mode == AMPModeEnum.FAST_PURIFY) {
                    statusNameResId = R.string.device_fast_purify;
                } else if (mode == AMPModeEnum.SLEEP) {
                    statusNameResId = R.string.device_sleep;
                } else if (mode == AMPModeEnum.SMART) {
                    statusNameResId = R.string.device_auto;
                }
            } else {
                // Power other than ON, null included, shows powered off even under an alarm.
                statusNameResId = R.string.device_power_off;
                statusIconResId = R.drawable.device_power_off;
            }
        } else if (v_deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Identical to the ALARM branch, so a new mode has to be added to both.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;
                if (mode == AMPModeEnum.NONE) {
                    statusNameResId = R.string.device_none;
                } else if (mode == AMPModeEnum.FAST_PURIFY) {
                    statusNameResId = R.string.device_fast_purify;
                } else if (mode == AMPModeEnum.SLEEP) {
                    statusNameResId = R.string.device_sleep;
                } else if (mode == AMPModeEnum.SMART) {
                    statusNameResId = R.string.device_auto;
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
        return R.drawable.con_equipment_icon_jhmf;
    }

}
