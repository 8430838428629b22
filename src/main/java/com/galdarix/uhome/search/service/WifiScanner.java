/*
 * Finds devices advertising themselves as Wi-Fi access points and reports their addition and
 * removal to a single ScanDeviceListener through TaskExecutor. markRunning must be called and a
 * listener set before startScan. startScan checks its conditions on a background task, then starts
 * a thread that requests location permissions and loops every 5 s, triggering a Wi-Fi scan and a
 * HiWifiService discovery whose callback merges both sources in syncDevices. devicesById holds the
 * tracked devices, while scanning and scanRound let a stop, or a restart after it, end an older
 * loop. doStopScan reports every tracked device as removed and clears the map.
 */
package com.galdarix.uhome.search.service;

import android.Manifest;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.TaskExecutor;
import com.galdarix.library.common.util.ClientIdUtil;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter2;
import com.galdarix.library.common.util.permissions.PermissionManager;
import com.galdarix.library.common.util.permissions.PermissionResult;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.hiwifi.HiWifiConfig;
import com.galdarix.uhome.base.hiwifi.HiWifiDevice;
import com.galdarix.uhome.base.hiwifi.HiWifiService;
import com.galdarix.uhome.search.model.ScanDevice;
import com.galdarix.uhome.search.model.ScanDeviceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能描述：Wifi扫描类
 */
public class WifiScanner {

    private static class WifiScannerHolder {
        private static WifiScanner instance = new WifiScanner();
    }

    public static WifiScanner getInstance() {
        return WifiScannerHolder.instance;
    }

    private WifiScanner() {
    }

    /**
     * Fine and coarse location are requested together; without them the loop runs but never
     * triggers new Wi-Fi scans.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Assigned only in enableWifi, so scanLoop and syncDevices need a prior doStartScan to have
     * set it.
     */
    private WifiManager wifiManager;
    private ScanDeviceListener scanListener;

    /**
     * True while a loop should keep running; it is claimed under the lock in doStartScan and
     * cleared by doStopScan.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Lifecycle flag set by markRunning and markStopped; when it is false, starts are refused and
     * stops skip the removal notifications.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Bumped once per successful start. Each loop captures its round and exits when the round
     * changes, and only the current round's thread calls doStopScan in finally. Example: round 1
     * is stopped and round 2 starts before round 1 wakes; round 1 then exits without clearing
     * round 2's devices.
     */
    private final AtomicInteger scanRound = new AtomicInteger(0);

    public void setScanListener(ScanDeviceListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Turns Wi-Fi on only if it is off and returns false when that request fails; on success
     * HiWifiConfig is given the Android id and the iot preferences again on every start.
     */
    private boolean enableWifi(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnable = true;
        if (!wifiManager.isWifiEnabled()) {
            wifiEnable = wifiManager.setWifiEnabled(true);
        }

        if (wifiEnable) {
            //获取androidId
            HiWifiConfig.getInstance().setClientId(ClientIdUtil.getAndroidId(context));
            HiWifiConfig.getInstance().init(context.getSharedPreferences("iot", Context.MODE_PRIVATE));
        }

        return wifiEnable;
    }

    public void markRunning() {
        running.set(true);
    }

    /**
     * The callback receives the result of the start checks, not any scan outcome; a null callback
     * is only logged.
     */
    public void startScan(final Context context, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return doStartScan(context);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onResult(errorConst);
                } else {
                    Logger.warn("startScan callback is null,so give up callback");
                }
            }
        }.execute();
    }

    /**
     * Checks run in this order and the first failure returns its code: null context, main thread,
     * SDK not running, missing listener, Wi-Fi not enabled. Only after all pass is the scanning
     * flag claimed.
     */
    private ErrorConst doStartScan(final Context context) {
        if (context == null) {
            Logger.error("context should not be null when start scan device");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        if (!running.get()) {
            Logger.debug("SDK is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        if (scanListener == null) {
            Logger.error("Did not register device scan listener");
            return ErrorConst.ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST;
        }

        if (!enableWifi(context)){
            Logger.error("Wifi could not enable,so stop scan device");
            return ErrorConst.ERR_USDK_WIFI_NOT_ENABLE;
        }

        final int round;
        // The check and the set happen under one lock, so of two concurrent starts only one claims
        // a new round and the other gets ERR_USDK_DEVICE_SCANNING.
        synchronized (this) {
            if (scanning.get()) {
                return ErrorConst.ERR_USDK_DEVICE_SCANNING;
            } else {
                scanning.set(true);
                round = scanRound.incrementAndGet();
            }
        }

        new Thread() {
            @Override
            public void run() {
                Logger.debug("start scan ScanDevice");
                try {
                    // When permission is denied, the listener is told and the loop still runs with
                    // scannable false, relying on discovery and the system's cached scan results.
                    PermissionResult result = PermissionManager.getInstance().requestPermissions(context, LOCATION_PERMISSIONS);
                    if (!result.success) {
                        Logger.error("No permissions to scan ScanDevice,so stop scan");
                        notifyPermissionsDenied(result.permissions, result.descriptions);
                        scanLoop(false, round);
                        return;
                    }
                    scanLoop(true, round);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The current scan thread ends with doStopScan, even after an exception. That clears
                    // scanning and reports all tracked devices as removed.
                    if (round == scanRound.get()) {
                        doStopScan();
                    }
                }
            }
        }.start();
        // OK means the scan thread was started, not that any device was found.
        return ErrorConst.RET_USDK_OK;
    }

    /**
     * Runs on TaskExecutor and reads scanListener when the runnable executes, not when it is
     * posted.
     */
    private void notifyPermissionsDenied(final String[] permission, final String[] permissionDesc) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                scanListener.onPermissionsDenied(permission, permissionDesc);
            }
        });
    }

    /**
     * Binds to whatever round is current at call time, so the loop ends on the next stop or on a
     * later start.
     */
    public void scanLoop(boolean scannable) {
        scanLoop(scannable, scanRound.get());
    }

    private void scanLoop(boolean scannable, int round) {
        // The condition is checked only at the top of each pass, so after a stop the current 5 s
        // sleep still finishes before the loop exits.
        while (scanning.get() && round == scanRound.get()) {
            if (scannable) {
                // This only asks for a fresh scan; its results are read later through
                // getScanResults inside syncDevices.
                wifiManager.startScan();
            }
            HiWifiService.getInstance().discoverDevice(new HiWifiService.DiscoverCallback() {
                @Override
                public void onDevices(List<HiWifiDevice> scanDevices) {
                    List<ScanDevice> hiWifiScanDevices = CollectionUtil.filterAndConvert(scanDevices,
                            new CollectionUtil.Predicate<HiWifiDevice>() {
                                @Override
                                public boolean test(HiWifiDevice device) {
                                    // Keeps devices with a BSSID and an SSID of at least five
                                    // dash-separated parts with a non-empty fifth, which are
                                    // exactly the parts createDevice indexes.
                                    return null != device && !TextUtils.isEmpty(device.getBssid()) && !TextUtils.isEmpty(device.getSsid())
                                            && isParsableSsid(device.getSsid());
                                }
                            },
                            new Converter2<HiWifiDevice, ScanDevice>() {
                                @Override
                                public ScanDevice convert(HiWifiDevice device) {
                                    // Discovered devices carry their BSSID and may support one-key
                                    // config; devices from scan results get false and an empty
                                    // BSSID.
                                    return createDevice(device.getSsid(), true, device.getBssid());
                                }
                            });

                    syncDevices(hiWifiScanDevices);
                }
            });
            SystemClock.sleep(SCAN_INTERVAL_MS);
        }
    }

    /**
     * Listener calls are posted to TaskExecutor, so additions and removals arrive on that executor
     * in the order they were posted.
     */
    public void notifyDevice(final ScanDevice device, final boolean added) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (added) {
                    WifiScanner.this.scanListener.onDeviceAdded(device);
                } else {
                    WifiScanner.this.scanListener.onDeviceRemoved(device);
                }
            }
        });
    }

    /**
     * Asynchronous counterpart of startScan; the callback receives the result of doStopScan.
     */
    public void stopScan(final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return doStopScan();
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback != null) {
                    callback.onResult(errorConst);
                } else {
                    Logger.warn("stopScan callback is null,so give up callback");
                }
            }
        }.execute();
    }

    private ErrorConst doStopScan() {
        Logger.debug("stop scan ScanDevice");
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        // Scanning is cleared before the running check, so a stop always ends the loop, but
        // removal notifications go out only while the SDK is running.
        scanning.set(false);
        if (!running.get()) {
            Logger.debug("SDK is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // This takes the same lock as the synchronized syncDevices, so clearing cannot interleave
        // with a merge in progress.
        synchronized (this) {
            for (ScanDevice device : devicesById.values()) {
                notifyDevice(device, false);
            }
            devicesById.clear();
        }

        return ErrorConst.RET_USDK_OK;
    }

    public void markStopped() {
        running.set(false);
    }

    /**
     * Example: a-b-c-d-v1 splits into five parts and passes; a-b-c-d- splits into four because
     * split drops the trailing empty part, so it is rejected.
     */
    private boolean isParsableSsid(String ssid) {
        final String[] parts = ssid.split("-");
        return parts.length >= 5 && !parts[4].isEmpty();
    }

    /**
     * Example: uplus-ab-cd-1234-v2-xz has six parts and gives ab, cd, 1234, 2, suffix xz and base
     * uplus-ab-cd-1234-v2, with one-key support when supportOneKeyConfig is true and the suffix
     * ends in z. With five parts, or seven or more, the suffix is empty and the base is the whole
     * SSID.
     */
    public ScanDevice createDevice(final String ssid, boolean supportOneKeyConfig, final String bssid) {
        final String[] parts = ssid.split("-");
        final String suffix = (parts.length == 6) ? parts[5] : "";
        final String baseSsid = (parts.length == 6) ? ssid.substring(0, ssid.lastIndexOf("-")) : ssid;

        return new ScanDevice(
                parts[1],
                parts[2],
                parts[3],
                parts[4].substring(1),
                suffix,
                ssid,
                baseSsid,
                supportOneKeyConfig && suffix.endsWith("z"),
                bssid
        );
    }

    /**
     * Merges the system's scan results with the discovered devices. New ids are added and
     * reported, known ids are refreshed in place, and tracked ids not seen this round are marked
     * missing and dropped once lost.
     */
    private synchronized void syncDevices(List<ScanDevice> hiWifiScanDevices) {
        // A snapshot of the tracked devices; entries seen this round are removed from it, so what
        // remains are the devices that were not seen.
        HashMap<String, ScanDevice> oldDevices = new HashMap<String, ScanDevice>(devicesById);
        List<ScanDevice> newDevices;

        // A null result list is replaced by an empty one, so the round is then driven by
        // discovered devices alone.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (null != scanResults) {
            newDevices = CollectionUtil.filterAndConvert(scanResults, scanResultFilter, scanResultConverter);
        } else {
            newDevices = new ArrayList<ScanDevice>();
        }

        Logger.debug("syncDevices old  <%s>", newDevices.toString());
        Logger.debug("syncDevices hiWifiScanDevices <%s>", hiWifiScanDevices.toString());

        // removeAll, which relies on ScanDevice.equals, runs before addAll, so a device found by
        // both sources is kept once, as the discovered copy with its BSSID.
        newDevices.removeAll(hiWifiScanDevices);
        newDevices.addAll(hiWifiScanDevices);

        Logger.debug("syncDevices new <%s>", newDevices.toString());
        for (ScanDevice device : newDevices) {
            // Matching uses getId; if two entries share an id, the first is added and the second
            // only refreshes it.
            ScanDevice oldDevice = devicesById.get(device.getId());
            if (oldDevice == null) {
                devicesById.put(device.getId(), device);
                notifyDevice(device, true);
            } else {
                oldDevices.remove(oldDevice.getId());
                oldDevice.markAlive();

                // Changes are written into the tracked object without any added or removed
                // callback, so listeners holding it see the new values but are not notified.
                if (!oldDevice.getDevId().equals(device.getDevId())) {
                    Logger.debug("syncDevices %s devId change to %s", device.getId(), device.getDevId());
                    oldDevice.setDevId(device.getDevId());
                }

                if (!oldDevice.getConfigType().equals(device.getConfigType())) {
                    Logger.debug("syncDevices  %s ConfigType change to %s", device.getId(), device.getConfigType());
                    oldDevice.setConfigType(device.getConfigType());
                }

                if (oldDevice.isSupportNoPwdConfig() != device.isSupportNoPwdConfig()) {
                    Logger.debug("syncDevices %s SupportNoPwdConfig change to %s", device.getId(), device.isSupportNoPwdConfig());
                    oldDevice.setSupportNoPwdConfig(device.isSupportNoPwdConfig());
                }
            }
        }

        // devices not seen in this round are removed once they expire
        for (ScanDevice device : oldDevices.values()) {
            device.markMissing();
            // The device leaves devicesById before the removal callback, so if it is seen again in
            // a later round it is reported as added again.
            if (device.isLost()) {
                devicesById.remove(device.getId());
                notifyDevice(device, false);
            }
        }

        oldDevices.clear();
        newDevices.clear();
    }

    private static final int SCAN_INTERVAL_MS = 5 * 1000;

    /**
     * Scan results must match this full pattern, while discovered devices pass only
     * isParsableSsid, which is looser.
     */
    private String ssidPattern = "^uplus-([0-9a-z]{1,6}-){2}\\w{4}-v[0-9]+(-[0-9a-z]{1,6})?$";

    private CollectionUtil.Predicate<ScanResult> scanResultFilter = new CollectionUtil.Predicate<ScanResult>() {
        @Override
        public boolean test(ScanResult scanResult) {
            return scanResult != null && scanResult.SSID.matches(ssidPattern);
        }
    };

    private Converter2<ScanResult, ScanDevice> scanResultConverter = new Converter2<ScanResult, ScanDevice>() {
        @Override
        public ScanDevice convert(ScanResult scanResult) {
            if (scanResult == null
                    || TextUtils.isEmpty(scanResult.SSID)
                    || !scanResult.SSID.matches(ssidPattern)) {
                // Rechecks the pattern and throws instead of building a device from an SSID that
                // createDevice cannot index.
                throw new IllegalArgumentException("ScanResult should not be null,or invalid scan result");
            }
            return WifiScanner.this.createDevice(
                    scanResult.SSID,
                    false, ""
            );
        }
    };

    /**
     * Keyed by ScanDevice.getId and guarded by this object's lock in both syncDevices and
     * doStopScan.
     */
    private HashMap<String, ScanDevice> devicesById = new HashMap<String, ScanDevice>();
}
