/*
 * Derives an air purifier list entry's status text and icon resource ids from the device's
 * connection status, power switch and APModeEnum mode. The constructor stores the device in the
 * inherited airDevice field. Each updateDeviceStatus call rereads all three values and overwrites
 * the inherited statusNameResId and statusIconResId, so they go stale until the next call.
 * getIconResId does not depend on state.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ClassApDeviceItem extends ClassDeviceItemImp {
    /**
     * updateDeviceStatus casts this device to AirPurifierDevice, so passing a different AirDevice
     * subtype throws ClassCastException on the first update.
     */
    ClassApDeviceItem(final AirDevice airDevice) {
        super();
        this.airDevice = airDevice;
    }

    @Override
    public void updateDeviceStatus() {
        UpDeviceStatusEnu v_deviceStatus = airDevice.getDeviceStatus();
        APModeEnum mode = ((AirPurifierDevice) airDevice).getMode();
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
            // ALARM with power ON is shown the same as RUNNING; power other than ON, null
            // included, shows powered off.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;

                // Each of the nine listed modes replaces only the name. For example, ALARM, power
                // ON and SLEEP_STERILIZATION give device_sleep_sterilization with device_running,
                // while an unlisted or null mode keeps device_power_on.
                if (mode == APModeEnum.NONE) {
                    statusNameResId = R.string.device_none;
                } else if (mode == APModeEnum.AIR_PEACE_QUIET) {
                    statusNameResId = R.string.device_air_peace_quiet;

                } else if (mode == APModeEnum.AUTO_STERILIZATION) {
                    statusNameResId = R.string.device_auto_sterilization;
                } else if (mode == APModeEnum.SMART) {
                    statusNameResId = R.string.device_smart;

                } else if (mode == APModeEnum.FRESH) {
                    statusNameResId = R.string.device_fresh;
                } else if (mode == APModeEnum.HUMIDIFICATION_PEACE_QUIET) {
                    statusNameResId = R.string.device_humidification_peace_quiet;

                } else if (mode == APModeEnum.SLEEP) {
                    statusNameResId = R.string.device_sleep;
                } else if (mode == APModeEnum.SLEEP_STERILIZATION) {
                    statusNameResId = R.string.device_sleep_sterilization;
                } else if (mode == APModeEnum.STERILIZATION) {
                    statusNameResId = R.string.device_sterilization;
                }
            } else {
                statusNameResId = R.string.device_power_off;
                statusIconResId = R.drawable.device_power_off;
            }
        } else if (v_deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Same mode table as the ALARM branch; the two copies must be kept in step when a mode
            // is added.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;

                if (mode == APModeEnum.NONE) {
                    statusNameResId = R.string.device_none;
                } else if (mode == APModeEnum.AIR_PEACE_QUIET) {
                    statusNameResId = R.string.device_air_peace_quiet;

                } else if (mode == APModeEnum.AUTO_STERILIZATION) {
                    statusNameResId = R.string.device_auto_sterilization;
                } else if (mode == APModeEnum.SMART) {
                    statusNameResId = R.string.device_smart;

                } else if (mode == APModeEnum.FRESH) {
                    statusNameResId = R.string.device_fresh;
                } else if (mode == APModeEnum.HUMIDIFICATION_PEACE_QUIET) {
                    statusNameResId = R.string.device_humidification_peace_quiet;

                } else if (mode == APModeEnum.SLEEP) {
                    statusNameResId = R.string.device_sleep;
                } else if (mode == APModeEnum.SLEEP_STERILIZATION) {
                    statusNameResId = R.string.device_sleep_sterilization;
                } else if (mode == APModeEnum.STERILIZATION) {
                    statusNameResId = R.string.device_sterilization;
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
        return R.drawable.con_equipment_icon_jhq;
    }

}
