package com.galdarix.uhome.search.api;

import com.galdarix.uhome.search.model.ScanDevice;

/** Hears appliances waiting for Wi-Fi configuration appear and disappear. */
public interface DeviceScanListener {
    void onDeviceScanned(ScanDevice device);

    void onDeviceRemoved(ScanDevice device);

    void onPermissionDenied(String[] permissions, String[] deniedPermissions);
}
