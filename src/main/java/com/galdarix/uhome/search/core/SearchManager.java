package com.galdarix.uhome.search.core;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.search.api.DeviceScanListener;
import com.galdarix.uhome.search.api.SearchDeviceListener;
import com.galdarix.uhome.search.device.DeviceEventDispatcher;
import com.galdarix.uhome.search.device.DeviceListener;
import com.galdarix.uhome.search.json.notify.DeviceUpdateNotify;
import com.galdarix.uhome.search.model.ScanDevice;
import com.galdarix.uhome.search.model.ScanDeviceListener;
import com.galdarix.uhome.search.model.UhomeDevice;
import com.galdarix.uhome.search.service.WifiScanner;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LAN discovery for the SDK: starts the native search, keeps the devices it reports by id and
 * tells the device manager which appeared, changed or left.
 */
public class SearchManager {
    /** Loss reason of a device that announced it left. */
    public static final int LOSS_REASON_LEFT = 1;

    private final ConcurrentHashMap<String, UhomeDevice> devices = new ConcurrentHashMap<>();
    private volatile SearchDeviceListener deviceListener;
    private volatile DeviceScanListener scanListener;
    private volatile boolean running;

    private static class Holder {
        private static final SearchManager INSTANCE = new SearchManager();
    }

    public static SearchManager getInstance() {
        return Holder.INSTANCE;
    }

    private SearchManager() {
        ProtocolProcessor.registerProtocol("device_update_notify", DeviceUpdateNotify.class);
        DeviceEventDispatcher.getInstance().addListener(new DeviceListener() {
            @Override
            public void onDeviceUpdate(UhomeDevice device) {
                onDeviceReported(device);
            }

            @Override
            public void onDeviceStatus(String devId, int status) {
                Logger.debug("search device <%s> status %d", devId, status);
            }
        });
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        int ret = com.galdarix.uhome.search.service.SearchManager.getInstance().startSearch();
        running = ret == 0;
        Logger.info("LAN search start ret %d", ret);
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        com.galdarix.uhome.search.service.SearchManager.getInstance().stopSearch();
        running = false;
        devices.clear();
    }

    public boolean isRunning() {
        return running;
    }

    private void onDeviceReported(UhomeDevice device) {
        String id = device.getDeviceId();
        if (id == null) {
            return;
        }
        SearchDeviceListener l = deviceListener;
        if (device.isDeleted()) {
            UhomeDevice old = devices.remove(id);
            if (old != null && l != null) {
                l.onDeviceDel(old, LOSS_REASON_LEFT);
            }
            return;
        }
        UhomeDevice old = devices.put(id, device);
        if (l != null) {
            if (old == null) {
                l.onDeviceAdd(device);
            } else {
                l.onDeviceUpdate(device);
            }
        }
    }

    public void setDeviceListener(SearchDeviceListener listener) {
        this.deviceListener = listener;
    }

    public ArrayList<UhomeDevice> getDeviceList() {
        return new ArrayList<>(devices.values());
    }

    /** What the search knows of a device, or null when it is not on the LAN. */
    public UhomeDevice getSearchInfo(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId.toUpperCase());
    }

    /** Scans Wi-Fi for appliances waiting for configuration; results go to the scan listener. */
    public void setScanListener(final DeviceScanListener listener) {
        this.scanListener = listener;
        WifiScanner.getInstance().setScanListener(listener == null ? null : new ScanDeviceListener() {
            @Override
            public void onDeviceAdded(ScanDevice device) {
                listener.onDeviceScanned(device);
            }

            @Override
            public void onDeviceRemoved(ScanDevice device) {
                listener.onDeviceRemoved(device);
            }

            @Override
            public void onPermissionsDenied(String[] permissions, String[] descriptions) {
                listener.onPermissionDenied(permissions, descriptions);
            }
        });
    }

    public void startScanConfigurableDevice(Context context, ErrorCallback callback) {
        WifiScanner.getInstance().startScan(context, callback);
    }

    public void stopScanConfigurableDevice(ErrorCallback callback) {
        WifiScanner.getInstance().stopScan(callback);
    }
}
