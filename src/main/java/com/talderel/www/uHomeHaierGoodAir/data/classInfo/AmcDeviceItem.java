/*
 * Turns an AMC device's status, power flag and mode into a status label and icon id, and picks an
 * alarm icon from the latest alarm code. refreshStatus writes the two ids that BaseDeviceItem's
 * getters return, so they hold 0 until it first runs. The constructor's device must be an
 * AmcDevice, since each refresh casts it, and getAlarmIconResId depends on getAlarmCode from the
 * base class.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcMode;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class AmcDeviceItem extends BaseDeviceItem {
    /**
     * Package-private; keeps the device reference that every refresh and alarm lookup reads.
     */
    AmcDeviceItem(AirDevice device) {
        this.device = device;
    }

    /**
     * OFFLINE gives the offline pair and STANDBY the power-off pair. ALARM and RUNNING share one
     * mode table, and any other status falls back to offline. Example: ALARM, power true and mode
     * PURIFY_HUMIDIFY yields device_purify_humidify with device_mode_purify_humidify; the alarm
     * state itself is reported separately by isAlarmOn and getAlarmIconResId.
     */
    @Override
    public void refreshStatus() {
        final UpDeviceStatusEnu deviceStatus = this.device.getDeviceStatus();
        final AmcMode mode = ((AmcDevice) this.device).getMode();
        final boolean power = this.device.isRunning();

        LogUtil.logVerbose(TAG, "name = " + this.device.getName() + ", mac = " + this.device.getMac() + ", status = " + deviceStatus + ", mode = " + mode + ", power = " + power);

        if (deviceStatus == UpDeviceStatusEnu.OFFLINE) {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        } else if (deviceStatus == UpDeviceStatusEnu.STANDBY) {
            this.statusNameResId = R.string.device_power_off;
            this.statusIconResId = R.drawable.device_mode_power_off;
        } else if (deviceStatus == UpDeviceStatusEnu.ALARM) {
            // Powered: start from the power-on pair and replace it when the mode matches one of
            // the seven listed; an unmatched or null mode keeps power-on.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == AmcMode.BLOWING) {
                    this.statusNameResId = R.string.device_blowing;
                    this.statusIconResId = R.drawable.device_mode_blowing;
                } else if (mode == AmcMode.DEHUMIDIFY) {
                    this.statusNameResId = R.string.device_dehumidify;
                    this.statusIconResId = R.drawable.device_mode_dehumidify;
                } else if (mode == AmcMode.HUMIDIFY) {
                    this.statusNameResId = R.string.device_humidify;
                    this.statusIconResId = R.drawable.device_mode_humidify;
                } else if (mode == AmcMode.PURIFY) {
                    this.statusNameResId = R.string.device_purify;
                    this.statusIconResId = R.drawable.device_mode_purify;
                } else if (mode == AmcMode.PURIFY_DEHUMIDIFY) {
                    this.statusNameResId = R.string.device_purify_dehumidify;
                    this.statusIconResId = R.drawable.device_mode_purify_dehumidify;
                } else if (mode == AmcMode.PURIFY_HUMIDIFY) {
                    this.statusNameResId = R.string.device_purify_humidify;
                    this.statusIconResId = R.drawable.device_mode_purify_humidify;
                } else if (mode == AmcMode.SMART) {
                    this.statusNameResId = R.string.device_smart;
                    this.statusIconResId = R.drawable.device_mode_smart;
                }
            } else {
                // Unpowered: mode is ignored and the power-off pair is shown.
                this.statusNameResId = R.string.device_power_off;
                this.statusIconResId = R.drawable.device_mode_power_off;
            }
        } else if (deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Same mapping as the ALARM branch above.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == AmcMode.BLOWING) {
                    this.statusNameResId = R.string.device_blowing;
                    this.statusIconResId = R.drawable.device_mode_blowing;
                } else if (mode == AmcMode.DEHUMIDIFY) {
                    this.statusNameResId = R.string.device_dehumidify;
                    this.statusIconResId = R.drawable.device_mode_dehumidify;
                } else if (mode == AmcMode.HUMIDIFY) {
                    this.statusNameResId = R.string.device_humidify;
                    this.statusIconResId = R.drawable.device_mode_humidify;
                } else if (mode == AmcMode.PURIFY) {
                    this.statusNameResId = R.string.device_purify;
                    this.statusIconResId = R.drawable.device_mode_purify;
                } else if (mode == AmcMode.PURIFY_DEHUMIDIFY) {
                    this.statusNameResId = R.string.device_purify_dehumidify;
                    this.statusIconResId = R.drawable.device_mode_purify_dehumidify;
                } else if (mode == AmcMode.PURIFY_HUMIDIFY) {
                    this.statusNameResId = R.string.device_purify_humidify;
                    this.statusIconResId = R.drawable.device_mode_purify_humidify;
                } else if (mode == AmcMode.SMART) {
                    this.statusNameResId = R.string.device_smart;
                    this.statusIconResId = R.drawable.device_mode_smart;
                }
            } else {
                this.statusNameResId = R.string.device_power_off;
                this.statusIconResId = R.drawable.device_mode_power_off;
            }
        } else {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        }
    }

    /**
     * Fixed list icon, independent of the device state.
     */
    @Override
    public int getIconResId() {
        return R.drawable.con_equipment_icon_mf;
    }

    /**
     * Chooses the icon by the code from getAlarmCode; returns -1, meaning no specific icon, for
     * any other code, including the default "502000".
     */
    @Override
    public int getAlarmIconResId() {
        // Each comparison calls getAlarmCode again, so the alarm list is read anew. That method
        // reads a code only when the list holds more than one entry, so a single alarm entry
        // yields "502000" here and therefore -1 instead of the base class's con_warning_fault.
        // With two entries whose last code is "521007", the result is con_warning_lack.
        if ("521006".equals(getAlarmCode())) {
            return R.drawable.con_warning_full;
        } else if ("521007".equals(getAlarmCode())) {
            return R.drawable.con_warning_lack;
        } else {
            return -1;
        }
    }
}
