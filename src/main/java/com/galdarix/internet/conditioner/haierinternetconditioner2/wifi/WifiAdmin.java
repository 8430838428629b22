package com.galdarix.internet.conditioner.haierinternetconditioner2.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi for the binding screens: scan, the current connection, the saved network of a
 * scan result, and joining a saved or a new (open or password) network.
 */
public class WifiAdmin {

    private static WifiAdmin instance;
    private final WifiManager wifiManager;

    private WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiAdmin getInstance(Context context) {
        if (instance == null) {
            instance = new WifiAdmin(context);
        }
        return instance;
    }

    public void startScan() {
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    public List<ScanResult> getScanResult() {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** The networks seen in the last scan. */
    public List<ScanResult> getWifiList() {
        return getScanResult();
    }

    public WifiInfo getCurrentWifiInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** The saved network with the SSID of the scan result and the given security, or null. */
    public WifiConfiguration getWifiConfiguration(ScanResult scanResult, String security) {
        if (wifiManager == null || scanResult == null) {
            return null;
        }
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured == null) {
            return null;
        }
        String ssid = quote(scanResult.SSID);
        for (WifiConfiguration config : configured) {
            if (ssid.equals(config.SSID) && (security == null || security.equals(ConfigSec.getWifiConfigurationSecurity(config)))) {
                return config;
            }
        }
        return null;
    }

    public boolean connectToConfiguredNetwork(WifiConfiguration config, boolean reassociate) {
        if (wifiManager == null || config == null) {
            return false;
        }
        boolean ok = wifiManager.enableNetwork(config.networkId, true);
        return (reassociate ? wifiManager.reassociate() : wifiManager.reconnect()) && ok;
    }

    /**
     * Saves the scan result's network with the password (none for an open one) and joins it.
     * numOpenNetworksKept is how many open networks the system keeps; it is not enforced here.
     */
    public boolean connectToNewNetwork(ScanResult scanResult, String password, int numOpenNetworksKept) {
        if (wifiManager == null || scanResult == null) {
            return false;
        }
        String security = ConfigSec.getScanResultSecurity(scanResult);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(scanResult.SSID);
        config.BSSID = scanResult.BSSID;
        ConfigSec.setupSecurity(config, security, password);
        int id = wifiManager.addNetwork(config);
        if (id == -1) {
            return false;
        }
        wifiManager.saveConfiguration();
        config.networkId = id;
        return connectToConfiguredNetwork(config, false);
    }

    private static String quote(String s) {
        return "\"" + (s == null ? "" : s) + "\"";
    }

    /** Security of a network: "OPEN", "WEP", "PSK" or "EAP". */
    public static class ConfigSec {
        public static final String OPEN = "OPEN";
        public static final String WEP = "WEP";
        public static final String PSK = "PSK";
        public static final String EAP = "EAP";

        public static String getScanResultSecurity(ScanResult scanResult) {
            String cap = scanResult == null || scanResult.capabilities == null ? "" : scanResult.capabilities;
            for (String sec : new String[] {WEP, PSK, EAP}) {
                if (cap.contains(sec)) {
                    return sec;
                }
            }
            return OPEN;
        }

        public static String getWifiConfigurationSecurity(WifiConfiguration config) {
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                return PSK;
            }
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                    || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                return EAP;
            }
            return config.wepKeys[0] != null ? WEP : OPEN;
        }

        static void setupSecurity(WifiConfiguration config, String security, String password) {
            if (PSK.equals(security) && !TextUtils.isEmpty(password)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + password + "\"";
            } else if (WEP.equals(security) && !TextUtils.isEmpty(password)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            } else {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
        }
    }
}
