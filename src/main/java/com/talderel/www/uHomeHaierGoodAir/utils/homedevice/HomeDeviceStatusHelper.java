/*
 * Turns a device object into the icon and label resource ids shown for it on the home screen, and
 * separately reports its latest alarm code. Two dispatchers, getHomeDeviceStatus and
 * getDeviceStatus, pick a per-type mapper with instanceof checks. Each of the five mappers reads
 * the device's connection status and power switch and applies the same rules to choose offline,
 * power-off or running. Every mapper logs what it read through the debug logger before deciding.
 * getDeviceAlarm finds the per-type alarm list and returns the code of its last entry. The class
 * keeps no state beyond its log tag, so its static methods can be called in any order.
 */
package com.talderel.www.uHomeHaierGoodAir.utils.homedevice;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 首页设备状态工具类
 *
 */
public class HomeDeviceStatusHelper {

    private static final String TAG = "HomeDeviceStatusHelper";

    /**
     * Returns null, not an offline status, when upDevice is null (instanceof is false for null) or
     * matches none of the five types. Callers that need a non-null result should use
     * getDeviceStatus. The first matching branch wins, and the checks run in this order: air
     * condition, magic purifier, desktop purifier, air purifier, magic cube. That order differs
     * from the one in getDeviceStatus.
     */
    public static HomeDeviceStatus getHomeDeviceStatus(UpDevice upDevice) {
        HomeDeviceStatus deviceStatus = null;
        if (upDevice instanceof AirConditionDevice) {
            AirConditionDevice airDevice = (AirConditionDevice) upDevice;
            deviceStatus = getAirConditionStatus(airDevice);
        } else if (upDevice instanceof MagicPurifierDevice) {
            MagicPurifierDevice magicPurifierDevice = (MagicPurifierDevice) upDevice;
            deviceStatus = getMagicPurifierStatus(magicPurifierDevice);
        } else if (upDevice instanceof DesktopPurifierDevice) {
            DesktopPurifierDevice desktopPurifierDevice = (DesktopPurifierDevice) upDevice;
            deviceStatus = getDesktopPurifierStatus(desktopPurifierDevice);
        } else if (upDevice instanceof AirPurifierDevice) {
            AirPurifierDevice airPurifierDevice = (AirPurifierDevice) upDevice;
            deviceStatus = getAirPurifierStatus(airPurifierDevice);
        } else if (upDevice instanceof AirMagicCubeDevice) {
            AirMagicCubeDevice airMagicCubeDevice = (AirMagicCubeDevice) upDevice;
            deviceStatus = getAirMagicCubeStatus(airMagicCubeDevice);
        }
        // Still null here if no branch above matched.
        return deviceStatus;
    }

    /**
     * 得到空气魔方 设备状态
     */
    public static HomeDeviceStatus getAirMagicCubeStatus(AirMagicCubeDevice upDevice) {
        // Starts from the offline pair so the result always holds valid ids. upDevice must be
        // non-null, because it is dereferenced on the next line.
        HomeDeviceStatus deviceStatus = new HomeDeviceStatus(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu deviceStatusEnu = upDevice.getDeviceStatus();
        // The mode is read only for the log line below; no branch looks at it.
        AMCModeEnum modeEnum = upDevice.getMode();
        DeviceSwitchEnum powerEnum = upDevice.getPowerSwitch();
        HaierDebug.log(TAG, "getAirMagicCubeStatus status = " + deviceStatusEnu + " mode = " + modeEnum
                + " power = " + powerEnum + " mac = " + upDevice.getMac());
        // The status decides first, and the power switch matters only for ALARM and RUNNING.
        // OFFLINE gives offline and STANDBY gives power-off, whatever the switch says.
        if (deviceStatusEnu == UpDeviceStatusEnu.OFFLINE) {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.STANDBY) {
            deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.ALARM) {
            // An alarm has no icon of its own here. A device in ALARM with power ON shows as
            // running, and otherwise as powered off, so the alarm itself appears only through
            // getDeviceAlarm.
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else if (deviceStatusEnu == UpDeviceStatusEnu.RUNNING) {
            // RUNNING follows the same switch rule as ALARM. For example, status RUNNING with the
            // switch OFF, or with a null switch, shows as powered off.
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else {
            // Any other status value, including a null status from the device, fails every ==
            // comparison above and is shown as offline.
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        }
        return deviceStatus;
    }

    /**
     * 得到空气净化器状态
     */
    public static HomeDeviceStatus getAirPurifierStatus(AirPurifierDevice upDevice) {
        // Same status-to-resource rules as getAirMagicCubeStatus, applied to an air purifier. Keep
        // all five mappers in step when changing one, so each device type shows the same icon for
        // the same status and switch.
        HomeDeviceStatus deviceStatus = new HomeDeviceStatus(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu deviceStatusEnu = upDevice.getDeviceStatus();
        APModeEnum modeEnum = upDevice.getMode();
        DeviceSwitchEnum powerEnum = upDevice.getPowerSwitch();
        HaierDebug.log(TAG, "getAirPurifierStatus status = " + deviceStatusEnu + " mode = " + modeEnum
                + " power = " + powerEnum + " mac = " + upDevice.getMac());
        if (deviceStatusEnu == UpDeviceStatusEnu.OFFLINE) {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.STANDBY) {
            deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.ALARM) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else if (deviceStatusEnu == UpDeviceStatusEnu.RUNNING) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        }
        return deviceStatus;
    }

    /**
     * 得到桌面空气净化器状态
     */
    public static HomeDeviceStatus getDesktopPurifierStatus(DesktopPurifierDevice upDevice) {
        // Desktop purifier variant of the same rules. For example, status RUNNING with power OFF
        // yields the power-off icon and label, and a null status yields offline.
        HomeDeviceStatus deviceStatus = new HomeDeviceStatus(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu deviceStatusEnu = upDevice.getDeviceStatus();
        DAPModeEnum modeEnum = upDevice.getMode();
        DeviceSwitchEnum powerEnum = upDevice.getPowerSwitch();
        HaierDebug.log(TAG, "getDesktopPurifierStatus status = " + deviceStatusEnu + " mode = "
                + modeEnum + " power = " + powerEnum + " mac = " + upDevice.getMac());
        if (deviceStatusEnu == UpDeviceStatusEnu.OFFLINE) {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.STANDBY) {
            deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.ALARM) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else if (deviceStatusEnu == UpDeviceStatusEnu.RUNNING) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        }
        return deviceStatus;
    }

    /**
     * 得到魔方净化器设备状态
     */
    public static HomeDeviceStatus getMagicPurifierStatus(MagicPurifierDevice upDevice) {
        // Magic purifier variant with the same possible outcomes. Only the mode enum type and the
        // log text differ from the other mappers.
        HomeDeviceStatus deviceStatus = new HomeDeviceStatus(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu deviceStatusEnu = upDevice.getDeviceStatus();
        AMPModeEnum modeEnum = upDevice.getMode();
        DeviceSwitchEnum powerEnum = upDevice.getPowerSwitch();
        HaierDebug.log(TAG, "getMagicPurifierStatus status = " + deviceStatusEnu + " mode = " + modeEnum
                + " power = " + powerEnum + " mac = " + upDevice.getMac());
        if (deviceStatusEnu == UpDeviceStatusEnu.OFFLINE) {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.STANDBY) {
            deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.ALARM) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else if (deviceStatusEnu == UpDeviceStatusEnu.RUNNING) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        }
        return deviceStatus;
    }

    /**
     * 得到空调设备状态
     */
    public static HomeDeviceStatus getAirConditionStatus(AirConditionDevice upDevice) {
        // Air conditioner variant. Like the others, it ignores the mode value apart from logging
        // it and decides from the status and power switch only.
        HomeDeviceStatus deviceStatus = new HomeDeviceStatus(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu deviceStatusEnu = upDevice.getDeviceStatus();
        ACModeEnum modeEnum = upDevice.getMode();
        DeviceSwitchEnum powerEnum = upDevice.getPowerSwitch();
        HaierDebug.log(TAG, "getAirConditionStatus status = " + deviceStatusEnu + " mode = "
                + modeEnum + " power = " + powerEnum + " mac = " + upDevice.getMac());
        if (deviceStatusEnu == UpDeviceStatusEnu.OFFLINE) {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.STANDBY) {
            deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
        } else if (deviceStatusEnu == UpDeviceStatusEnu.ALARM) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else if (deviceStatusEnu == UpDeviceStatusEnu.RUNNING) {
            if (powerEnum == DeviceSwitchEnum.ON) {
                deviceStatus.setDeviceStatusStringId(R.string.device_running);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_running);
            } else {
                deviceStatus.setDeviceStatusStringId(R.string.device_power_off);
                deviceStatus.setDeviceStatusIconId(R.drawable.device_power_off);
            }
        } else {
            deviceStatus.setDeviceStatusStringId(R.string.device_status_offline);
            deviceStatus.setDeviceStatusIconId(R.drawable.device_offline);
        }
        return deviceStatus;
    }

    /**
     * 得到设备的状态
     */
    public static HomeDeviceStatus getDeviceStatus(UpDevice upDevice) {
        // Unlike getHomeDeviceStatus, a null device yields an offline status rather than null.
        // This method never returns null, because every branch returns either a new offline pair
        // or a mapper result, and each mapper constructs its result before returning it.
        if (upDevice == null) {
            return new HomeDeviceStatus(R.drawable.device_offline,
                    R.string.device_status_offline);
        }
        // The order here is air condition, desktop purifier, magic cube, magic purifier, air
        // purifier. Since the first matching instanceof wins, a device object matching more than
        // one type could be routed to a different mapper than getHomeDeviceStatus would choose.
        if (upDevice instanceof AirConditionDevice) {
            return getAirConditionStatus((AirConditionDevice) upDevice);
        } else if (upDevice instanceof DesktopPurifierDevice) {
            return getDesktopPurifierStatus((DesktopPurifierDevice) upDevice);
        } else if (upDevice instanceof AirMagicCubeDevice) {
            return getAirMagicCubeStatus((AirMagicCubeDevice) upDevice);
        } else if (upDevice instanceof MagicPurifierDevice) {
            return getMagicPurifierStatus((MagicPurifierDevice) upDevice);
        } else if (upDevice instanceof AirPurifierDevice) {
            return getAirPurifierStatus((AirPurifierDevice) upDevice);
        } else {
            // Unrecognised device types are shown as offline instead of returning null.
            return new HomeDeviceStatus(R.drawable.device_offline,
                    R.string.device_status_offline);
        }
    }

    // 返回空代表没有告警
    public static String getDeviceAlarm(UpDevice upDevice) {
        // Returns the alarm code of the last entry in the device's alarm list. It returns null for
        // a null device, an unsupported type, an empty list, or any exception while reading. For a
        // list of three entries, count is 3 and the code at index 2 is returned.
        if (upDevice == null) {
            return null;
        }
        // Each branch below wraps the device's alarm list in a WeakReference, and the list is read
        // only through get() further down, within this same call.
        WeakReference<List<AirDeviceAlarmInfo>> airDeviceAlarmList = null;
        if (upDevice instanceof AirConditionDevice) {
            airDeviceAlarmList = new WeakReference<>(((AirConditionDevice) upDevice).getAirDeviceAlarmList());
        } else if (upDevice instanceof DesktopPurifierDevice) {
            airDeviceAlarmList = new WeakReference<>(((DesktopPurifierDevice) upDevice).getAirDeviceAlarmList());
        } else if (upDevice instanceof AirMagicCubeDevice) {
            airDeviceAlarmList = new WeakReference<>(((AirMagicCubeDevice) upDevice).getAirDeviceAlarmList());
        } else if (upDevice instanceof MagicPurifierDevice) {
            airDeviceAlarmList = new WeakReference<>(((MagicPurifierDevice) upDevice).getAirDeviceAlarmList());
        } else if (upDevice instanceof AirPurifierDevice) {
            airDeviceAlarmList = new WeakReference<>(((AirPurifierDevice) upDevice).getAirDeviceAlarmList());
        } else {
            // Only the five known device types carry an alarm list; any other type reports no
            // alarm.
            return null;
        }

        String alarmStr = null;
        try {
            // get() is called once for the size and again for the element. If it yields null, or
            // the device's alarm list getter returned null, the NullPointerException is caught
            // below and null is returned.
            int count = airDeviceAlarmList.get().size();
            if (count > 0) {
                // count - 1 picks the last element, and the count > 0 check guarantees that index
                // is at least 0.
                alarmStr = airDeviceAlarmList.get().get(count - 1).getAlarmCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarmStr;
    }

}
