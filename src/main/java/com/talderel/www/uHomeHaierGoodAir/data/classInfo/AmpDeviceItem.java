/*
 * Maps an AMP device's status, power flag and mode to a status label and icon id for display,
 * alongside a fixed list icon. refreshStatus sets the two ids read through BaseDeviceItem's
 * getters, which return 0 before the first refresh. The stored device must be an AmpDevice,
 * because each refresh casts it.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpMode;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class AmpDeviceItem extends BaseDeviceItem {
    /**
     * Package-private; stores the device that refreshStatus casts and reads.
     */
    AmpDeviceItem(AirDevice device) {
        this.device = device;
    }

    /**
     * Status decides first: OFFLINE and any unlisted status give the offline pair, STANDBY gives
     * power off, and ALARM and RUNNING defer to power and mode. Example: RUNNING, power true and
     * mode SLEEP gives device_sleep with device_mode_sleep.
     */
    @Override
    public void refreshStatus() {
        final UpDeviceStatusEnu deviceStatus = this.device.getDeviceStatus();
        final AmpMode mode = ((AmpDevice) this.device).getMode();
        final boolean power = this.device.isRunning();
        LogUtil.logVerbose(TAG, "name = " + this.device.getName() + ", mac = " + this.device.getMac() + ", status = " + deviceStatus + ", mode = " + mode + ", power = " + power);

        if (deviceStatus == UpDeviceStatusEnu.OFFLINE) {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        } else if (deviceStatus == UpDeviceStatusEnu.STANDBY) {
            this.statusNameResId = R.string.device_power_off;
            this.statusIconResId = R.drawable.device_mode_power_off;
        } else if (deviceStatus == UpDeviceStatusEnu.ALARM) {
            // Powered: the power-on pair is the default and is replaced for NONE, FAST_PURIFY,
            // SLEEP or SMART; an unmatched or null mode keeps power-on.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == AmpMode.NONE) {
                    this.statusNameResId = R.string.device_none;
                    this.statusIconResId = R.drawable.device_mode_none;
                } else if (mode == AmpMode.FAST_PURIFY) {
                    this.statusNameResId = R.string.device_fast_purify;
                    this.statusIconResId = R.drawable.device_mode_fast_purify;
                } else if (mode == AmpMode.SLEEP) {
                    this.statusNameResId = R.string.device_sleep;
                    this.statusIconResId = R.drawable.device_mode_sleep;
                } else if (mode == AmpMode.SMART) {
                    // SMART is shown with the auto label and icon, not the smart ones that the Ac,
                    // Amc and Ap items use.
                    this.statusNameResId = R.string.device_auto;
                    this.statusIconResId = R.drawable.device_mode_auto;
                }
            } else {
                // Unpowered under ALARM: mode is ignored and the power-off pair is shown.
                this.statusNameResId = R.string.device_power_off;
                this.statusIconResId = R.drawable.device_mode_power_off;
            }

        } else if (deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Same table as the ALARM branch, so a new AmpMode has to be added to both branches to
            // be labelled under either status.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == AmpMode.NONE) {
                    this.statusNameResId = R.string.device_none;
                    this.statusIconResId = R.drawable.device_mode_none;
                } else if (mode == AmpMode.FAST_PURIFY) {
                    this.statusNameResId = R.string.device_fast_purify;
                    this.statusIconResId = R.drawable.device_mode_fast_purify;
                } else if (mode == AmpMode.SLEEP) {
                    this.statusNameResId = R.string.device_sleep;
                    this.statusIconResId = R.drawable.device_mode_sleep;
                } else if (mode == AmpMode.SMART) {
                    this.statusNameResId = R.string.device_auto;
                    this.statusIconResId = R.drawable.device_mode_auto;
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
        return R.drawable.con_equipment_icon_jhmf;
    }
}
