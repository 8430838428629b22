package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 手机 Wi-Fi 的连接信息与连接到指定网络
 */
public class WifiHelper {

    /** 加密方式: 0 WPA/WPA2, 1 无密码, 2 WEP */
    public static final int TYPE_WPA = 0;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_WEP = 2;

    private final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** 当前连接的 Wi-Fi 信息, 无 Wi-Fi 服务时为 null */
    public WifiInfo refreshConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public WifiConfiguration createConfiguration(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case TYPE_NONE:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case TYPE_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            default:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
        }
        return config;
    }

    /** 保存网络并连接; 成功时返回 true */
    public boolean addAndSaveNetwork(WifiConfiguration config) {
        if (wifiManager == null || config == null) {
            return false;
        }
        int networkId = wifiManager.addNetwork(config);
        if (networkId < 0) {
            return false;
        }
        wifiManager.saveConfiguration();
        return wifiManager.enableNetwork(networkId, true);
    }
}
