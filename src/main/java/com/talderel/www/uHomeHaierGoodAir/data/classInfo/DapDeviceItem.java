/*
 * Maps a DAP device's status, power flag and mode to a status label and icon id; only BLOWING and
 * REFRIGERATE get their own pair. refreshStatus fills the ids that BaseDeviceItem's getters
 * return, and the device must be a DapDevice because each refresh casts it.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapMode;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class DapDeviceItem extends BaseDeviceItem {
    /**
     * Package-private; keeps the device that is read on every refresh.
     */
    DapDeviceItem(AirDevice device) {
        this.device = device;
    }

    /**
     * OFFLINE and any unlisted status give the offline pair, STANDBY gives power off, and ALARM
     * and RUNNING depend on power and mode. Example: ALARM, power true and mode REFRIGERATE gives
     * device_refrigerate with device_mode_refigerate; any other mode while powered shows power on.
     */
    @Override
    public void refreshStatus() {
        final UpDeviceStatusEnu deviceStatus = this.device.getDeviceStatus();
        final DapMode mode = ((DapDevice) this.device).getMode();
        final boolean power = this.device.isRunning();
        LogUtil.logVerbose(TAG, "name = " + this.device.getName() + ", mac = " + this.device.getMac() + ", status = " + deviceStatus + ", mode = " + mode + ", power = " + power);

        if (deviceStatus == UpDeviceStatusEnu.OFFLINE) {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        } else if (deviceStatus == UpDeviceStatusEnu.STANDBY) {
            this.statusNameResId = R.string.device_power_off;
            this.statusIconResId = R.drawable.device_mode_power_off;
        } else if (deviceStatus == UpDeviceStatusEnu.ALARM) {
            // Here the icon is set before the label, unlike the other branches; the order has no
            // effect, since each matching mode below replaces both values.
            if (power) {
                this.statusIconResId = R.drawable.device_mode_power_on;
                this.statusNameResId = R.string.device_power_on;
                if (mode == DapMode.BLOWING) {
                    this.statusNameResId = R.string.device_blowing;
                    this.statusIconResId = R.drawable.device_mode_blowing;
                } else if (mode == DapMode.REFRIGERATE) {
                    this.statusNameResId = R.string.device_refrigerate;
                    this.statusIconResId = R.drawable.device_mode_refigerate;
                }
            } else {
                // Unpowered: mode is ignored and the power-off pair is shown.
                this.statusNameResId = R.string.device_power_off;
                this.statusIconResId = R.drawable.device_mode_power_off;
            }
        } else if (deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Same two-mode table as the ALARM branch.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == DapMode.BLOWING) {
                    this.statusNameResId = R.string.device_blowing;
                    this.statusIconResId = R.drawable.device_mode_blowing;
                } else if (mode == DapMode.REFRIGERATE) {
                    this.statusNameResId = R.string.device_refrigerate;
                    this.statusIconResId = R.drawable.device_mode_refigerate;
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
        return R.drawable.con_equipment_icon_zmjhq;
    }
}
