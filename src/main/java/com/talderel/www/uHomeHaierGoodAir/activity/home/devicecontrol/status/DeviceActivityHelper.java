/*
 * Chooses which screen to open for a device row and builds the Intent for it. getDeviceIntent
 * first checks the row's DeviceType. NB devices go straight to their control screen with the MAC
 * and device id as extras. Every other row is resolved to an AirDevice through the current user's
 * DeviceManager and matched by class against a chain of instanceof tests, and most branches also
 * report a click event before building the Intent. getDeviceManager supplies that lookup and reads
 * the logged-in user on each call.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionNBDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirDetectorDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirMagicCubeDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirMotherBabyDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirPurifierDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlDehumidifierDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlDesktopPurifierDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlFreashAirDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlMagicPurifierDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlTotalHeatChangeDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirConditionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirMagicCubeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirMotherBabyDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualDesktopPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualMagicPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice2;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmpAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualApAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualDapAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

public class DeviceActivityHelper {

    private static final String TAG = "DeviceActivityHelper";

    /**
     * Returns null when the MAC is unknown to the DeviceManager or the device matches none of the
     * listed classes, so callers must check the result before starting an activity. Example: a row
     * whose MAC resolves to an FamDevice reports click id 1001014000 and gets an Intent for
     * ControlFreashAirDevicesActivity.
     */
    @Nullable
    public static Intent getDeviceIntent(Activity activity, DeviceItem deviceItem) {
        Intent intent = null;
        // NB rows skip the device lookup entirely, so they open even when no AirDevice is
        // registered for the MAC; this is also the only branch that puts extras on the Intent.
        if (deviceItem.getDeviceType() == DeviceItem.DeviceType.NbDevice) {
            intent = new Intent(activity, ControlAirConditionNBDevicesActivity.class).putExtra("mac", deviceItem.getMac()).putExtra("deviceId", deviceItem.getDeviceId());
        } else {
            // The cast assumes the object the manager stores for this MAC is an AirDevice; any
            // other type would throw ClassCastException here.
            AirDevice airDevice = (AirDevice) getDeviceManager(activity).findDeviceByMac(deviceItem.getMac());
            // An unknown MAC leaves intent null and reports no click event.
            if (airDevice == null) {
            } else if (airDevice instanceof VirtualAcDevice && airDevice instanceof VirtualAirDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, VirtualAirConditionActivity.class);
            } else if (airDevice instanceof VirtualApAirDevice && airDevice instanceof VirtualAirDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, VirtualAirPurifierActivity.class);
            } else if (airDevice instanceof VirtualAmpAirDevice && airDevice instanceof VirtualAirDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, VirtualMagicPurifierActivity.class);
            } else if (airDevice instanceof VirtualAmcDevice && airDevice instanceof VirtualAirDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, VirtualAirMagicCubeActivity.class);
            } else if (airDevice instanceof VirtualAmcMbDevice && airDevice instanceof VirtualAirDevice) {
                // Virtual mother-baby reports its own click id, while the second virtual
                // mother-baby type below reports the id shared with most other branches even
                // though it opens the same activity.
                EventReporter.reportClick(activity, "1001012000");
                intent = new Intent(activity, VirtualAirMotherBabyDevicesActivity.class);
            } else if (airDevice instanceof VirtualDapAirDevice && airDevice instanceof VirtualAirDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, VirtualDesktopPurifierActivity.class);
            } else if (airDevice instanceof VirtualAmcMbDevice2 && airDevice instanceof VirtualAirDevice) {
                EventReporter.reportClick(activity, "1001500001");
                // The second mother-baby type shares the virtual mother-baby activity.
                intent = new Intent(activity, VirtualAirMotherBabyDevicesActivity.class);
            } else if (airDevice instanceof AirConditioner) {
                // Real air conditioners open their control screen without reporting any click
                // event, unlike the other real device branches.
                intent = new Intent(activity, ControlAirConditionDevicesActivity.class);
            } else if (airDevice instanceof ApDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, ControlAirPurifierDevicesActivity.class);
            } else if (airDevice instanceof AmpDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, ControlMagicPurifierDevicesActivity.class);
            } else if (airDevice instanceof AmcDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, ControlAirMagicCubeDevicesActivity.class);
            } else if (airDevice instanceof DapDevice) {
                EventReporter.reportClick(activity, "1001500001");
                intent = new Intent(activity, ControlDesktopPurifierDevicesActivity.class);
            } else if (airDevice instanceof AmcMBDevice) {
                // From here on, each real device type reports its own click id rather than the id
                // shared by the branches above.
                EventReporter.reportClick(activity, "1001012000");
                intent = new Intent(activity, ControlAirMotherBabyDevicesActivity.class);
            } else if (airDevice instanceof FamDevice) {
                EventReporter.reportClick(activity, "1001014000");
                intent = new Intent(activity, ControlFreashAirDevicesActivity.class);
            } else if (airDevice instanceof AdhDevice) {
                EventReporter.reportClick(activity, "1001013000");
                intent = new Intent(activity, ControlDehumidifierDevicesActivity.class);
            } else if (airDevice instanceof AdDevice) {
                EventReporter.reportClick(activity, "1001016000");
                intent = new Intent(activity, ControlAirDetectorDevicesActivity.class);
            } else if (airDevice instanceof ThcAirDevice) {
                EventReporter.reportClick(activity, "1001018000");
                intent = new Intent(activity, ControlTotalHeatChangeDevicesActivity.class);
            }
        }
        return intent;
    }

    /**
     * Looks up the DeviceManager through the logged-in user on every call; getUser() is
     * dereferenced directly, so a user must be present.
     */
    private static DeviceManager getDeviceManager(Activity activity) {
        return UserManager.getInstance(activity).getUser().deviceManager;
    }
}
