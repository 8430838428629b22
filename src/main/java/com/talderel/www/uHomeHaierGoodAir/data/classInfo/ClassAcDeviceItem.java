/*
 * Turns an air conditioner's connection status, power switch and mode into the string and drawable
 * resource ids that its list entry shows. The constructor stores the device in the inherited
 * airDevice field. Each updateDeviceStatus call rereads the device and overwrites the inherited
 * statusNameResId and statusIconResId, so those fields are only current after a call. getIconResId
 * returns a fixed type icon whatever the state.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ClassAcDeviceItem extends ClassDeviceItemImp {
    /**
     * updateDeviceStatus casts this device to AirConditionDevice, so any other AirDevice is
     * accepted here but throws ClassCastException on the first update.
     */
    ClassAcDeviceItem(final AirDevice airDevice) {
        super();
        this.airDevice = airDevice;
    }

    @Override
    public void updateDeviceStatus() {
        UpDeviceStatusEnu v_deviceStatus = airDevice.getDeviceStatus();
        ACModeEnum mode = ((AirConditionDevice) airDevice).getMode();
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
            // Power other than ON, null included, takes the else branch and shows powered off
            // despite the alarm status.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_status_on;
                statusIconResId = R.drawable.device_running;
                // Mode refines only the name and the running icon stays. A mode outside these
                // five, or null, keeps the name set above: ALARM with power ON and an unlisted
                // mode shows device_status_on with device_running.
                if (mode == ACModeEnum.BLOWING) {
                    statusNameResId = R.string.device_blowing;
                } else if (mode == ACModeEnum.DEHUMIDIFY) {
                    statusNameResId = R.string.device_dehumidify;
                } else if (mode == ACModeEnum.HEATING) {
                    statusNameResId = R.string.device_heating;
                } else if (mode == ACModeEnum.REFRIGERATE) {
                    statusNameResId = R.string.device_refrigerate;
                } else if (mode == ACModeEnum.SMART) {
                    statusNameResId = R.string.device_smart;
                }
            } else {
                statusNameResId = R.string.device_power_off;
                statusIconResId = R.drawable.device_power_off;
            }
        } else if (v_deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Same mapping as the ALARM branch, except that the fallback name is device_power_on.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;
                if (mode == ACModeEnum.BLOWING) {
                    statusNameResId = R.string.device_blowing;
                } else if (mode == ACModeEnum.DEHUMIDIFY) {
                    statusNameResId = R.string.device_dehumidify;
                } else if (mode == ACModeEnum.HEATING) {
                    statusNameResId = R.string.device_heating;
                } else if (mode == ACModeEnum.REFRIGERATE) {
                    statusNameResId = R.string.device_refrigerate;
                } else if (mode == ACModeEnum.SMART) {
                    statusNameResId = R.string.device_smart;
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
        return R.drawable.con_equipment_icon_kt;
    }

}
