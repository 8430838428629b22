package com.galdarix.uhome.search.model;

/** Hears the Wi-Fi scan find and lose appliances waiting for configuration. */
public interface ScanDeviceListener {
    void onDeviceAdded(ScanDevice device);

    void onDeviceRemoved(ScanDevice device);

    void onPermissionsDenied(String[] permissions, String[] descriptions);
}
