/*
 * Classifies devices. getDeviceType maps an AirDevice object to a DeviceItem.DeviceType by class.
 * isVirtualDevice tests an object for the VirtualAirDevice class, and isVirtualType tests a
 * DeviceItem's stored type against a set of virtual enum values.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice2;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;

public class DeviceTypeHelper {

    public static DeviceItem.DeviceType getDeviceType(AirDevice device) {
        // Splits first on VirtualAirDevice, then tests device classes in order and takes the first
        // match. Example: a virtual object that is also an ApDevice yields VirtualAirPurifier, and
        // a VirtualAmcMbDevice2 yields VirtualFamDevice. Unmatched virtual objects become
        // VirtualDevicesDesktopPurifier, and unmatched or null non-virtual ones become
        // DevicesDesktopPurifier.
        return device instanceof VirtualAirDevice ? (device instanceof AirConditioner ? DeviceItem.DeviceType.VirtualAirCondition : device instanceof ApDevice ? DeviceItem.DeviceType.VirtualAirPurifier : device instanceof AmpDevice ? DeviceItem.DeviceType.VirtualMagicPurifier : device instanceof AmcDevice ? DeviceItem.DeviceType.VirtualAirMagicCube : device instanceof VirtualAmcMbDevice ? DeviceItem.DeviceType.VirtualMotherBaby : device instanceof VirtualAmcMbDevice2 ? DeviceItem.DeviceType.VirtualFamDevice : DeviceItem.DeviceType.VirtualDevicesDesktopPurifier) : device instanceof AirConditioner ? DeviceItem.DeviceType.AirCondition : device instanceof ApDevice ? DeviceItem.DeviceType.AirPurifier : device instanceof AmpDevice ? DeviceItem.DeviceType.MagicPurifier : device instanceof AmcDevice ? DeviceItem.DeviceType.AirMagicCube : device instanceof AmcMBDevice ? DeviceItem.DeviceType.MotherBaby : device instanceof FamDevice ? DeviceItem.DeviceType.FamDevice : device instanceof AdhDevice ? DeviceItem.DeviceType.AdhDevice : device instanceof AdDevice ? DeviceItem.DeviceType.AdDevice : device instanceof ThcAirDevice ? DeviceItem.DeviceType.ThcDevice : DeviceItem.DeviceType.DevicesDesktopPurifier;
    }

    public static boolean isVirtualDevice(AirDevice device) {
        // A null device returns false rather than throwing.
        return device == null ? false : device instanceof VirtualAirDevice;
    }

    /**
     * Works from the stored enum rather than the device object, so it needs no DeviceManager
     * lookup; a null item returns false.
     */
    public static boolean isVirtualType(DeviceItem deviceItem) {
        boolean isVirtual = false;
        if (deviceItem != null) {
            DeviceItem.DeviceType deviceType = deviceItem.getDeviceType();
            // A DeviceItem whose getDeviceType() returns null throws NullPointerException here,
            // because switching on a null enum throws.
            switch (deviceType) {
                case VirtualAirCondition:
                case VirtualAirPurifier:
                case VirtualMagicPurifier:
                case VirtualAirMagicCube:
                case VirtualDevicesDesktopPurifier:
                case VirtualMotherBaby:
                case VirtualFamDevice:
                // Only the listed cases count as virtual; VirtualAdDevice and VirtualThcDevice
                // fall to default and return false.
                case VirtualAdhDevice:
                    isVirtual = true;
                    break;
                default:
                    break;
            }
        }
        return isVirtual;
    }

}
