/*
 * Turns a device's reported connection status, its isRunning flag and, for several device types,
 * its current mode or wind setting into a DeviceStatusInfo pairing a string resource with a
 * drawable resource for display. getAirConditionerStatus is the entry point. It picks a per-type
 * helper by runtime type, and each helper is also public and can be called directly. Every helper
 * follows the same order: build a default offline info, read the inputs once from the device, then
 * overwrite text and icon through a chain of status checks and, for types that have one, a mode or
 * wind check when powered. The class holds no state apart from a constant log tag, so calls share
 * nothing and need no ordering.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcWind;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

/**
 * Holds only static methods and a constant, so it is used without an instance; each helper call
 * builds and returns a new DeviceStatusInfo.
 */
public class DeviceStatusHelper {

    /**
     * Tag handed to LogUtil.logVerbose; getAdStatus and getAcStatus write no log line, while the
     * other helpers do.
     */
    private static final String TAG = "HomeDeviceStatusHelper";

    /**
     * Dispatches on the runtime type of the device to the matching helper below. A null device, or
     * an AirDevice of a type not listed here, passes no instanceof test, so the method returns
     * null rather than an offline info. Callers have to check the result before using it.
     */
    public static DeviceStatusInfo getAirConditionerStatus(AirDevice device) {
        // Stays null unless one of the branches below assigns it.
        DeviceStatusInfo result = null;
        // The checks run top to bottom and the first match wins. If one of these device classes
        // extended another class listed earlier, the earlier helper would be used. A new type
        // therefore belongs before any listed type it inherits from.
        if (device instanceof AirConditioner) {
            AirConditioner airConditioner = (AirConditioner) device;
            result = getAcStatus(airConditioner);
        } else if (device instanceof AmpDevice) {
            AmpDevice airMagicPurifier = (AmpDevice) device;
            result = getAmpStatus(airMagicPurifier);
        } else if (device instanceof DapDevice) {
            DapDevice desktopPurifier = (DapDevice) device;
            result = getDapStatus(desktopPurifier);
        } else if (device instanceof ApDevice) {
            ApDevice airPurifier = (ApDevice) device;
            result = getApStatus(airPurifier);
        } else if (device instanceof AmcDevice) {
            AmcDevice airMagicCubeSingle = (AmcDevice) device;
            result = getAmcStatus(airMagicCubeSingle);
        } else if (device instanceof AmcMBDevice) {
            AmcMBDevice magicNewWindPurifier = (AmcMBDevice) device;
            result = getAmcMbStatus(magicNewWindPurifier);
        } else if (device instanceof FamDevice) {
            FamDevice magicPurifier = (FamDevice) device;
            result = getFamStatus(magicPurifier);
        } else if (device instanceof AdhDevice) {
            AdhDevice airDrainer = (AdhDevice) device;
            result = getAdhStatus(airDrainer);
        } else if (device instanceof AdDevice) {
            AdDevice airDrainerSingle = (AdDevice) device;
            result = getAdStatus(airDrainerSingle);
        } else if (device instanceof ThcAirDevice) {
            ThcAirDevice wi_fi_PURIFIERS = (ThcAirDevice) device;
            result = getThcStatus(wi_fi_PURIFIERS);
        }
        // Either a helper's result, which is never null, or null when no type matched.
        return result;
    }

    /**
     * Plain on/off status with no mode lookup. OFFLINE gives offline and STANDBY gives power off.
     * ALARM or RUNNING give running when isRunning is true and power off otherwise. Every other
     * status value gives offline.
     */
    public static DeviceStatusInfo getAdStatus(AdDevice airDrainerSingle) {
        // The constructor takes the drawable first and the string second, the reverse of the
        // setText/setIcon order used in the branches. Every branch below sets both fields again,
        // so a new branch that forgets a setter falls back to this offline pair.
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        // Status is read once into a local, so all comparisons below test one value instead of
        // calling getDeviceStatus repeatedly.
        UpDeviceStatusEnu status = airDrainerSingle.getDeviceStatus();
        // The device's own power flag, separate from the connection status; an online device with
        // this false shows power off rather than running.
        boolean power = airDrainerSingle.isRunning();
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            // ALARM is treated exactly like RUNNING: there is no separate alarm text or icon, and
            // only the power flag decides. For example, ALARM with isRunning false shows
            // device_power_off.
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Reached for a null status too, since == against each constant is false, and for any
            // enum value not tested above; both show offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Uses the same status rules as getAdStatus, but when the device is on, its AdhMode can
     * replace the generic running text and icon. A null mode, or a mode with no branch, leaves
     * device_running in place.
     */
    public static DeviceStatusInfo getAdhStatus(AdhDevice airDrainer) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = airDrainer.getDeviceStatus();
        AdhMode mode = airDrainer.getMode();
        // All three inputs are fetched before branching; the mode is consulted only when the
        // status is ALARM or RUNNING and power is true.
        boolean power = airDrainer.isRunning();
        // Logs the inputs and the MAC before any branch runs, so the log line records the values
        // the decision was made from.
        LogUtil.logVerbose(TAG, "getAdhStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + airDrainer.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            if (power) {
                // The generic running pair is set first and then overwritten by the mode chain;
                // this order lets an unmatched mode fall back to it.
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Example: status ALARM, powered, mode ENERGY gives text device_adh_auto with the
                // second-wind-speed icon. Mode AUTO gives the same text with the four-file icon,
                // so only the icon tells the two apart.
                if (mode == AdhMode.ENERGY) {
                    statusInfo.setText(R.string.device_adh_auto);
                    statusInfo.setIcon(R.drawable.icon_equipment_secondwindspeed_normal);
                } else if (mode == AdhMode.DRYING) {
                    // DRYING, AUTO, BLOWING and DEHUMIDIFY all use
                    // icon_equipment_fourfilewindspeed_normal and differ only in their text.
                    statusInfo.setText(R.string.device_adh_drying);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                } else if (mode == AdhMode.AUTO) {
                    statusInfo.setText(R.string.device_adh_auto);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                } else if (mode == AdhMode.BLOWING) {
                    statusInfo.setText(R.string.device_adh_blowing);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                } else if (mode == AdhMode.DEHUMIDIFY) {
                    statusInfo.setText(R.string.device_adh_dehumidify);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            // This RUNNING block repeats the ALARM block's mode mapping line for line. A change to
            // either must be copied to the other, or the same mode will show differently depending
            // on whether the status is ALARM or RUNNING.
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                if (mode == AdhMode.ENERGY) {
                    statusInfo.setText(R.string.device_adh_auto);
                    statusInfo.setIcon(R.drawable.icon_equipment_secondwindspeed_normal);
                } else if (mode == AdhMode.DRYING) {
                    statusInfo.setText(R.string.device_adh_drying);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                } else if (mode == AdhMode.AUTO) {
                    statusInfo.setText(R.string.device_adh_auto);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                } else if (mode == AdhMode.BLOWING) {
                    statusInfo.setText(R.string.device_adh_blowing);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                } else if (mode == AdhMode.DEHUMIDIFY) {
                    statusInfo.setText(R.string.device_adh_dehumidify);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                }
            } else {
                // Online but isRunning false: shown as powered off, the same as STANDBY, whatever
                // the mode.
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Any status other than the four tested, null included, falls back to offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Builds the status for a FamDevice. It uses the same status rules as the other helpers, with
     * the wind mode selecting the text and icon while the device is running: MUTED shows wind_one,
     * MEDIUM wind_two, HIGH wind_three and SMART wind_four, each with the matching icon.
     */
    public static DeviceStatusInfo getFamStatus(FamDevice magicPurifier) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = magicPurifier.getDeviceStatus();
        // The FamWind value from getWindMode is what selects the text and icon below; a null value
        // compares unequal to every constant and keeps device_running.
        FamWind mode = magicPurifier.getWindMode();
        boolean power = magicPurifier.isRunning();
        // Logs status, wind, power and MAC on every call.
        LogUtil.logVerbose(TAG, "getMagicPurifierStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + magicPurifier.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            // ALARM with power on still goes through the wind chain, so the device shows its wind
            // speed rather than a distinct alarm marker.
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                if (mode == FamWind.MUTED) {
                    statusInfo.setText(R.string.wind_one);
                    statusInfo.setIcon(R.drawable.icon_equipment_awindspeed_normal);
                } else if (mode == FamWind.MEDIUM) {
                    statusInfo.setText(R.string.wind_two);
                    statusInfo.setIcon(R.drawable.icon_equipment_secondwindspeed_normal);
                } else if (mode == FamWind.HIGH) {
                    statusInfo.setText(R.string.wind_three);
                    statusInfo.setIcon(R.drawable.icon_equipment_threewindspeed_normal);
                } else if (mode == FamWind.SMART) {
                    statusInfo.setText(R.string.wind_four);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                }
            } else {
                // Power off overrides any wind setting; the wind value plays no part when
                // isRunning is false.
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Example: status RUNNING, power true, wind HIGH gives wind_three with the
                // three-wind-speed icon. A wind value outside the four tested keeps
                // device_running.
                if (mode == FamWind.MUTED) {
                    statusInfo.setText(R.string.wind_one);
                    statusInfo.setIcon(R.drawable.icon_equipment_awindspeed_normal);
                } else if (mode == FamWind.MEDIUM) {
                    statusInfo.setText(R.string.wind_two);
                    statusInfo.setIcon(R.drawable.icon_equipment_secondwindspeed_normal);
                } else if (mode == FamWind.HIGH) {
                    statusInfo.setText(R.string.wind_three);
                    statusInfo.setIcon(R.drawable.icon_equipment_threewindspeed_normal);
                } else if (mode == FamWind.SMART) {
                    statusInfo.setText(R.string.wind_four);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Same structure as getFamStatus, but it reads an AmcMBWind from getWind. WIND_ONE through
     * WIND_FOUR map onto wind_one through wind_four with the matching wind-speed icons.
     */
    public static DeviceStatusInfo getAmcMbStatus(AmcMBDevice magicNewWindPurifier) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = magicNewWindPurifier.getDeviceStatus();
        AmcMBWind mode = magicNewWindPurifier.getWind();
        // Power is read separately from status; both must agree (online and running) before the
        // wind is looked at.
        boolean power = magicNewWindPurifier.isRunning();
        LogUtil.logVerbose(TAG, "getMagicPurifierStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + magicNewWindPurifier.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Example: ALARM, powered, WIND_TWO gives wind_two and
                // icon_equipment_secondwindspeed_normal.
                if (mode == AmcMBWind.WIND_ONE) {
                    statusInfo.setText(R.string.wind_one);
                    statusInfo.setIcon(R.drawable.icon_equipment_awindspeed_normal);
                } else if (mode == AmcMBWind.WIND_TWO) {
                    statusInfo.setText(R.string.wind_two);
                    statusInfo.setIcon(R.drawable.icon_equipment_secondwindspeed_normal);
                } else if (mode == AmcMBWind.WIND_THREE) {
                    statusInfo.setText(R.string.wind_three);
                    statusInfo.setIcon(R.drawable.icon_equipment_threewindspeed_normal);
                } else if (mode == AmcMBWind.WIND_FOUR) {
                    statusInfo.setText(R.string.wind_four);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                }
            } else {
                // The power flag being false wins over any wind value.
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Mirror of the ALARM mapping above; keep both in step when adding or changing a
                // wind level.
                if (mode == AmcMBWind.WIND_ONE) {
                    statusInfo.setText(R.string.wind_one);
                    statusInfo.setIcon(R.drawable.icon_equipment_awindspeed_normal);
                } else if (mode == AmcMBWind.WIND_TWO) {
                    statusInfo.setText(R.string.wind_two);
                    statusInfo.setIcon(R.drawable.icon_equipment_secondwindspeed_normal);
                } else if (mode == AmcMBWind.WIND_THREE) {
                    statusInfo.setText(R.string.wind_three);
                    statusInfo.setIcon(R.drawable.icon_equipment_threewindspeed_normal);
                } else if (mode == AmcMBWind.WIND_FOUR) {
                    statusInfo.setText(R.string.wind_four);
                    statusInfo.setIcon(R.drawable.icon_equipment_fourfilewindspeed_normal);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * When the device is online and on, each of seven AmcMode values gets a dedicated text and
     * device_mode_* icon. Status and power handling matches the other helpers.
     */
    public static DeviceStatusInfo getAmcStatus(AmcDevice airMagicCubeSingle) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = airMagicCubeSingle.getDeviceStatus();
        AmcMode mode = airMagicCubeSingle.getMode();
        // Read before branching even though only the powered ALARM and RUNNING paths use it.
        boolean power = airMagicCubeSingle.isRunning();
        LogUtil.logVerbose(TAG, "getAirMagicCubeStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + airMagicCubeSingle.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            if (power) {
                // The generic running pair is set before the mode chain, so a mode without a
                // branch, or a null mode, still shows the device as running.
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                if (mode == AmcMode.BLOWING) {
                    statusInfo.setText(R.string.device_blowing);
                    statusInfo.setIcon(R.drawable.device_mode_blowing);
                } else if (mode == AmcMode.DEHUMIDIFY) {
                    statusInfo.setText(R.string.device_dehumidify);
                    statusInfo.setIcon(R.drawable.device_mode_dehumidify);
                } else if (mode == AmcMode.HUMIDIFY) {
                    statusInfo.setText(R.string.device_humidify);
                    statusInfo.setIcon(R.drawable.device_mode_humidify);
                } else if (mode == AmcMode.PURIFY) {
                    // The combined modes are separate constants, so PURIFY never matches
                    // PURIFY_HUMIDIFY or PURIFY_DEHUMIDIFY. Because each test is an identity check
                    // against a distinct constant, the order of the checks does not change the
                    // result.
                    statusInfo.setText(R.string.device_purify);
                    statusInfo.setIcon(R.drawable.device_mode_purify);
                } else if (mode == AmcMode.PURIFY_DEHUMIDIFY) {
                    statusInfo.setText(R.string.device_purify_dehumidify);
                    statusInfo.setIcon(R.drawable.device_mode_purify_dehumidify);
                } else if (mode == AmcMode.PURIFY_HUMIDIFY) {
                    // Example: RUNNING, isRunning true, mode PURIFY_HUMIDIFY gives
                    // device_purify_humidify and device_mode_purify_humidify. With isRunning
                    // false, the same mode gives device_power_off.
                    statusInfo.setText(R.string.device_purify_humidify);
                    statusInfo.setIcon(R.drawable.device_mode_purify_humidify);
                } else if (mode == AmcMode.SMART) {
                    statusInfo.setText(R.string.device_smart);
                    statusInfo.setIcon(R.drawable.device_mode_smart);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Same seven-mode mapping as the ALARM block; both copies must stay identical.
                if (mode == AmcMode.BLOWING) {
                    statusInfo.setText(R.string.device_blowing);
                    statusInfo.setIcon(R.drawable.device_mode_blowing);
                } else if (mode == AmcMode.DEHUMIDIFY) {
                    statusInfo.setText(R.string.device_dehumidify);
                    statusInfo.setIcon(R.drawable.device_mode_dehumidify);
                } else if (mode == AmcMode.HUMIDIFY) {
                    statusInfo.setText(R.string.device_humidify);
                    statusInfo.setIcon(R.drawable.device_mode_humidify);
                } else if (mode == AmcMode.PURIFY) {
                    statusInfo.setText(R.string.device_purify);
                    statusInfo.setIcon(R.drawable.device_mode_purify);
                } else if (mode == AmcMode.PURIFY_DEHUMIDIFY) {
                    statusInfo.setText(R.string.device_purify_dehumidify);
                    statusInfo.setIcon(R.drawable.device_mode_purify_dehumidify);
                } else if (mode == AmcMode.PURIFY_HUMIDIFY) {
                    statusInfo.setText(R.string.device_purify_humidify);
                    statusInfo.setIcon(R.drawable.device_mode_purify_humidify);
                } else if (mode == AmcMode.SMART) {
                    statusInfo.setText(R.string.device_smart);
                    statusInfo.setIcon(R.drawable.device_mode_smart);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Each of nine ApMode values gets its own text when the device is online and on, while several
     * modes share an icon.
     */
    public static DeviceStatusInfo getApStatus(ApDevice airPurifier) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = airPurifier.getDeviceStatus();
        ApMode mode = airPurifier.getMode();
        // Power decides between the mode chain and the power-off pair once the status is ALARM or
        // RUNNING.
        boolean power = airPurifier.isRunning();
        LogUtil.logVerbose(TAG, "getAirPurifierStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + airPurifier.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // NONE is a mode of its own here, shown with device_none and device_mode_none. It
                // is distinct from the generic running pair that a null or unmatched mode keeps.
                if (mode == ApMode.NONE) {
                    statusInfo.setText(R.string.device_none);
                    statusInfo.setIcon(R.drawable.device_mode_none);
                } else if (mode == ApMode.AIR_PEACE_QUIET) {
                    // Both quiet modes keep the device_running icon and change only the text.
                    statusInfo.setText(R.string.device_air_peace_quiet);
                    statusInfo.setIcon(R.drawable.device_running);
                } else if (mode == ApMode.AUTO_STERILIZATION) {
                    statusInfo.setText(R.string.device_auto_sterilization);
                    // AUTO_STERILIZATION, SLEEP_STERILIZATION and STERILIZATION share
                    // device_mode_sterilization, so their icons look the same and only the text
                    // differs.
                    statusInfo.setIcon(R.drawable.device_mode_sterilization);
                } else if (mode == ApMode.SMART) {
                    statusInfo.setText(R.string.device_smart);
                    statusInfo.setIcon(R.drawable.device_mode_smart);
                } else if (mode == ApMode.FRESH) {
                    statusInfo.setText(R.string.device_fresh);
                    statusInfo.setIcon(R.drawable.device_mode_fresh);
                } else if (mode == ApMode.HUMIDIFICATION_PEACE_QUIET) {
                    statusInfo.setText(R.string.device_humidification_peace_quiet);
                    statusInfo.setIcon(R.drawable.device_running);
                } else if (mode == ApMode.SLEEP) {
                    statusInfo.setText(R.string.device_sleep);
                    statusInfo.setIcon(R.drawable.device_mode_sleep);
                } else if (mode == ApMode.SLEEP_STERILIZATION) {
                    statusInfo.setText(R.string.device_sleep_sterilization);
                    statusInfo.setIcon(R.drawable.device_mode_sterilization);
                } else if (mode == ApMode.STERILIZATION) {
                    statusInfo.setText(R.string.device_sterilization);
                    statusInfo.setIcon(R.drawable.device_mode_sterilization);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Example: RUNNING, powered, mode SLEEP gives device_sleep and device_mode_sleep.
                // The ALARM block above maps the same mode the same way and has to be kept in
                // step.
                if (mode == ApMode.NONE) {
                    statusInfo.setText(R.string.device_none);
                    statusInfo.setIcon(R.drawable.device_mode_none);
                } else if (mode == ApMode.AIR_PEACE_QUIET) {
                    statusInfo.setText(R.string.device_air_peace_quiet);
                    statusInfo.setIcon(R.drawable.device_running);
                } else if (mode == ApMode.AUTO_STERILIZATION) {
                    statusInfo.setText(R.string.device_auto_sterilization);
                    statusInfo.setIcon(R.drawable.device_mode_sterilization);
                } else if (mode == ApMode.SMART) {
                    statusInfo.setText(R.string.device_smart);
                    statusInfo.setIcon(R.drawable.device_mode_smart);
                } else if (mode == ApMode.FRESH) {
                    statusInfo.setText(R.string.device_fresh);
                    statusInfo.setIcon(R.drawable.device_mode_fresh);
                } else if (mode == ApMode.HUMIDIFICATION_PEACE_QUIET) {
                    statusInfo.setText(R.string.device_humidification_peace_quiet);
                    statusInfo.setIcon(R.drawable.device_running);
                } else if (mode == ApMode.SLEEP) {
                    statusInfo.setText(R.string.device_sleep);
                    statusInfo.setIcon(R.drawable.device_mode_sleep);
                } else if (mode == ApMode.SLEEP_STERILIZATION) {
                    statusInfo.setText(R.string.device_sleep_sterilization);
                    statusInfo.setIcon(R.drawable.device_mode_sterilization);
                } else if (mode == ApMode.STERILIZATION) {
                    statusInfo.setText(R.string.device_sterilization);
                    statusInfo.setIcon(R.drawable.device_mode_sterilization);
                }
            } else {
                // Online but not running: power off regardless of the mode.
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Only BLOWING and REFRIGERATE have their own text and icon. Any other DapMode, or null, keeps
     * device_running while the device is on.
     */
    public static DeviceStatusInfo getDapStatus(DapDevice desktopPurifier) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = desktopPurifier.getDeviceStatus();
        DapMode mode = desktopPurifier.getMode();
        boolean power = desktopPurifier.isRunning();
        // Logs the inputs and MAC for each call.
        LogUtil.logVerbose(TAG, "getDesktopPurifierStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + desktopPurifier.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Example: ALARM, powered, REFRIGERATE gives device_refrigerate with
                // device_mode_refigerate. BLOWING gives device_blowing with device_mode_blowing.
                if (mode == DapMode.BLOWING) {
                    statusInfo.setText(R.string.device_blowing);
                    statusInfo.setIcon(R.drawable.device_mode_blowing);
                } else if (mode == DapMode.REFRIGERATE) {
                    statusInfo.setText(R.string.device_refrigerate);
                    statusInfo.setIcon(R.drawable.device_mode_refigerate);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Same two-mode mapping as the ALARM block.
                if (mode == DapMode.BLOWING) {
                    statusInfo.setText(R.string.device_blowing);
                    statusInfo.setIcon(R.drawable.device_mode_blowing);
                } else if (mode == DapMode.REFRIGERATE) {
                    statusInfo.setText(R.string.device_refrigerate);
                    statusInfo.setIcon(R.drawable.device_mode_refigerate);
                }
            } else {
                // Power off hides the mode.
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Has four AmpMode branches; SMART is shown with the auto text and icon, not device_smart.
     */
    public static DeviceStatusInfo getAmpStatus(AmpDevice airMagicPurifier) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = airMagicPurifier.getDeviceStatus();
        AmpMode mode = airMagicPurifier.getMode();
        // Power is checked before the mode, so a powered-off device never reaches the mode chain.
        boolean power = airMagicPurifier.isRunning();
        LogUtil.logVerbose(TAG, "getMagicPurifierStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + airMagicPurifier.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // NONE gets device_none and device_mode_none, the same pair getApStatus uses for
                // its NONE mode.
                if (mode == AmpMode.NONE) {
                    statusInfo.setText(R.string.device_none);
                    statusInfo.setIcon(R.drawable.device_mode_none);
                } else if (mode == AmpMode.FAST_PURIFY) {
                    statusInfo.setText(R.string.device_fast_purify);
                    statusInfo.setIcon(R.drawable.device_mode_fast_purify);
                } else if (mode == AmpMode.SLEEP) {
                    statusInfo.setText(R.string.device_sleep);
                    statusInfo.setIcon(R.drawable.device_mode_sleep);
                } else if (mode == AmpMode.SMART) {
                    // SMART maps to device_auto and device_mode_auto here, whereas getAmcStatus
                    // and getApStatus show device_smart for their SMART modes.
                    statusInfo.setText(R.string.device_auto);
                    statusInfo.setIcon(R.drawable.device_mode_auto);
                }
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
                // Example: RUNNING, power true, FAST_PURIFY gives device_fast_purify and
                // device_mode_fast_purify; this repeats the ALARM mapping above.
                if (mode == AmpMode.NONE) {
                    statusInfo.setText(R.string.device_none);
                    statusInfo.setIcon(R.drawable.device_mode_none);
                } else if (mode == AmpMode.FAST_PURIFY) {
                    statusInfo.setText(R.string.device_fast_purify);
                    statusInfo.setIcon(R.drawable.device_mode_fast_purify);
                } else if (mode == AmpMode.SLEEP) {
                    statusInfo.setText(R.string.device_sleep);
                    statusInfo.setIcon(R.drawable.device_mode_sleep);
                } else if (mode == AmpMode.SMART) {
                    statusInfo.setText(R.string.device_auto);
                    statusInfo.setIcon(R.drawable.device_mode_auto);
                }
            } else {
                // Online but not running shows power off.
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Status and isRunning alone decide the displayed result; there is no mode-specific text or
     * icon.
     */
    public static DeviceStatusInfo getAcStatus(AirConditioner airConditioner) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = airConditioner.getDeviceStatus();
        airConditioner.getMode();
        // Decides between running and power off once the status is ALARM or RUNNING.
        boolean power = airConditioner.isRunning();
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM) {
            // Example: ALARM with isRunning true shows device_running, the same result RUNNING
            // would give.
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else if (status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Unlisted or null status shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }

    /**
     * Has the same outcome table as getAdStatus and getAcStatus, but tests ALARM and RUNNING in
     * one condition instead of two copied blocks.
     */
    public static DeviceStatusInfo getThcStatus(ThcAirDevice wi_fi_purifier) {
        DeviceStatusInfo statusInfo = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
        UpDeviceStatusEnu status = wi_fi_purifier.getDeviceStatus();
        // The ThcWind value is read and written to the log; the text and icon below are chosen
        // from status and power alone.
        ThcWind mode = wi_fi_purifier.getWind();
        boolean power = wi_fi_purifier.isRunning();
        LogUtil.logVerbose(TAG, "getMagicPurifierStatus status = " + status + " mode = " + mode + " power = " + power + " mac = " + wi_fi_purifier.getMac());
        // 判断在线状态
        if (status == UpDeviceStatusEnu.OFFLINE) {
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        } else if (status == UpDeviceStatusEnu.STANDBY) {
            statusInfo.setText(R.string.device_power_off);
            statusInfo.setIcon(R.drawable.device_power_off);
        } else if (status == UpDeviceStatusEnu.ALARM || status == UpDeviceStatusEnu.RUNNING) {
            if (power) {
                statusInfo.setText(R.string.device_running);
                statusInfo.setIcon(R.drawable.device_running);
            } else {
                statusInfo.setText(R.string.device_power_off);
                statusInfo.setIcon(R.drawable.device_power_off);
            }
        } else {
            // Any other status, null included, shows offline.
            statusInfo.setText(R.string.device_status_offline);
            statusInfo.setIcon(R.drawable.device_offline);
        }
        return statusInfo;
    }
}
