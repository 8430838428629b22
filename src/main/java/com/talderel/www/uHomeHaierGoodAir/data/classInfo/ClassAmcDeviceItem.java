/*
 * Maps an air magic cube device's status, power switch and mode to the status text and icon
 * resource ids of its list entry, and picks an alarm icon from the alarm code. updateDeviceStatus
 * rereads the device on each call and overwrites the inherited statusNameResId and
 * statusIconResId. getAlarmIconResId reads only the inherited getAlarmCode and is independent of
 * that update. The status branches follow the same order as the other device items: offline,
 * standby, alarm, running, then a fallback to offline.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ClassAmcDeviceItem extends ClassDeviceItemImp {
    /**
     * updateDeviceStatus casts this device to AirMagicCubeDevice, so another AirDevice subtype
     * compiles here but throws ClassCastException on the first update.
     */
    ClassAmcDeviceItem(final AirDevice airDevice) {
        super();
        this.airDevice = airDevice;
    }

    @Override
    public void updateDeviceStatus() {
        UpDeviceStatusEnu v_deviceStatus = airDevice.getDeviceStatus();
        AMCModeEnum mode = ((AirMagicCubeDevice) airDevice).getMode();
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
            // The alarm status itself changes neither text nor icon here: with power ON it looks
            // the same as RUNNING, and only getAlarmIconResId reacts to the alarm code.
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;
                // A mode outside these seven, or null, keeps device_power_on as the name, and the
                // icon stays device_running for every mode.
                if (mode == AMCModeEnum.BLOWING) {
                    statusNameResId = R.string.device_blowing;
                } else if (mode == AMCModeEnum.DEHUMIDIFY) {
                    statusNameResId = R.string.device_dehumidify;
                } else if (mode == AMCModeEnum.HUMIDIFY) {
                    statusNameResId = R.string.device_humidify;
                } else if (mode == AMCModeEnum.PURIFY) {
                    statusNameResId = R.string.device_purify;
                } else if (mode == AMCModeEnum.PURIFY_DEHUMIDIFY) {
                    statusNameResId = R.string.device_purify_dehumidify;
                } else if (mode == AMCModeEnum.PURIFY_HUMIDIFY) {
                    statusNameResId = R.string.device_purify_humidify;
                } else if (mode == AMCModeEnum.SMART) {
                    statusNameResId = R.string.device_smart;
                }
            } else {
                // Power that is not ON, null included, shows powered off.
                statusNameResId = R.string.device_power_off;
                statusIconResId = R.drawable.device_power_off;
            }
        } else if (v_deviceStatus == UpDeviceStatusEnu.RUNNING) {
            if (power == DeviceSwitchEnum.ON) {
                statusNameResId = R.string.device_power_on;
                statusIconResId = R.drawable.device_running;
                if (mode == AMCModeEnum.BLOWING) {
                    statusNameResId = R.string.device_blowing;
                } else if (mode == AMCModeEnum.DEHUMIDIFY) {
                    statusNameResId = R.string.device_dehumidify;
                } else if (mode == AMCModeEnum.HUMIDIFY) {
                    statusNameResId = R.string.device_humidify;
                } else if (mode == AMCModeEnum.PURIFY) {
                    statusNameResId = R.string.device_purify;
                } else if (mode == AMCModeEnum.PURIFY_DEHUMIDIFY) {
                    statusNameResId = R.string.device_purify_dehumidify;
                } else if (mode == AMCModeEnum.PURIFY_HUMIDIFY) {
                    statusNameResId = R.string.device_purify_humidify;
                } else if (mode == AMCModeEnum.SMART) {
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
        return R.drawable.con_equipment_icon_mf;
    }

    /**
     * Two alarm codes each get their own warning drawable. Every other code returns -1, which is
     * not a drawable id.
     */
    @Override
    public int getAlarmIconResId() {
        // 设置报警图标
        if ("521006".equals(getAlarmCode())) {
            return R.drawable.con_warning_full;

        } else if ("521007".equals(getAlarmCode())) {
            return R.drawable.con_warning_lack;
        }

        return -1;
    }
}
