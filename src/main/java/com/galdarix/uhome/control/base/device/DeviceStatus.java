package com.galdarix.uhome.control.base.device;

/**
 * Connection state of one control channel to a device, from not connected to ready (connected and
 * holding the device's attributes).
 */
public enum DeviceStatus {
    STATUS_UNCONNECT("0"),
    STATUS_CONNECTING("1"),
    STATUS_CONNECTED("2"),
    STATUS_READY("3"),
    STATUS_OFFLINE("4");

    private final String value;

    DeviceStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isOnline() {
        return this == STATUS_CONNECTED || this == STATUS_READY;
    }
}
