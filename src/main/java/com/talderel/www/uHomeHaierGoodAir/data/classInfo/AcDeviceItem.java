/*
 * Maps an air conditioner's connection status, power flag and mode onto a status label and icon
 * resource id for a device list. refreshStatus reads the device once and writes statusNameResId
 * and statusIconResId, which it inherits from BaseDeviceItem. The base getters return those
 * values, so they reflect the device only after refreshStatus has run; until then both ids are 0.
 * The device given to the constructor has to be an AirConditioner, because every refresh casts it.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcDeviceV218;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class AcDeviceItem extends BaseDeviceItem {
    /**
     * Package-private, so items are built from this package; the device is kept by reference and
     * read again on each refresh.
     */
    AcDeviceItem(AirDevice device) {
        this.device = device;
    }

    /**
     * Status decides first: OFFLINE gives the offline pair and STANDBY the power-off pair. ALARM
     * and RUNNING choose by power and then mode, and any other status, including null, falls back
     * to the offline pair. Example: RUNNING, power true and mode HEATING ends as device_heating
     * with device_mode_heating, while RUNNING with power false ends as device_power_off.
     */
    @Override
    public void refreshStatus() {
        final UpDeviceStatusEnu deviceStatus = this.device.getDeviceStatus();
        final AcMode mode = ((AirConditioner) this.device).getMode();
        // isRunning serves as the power flag; when it is false under ALARM or RUNNING the mode is
        // ignored and the power-off pair is used.
        final boolean power = this.device.isRunning();
        LogUtil.logVerbose(TAG, "name = " + this.device.getName() + ", mac = " + this.device.getMac() + ", status = " + deviceStatus + ", mode = " + mode + ", power = " + power);

        if (deviceStatus == UpDeviceStatusEnu.OFFLINE) {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        } else if (deviceStatus == UpDeviceStatusEnu.STANDBY) {
            this.statusNameResId = R.string.device_power_off;
            this.statusIconResId = R.drawable.device_mode_power_off;
        } else if (deviceStatus == UpDeviceStatusEnu.ALARM) {
            // While alarming and powered, the default label is device_status_on rather than the
            // device_power_on used under RUNNING; a mode that no branch below matches, including
            // null, keeps this default pair.
            if (power) {
                this.statusNameResId = R.string.device_status_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == AcMode.BLOWING) {
                    this.statusNameResId = R.string.device_blowing;
                    this.statusIconResId = R.drawable.device_mode_blowing;
                } else if (mode == AcMode.DEHUMIDIFY) {
                    this.statusNameResId = R.string.device_dehumidify;
                    this.statusIconResId = R.drawable.device_mode_dehumidify;
                } else if (mode == AcMode.HEATING) {
                    this.statusNameResId = R.string.device_heating;
                    this.statusIconResId = R.drawable.device_mode_heating;
                } else if (mode == AcMode.REFRIGERATE) {
                    this.statusNameResId = R.string.device_refrigerate;
                    this.statusIconResId = R.drawable.device_mode_refigerate;
                } else if (mode == AcMode.SMART) {
                    this.statusNameResId = R.string.device_smart;
                    this.statusIconResId = R.drawable.device_mode_smart;
                } else if (mode == AcMode.PMV) {
                    // PMV is labelled only for units of version "2.18" or "2.18new"; other
                    // PMV units keep the power-on label. The cast must match the version, or it
                    // throws ClassCastException.
                    if ("2.18".equals(this.device.getVersion()) && ((AcDeviceV218) this.device).isPMVMode()) {
                        this.statusNameResId = R.string.device_pmv;
                        this.statusIconResId = R.drawable.device_mode_smart;
                    } else if ("2.18new".equals(this.device.getVersion()) && ((AcDevice) this.device).isPMVMode()) {
                        this.statusNameResId = R.string.device_pmv;
                        this.statusIconResId = R.drawable.device_mode_smart;
                    }
                }
            } else {
                this.statusNameResId = R.string.device_power_off;
                this.statusIconResId = R.drawable.device_mode_power_off;
            }
        } else if (deviceStatus == UpDeviceStatusEnu.RUNNING) {
            // Powered RUNNING uses the same mode table as the ALARM branch and differs only in its
            // default label, device_power_on.
            if (power) {
                this.statusNameResId = R.string.device_power_on;
                this.statusIconResId = R.drawable.device_mode_power_on;
                if (mode == AcMode.BLOWING) {
                    this.statusNameResId = R.string.device_blowing;
                    this.statusIconResId = R.drawable.device_mode_blowing;
                } else if (mode == AcMode.DEHUMIDIFY) {
                    this.statusNameResId = R.string.device_dehumidify;
                    this.statusIconResId = R.drawable.device_mode_dehumidify;
                } else if (mode == AcMode.HEATING) {
                    this.statusNameResId = R.string.device_heating;
                    this.statusIconResId = R.drawable.device_mode_heating;
                } else if (mode == AcMode.REFRIGERATE) {
                    this.statusNameResId = R.string.device_refrigerate;
                    this.statusIconResId = R.drawable.device_mode_refigerate;
                } else if (mode == AcMode.SMART) {
                    this.statusNameResId = R.string.device_smart;
                    this.statusIconResId = R.drawable.device_mode_smart;
                } else if (mode == AcMode.PMV) {
                    // Same version check as in the ALARM branch; PMV reuses the smart icon and
                    // changes only the label.
                    if ("2.18".equals(this.device.getVersion()) && ((AcDeviceV218) this.device).isPMVMode()) {
                        this.statusNameResId = R.string.device_pmv;
                        this.statusIconResId = R.drawable.device_mode_smart;
                    } else if ("2.18new".equals(this.device.getVersion()) && ((AcDevice) this.device).isPMVMode()) {
                        this.statusNameResId = R.string.device_pmv;
                        this.statusIconResId = R.drawable.device_mode_smart;
                    }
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
     * Fixed list icon for this device kind, independent of status, mode and power.
     */
    @Override
    public int getIconResId() {
        return R.drawable.con_equipment_icon_kt;
    }
}
