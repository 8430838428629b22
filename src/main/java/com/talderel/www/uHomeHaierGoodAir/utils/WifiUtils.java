package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描 Wi-Fi、查找已保存的网络、按加密方式 (1 无密码, 2 WEP, 3 WPA) 建立并连接网络
 */
public class WifiUtils extends WifiHelper {

    private final WifiManager mWifiManager;

    public WifiUtils(Context context) {
        super(context);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        if (mWifiManager != null) {
            mWifiManager.startScan();
        }
    }

    public List<ScanResult> getWifiList() {
        List<ScanResult> results = mWifiManager == null ? null : mWifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** 已保存的同名网络, 没有时为 null */
    public WifiConfiguration isExsits(String ssid) {
        if (mWifiManager == null || ssid == null) {
            return null;
        }
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration config : configs) {
            if (quoted.equals(config.SSID) || ssid.equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public WifiConfiguration createWifiInfo(String ssid, String password, int type) {
        return createConfiguration(ssid, password, type);
    }

    /** 保存并连接新网络; 成功时返回 true */
    public boolean addNetwork(WifiConfiguration config) {
        if (mWifiManager == null || config == null) {
            return false;
        }
        int networkId = mWifiManager.addNetwork(config);
        return networkId >= 0 && mWifiManager.enableNetwork(networkId, true);
    }

    /** 连接已保存的网络 */
    public boolean enableNetwork(WifiConfiguration config) {
        return mWifiManager != null && config != null && mWifiManager.enableNetwork(config.networkId, true);
    }
}
