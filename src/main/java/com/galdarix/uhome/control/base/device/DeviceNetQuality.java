package com.galdarix.uhome.control.base.device;

/** Signal quality of a device's Wi-Fi link. */
public enum DeviceNetQuality {
    STRONG,
    GOOD,
    MIDDLE,
    WEAK
}
