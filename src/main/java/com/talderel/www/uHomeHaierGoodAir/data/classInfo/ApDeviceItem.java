/*
 * Maps an AP device's status, power flag and mode to a status label and icon id. Unlike the other
 * items, its powered default icon is device_running. Several modes set only a label, so they keep
 * that running icon. refreshStatus fills the ids read by BaseDeviceItem's getters, which are 0
 * before the first refresh, and the device must be an ApDevice because each refresh casts it.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApMode;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ApDeviceItem extends BaseDeviceItem {
    /**
     * Package-private; keeps the device that every refresh casts and reads.
     */
    ApDeviceItem(AirDevice device) {
        this.device = device;
    }

    /**
     * OFFLINE and any unlisted status give the offline pair, and STANDBY gives the power-off pair;
     * ALARM and RUNNING use power and then mode. Example: RUNNING, power true and mode
     * AUTO_STERILIZATION gives the device_auto_sterilization label with the device_running icon.
     */
    @Override
    public void refreshStatus() {
        final UpDeviceStatusEnu deviceStatus = this.device.getDeviceStatus();
        final ApMode mode = ((ApDevice) this.device).getMode();
        final boolean power = this.device.isRunning();
        LogUtil.logVerbose(TAG, "name = " + this.device.getName() + ", mac = " + this.device.getMac() + ", status = " + deviceStatus + ", mode = " + mode + ", power = " + power);

        if (deviceStatus == UpDeviceStatusEnu.OFFLINE) {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        } else if (deviceStatus == UpDeviceStatusEnu.STANDBY) {
            this.statusNameResId = R.string.device_power_off;
            this.statusIconResId = R.drawable.device_mode_power_off;
        } else if (deviceStatus == UpDeviceStatusEnu.ALARM) {
            // Powered: start from device_power_on with device_running; nine modes are checked, and
            // a mode that matches none of them, including null, keeps this pair.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_running;
                if (mode == ApMode.NONE) {
                    this.statusNameResId = R.string.device_none;
                    this.statusIconResId = R.drawable.device_mode_none;
                } else if (mode == ApMode.AIR_PEACE_QUIET) {
                    // Label only: the icon stays device_running.
                    this.statusNameResId = R.string.device_air_peace_quiet;
                } else if (mode == ApMode.AUTO_STERILIZATION) {
                    this.statusNameResId = R.string.device_auto_sterilization;
                } else if (mode == ApMode.SMART) {
                    this.statusNameResId = R.string.device_smart;
                    this.statusIconResId = R.drawable.device_mode_smart;
                } else if (mode == ApMode.FRESH) {
                    this.statusNameResId = R.string.device_fresh;
                    this.statusIconResId = R.drawable.device_mode_fresh;
                } else if (mode == ApMode.HUMIDIFICATION_PEACE_QUIET) {
                    // Label only, like AIR_PEACE_QUIET and AUTO_STERILIZATION; the icon stays
                    // device_running.
                    this.statusNameResId = R.string.device_humidification_peace_quiet;
                } else if (mode == ApMode.SLEEP) {
                    this.statusNameResId = R.string.device_sleep;
                    this.statusIconResId = R.drawable.device_mode_sleep;
                } else if (mode == ApMode.SLEEP_STERILIZATION) {
                    // Label only; unlike STERILIZATION below, no sterilization icon is set.
                    this.statusNameResId = R.string.device_sleep_sterilization;
                } else if (mode == ApMode.STERILIZATION) {
                    // STERILIZATION is the only sterilization mode that also sets its own icon.
                    this.statusNameResId = R.string.device_sterilization;
                    this.statusIconResId = R.drawable.device_mode_sterilization;
                }
            } else {

                // Unpowered: mode is ignored and the power-off pair is shown.
                this.statusNameResId = R.string.device_power_off;
                this.statusIconResId = R.drawable.device_mode_power_off;
            }
        } else if (deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Same table as the ALARM branch, including the label-only modes, so a new ApMode has
            // to be added to both branches to be labelled under either status.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_running;
                if (mode == ApMode.NONE) {
                    this.statusNameResId = R.string.device_none;
                    this.statusIconResId = R.drawable.device_mode_none;
                } else if (mode == ApMode.AIR_PEACE_QUIET) {
                    this.statusNameResId = R.string.device_air_peace_quiet;
                } else if (mode == ApMode.AUTO_STERILIZATION) {
                    this.statusNameResId = R.string.device_auto_sterilization;
                } else if (mode == ApMode.SMART) {
                    this.statusNameResId = R.string.device_smart;
                    this.statusIconResId = R.drawable.device_mode_smart;
                } else if (mode == ApMode.FRESH) {
                    this.statusNameResId = R.string.device_fresh;
                    this.statusIconResId = R.drawable.device_mode_fresh;
                } else if (mode == ApMode.HUMIDIFICATION_PEACE_QUIET) {
                    this.statusNameResId = R.string.device_humidification_peace_quiet;
                } else if (mode == ApMode.SLEEP) {
                    this.statusNameResId = R.string.device_sleep;
                    this.statusIconResId = R.drawable.device_mode_sleep;
                } else if (mode == ApMode.SLEEP_STERILIZATION) {
                    this.statusNameResId = R.string.device_sleep_sterilization;
                } else if (mode == ApMode.STERILIZATION) {
                    this.statusNameResId = R.string.device_sterilization;
                    this.statusIconResId = R.drawable.device_mode_sterilization;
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
     * Fixed list icon for this device kind.
     */
    @Override
    public int getIconResId() {
        return R.drawable.con_equipment_icon_jhq;
    }
}
