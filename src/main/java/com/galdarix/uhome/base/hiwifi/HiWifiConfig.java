/*
 * Keeps process-wide router settings: fixed app credentials, a client id set by callers, the MAC
 * of the router last checked, and client secrets stored in SharedPreferences keyed by router MAC.
 * init must run before getClientSecret or saveClientSecret, since both use the map and preferences
 * it sets. setRouterMac then decides which entry those two read and write.
 */
package com.galdarix.uhome.base.hiwifi;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.util.Map;

public class HiWifiConfig {

    private String clientId;

    private String routerMac;

    private Map<String, String> deviceSecrets;

    private SharedPreferences prefs;

    /**
     * The nested holder class is loaded on the first call, so the single instance is created
     * lazily and without explicit locking.
     */
    public static HiWifiConfig getInstance() {
        return HiWifiConfigHolder.INSTANCE;
    }

    public String getAppId() {
        return "YOUR_APP_ID";
    }

    public String getAppName() {
        return "iot-acme";
    }

    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public void setRouterMac(String routerMac) {
        Logger.debug("save router mac <%s>", routerMac);
        this.routerMac = routerMac;
    }

    public String getClientSecret() {
        return deviceSecrets.get(routerMac);
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void saveClientSecret(String secret) {
        if (TextUtils.isEmpty(secret)) {
            deviceSecrets.remove(routerMac);
            prefs.edit().remove(routerMac).commit();
        } else {
            deviceSecrets.put(routerMac, secret);
            prefs.edit().putString(routerMac, secret).commit();
        }
    }

    public void init(SharedPreferences prefs) {
        this.prefs = prefs;
        this.deviceSecrets = (Map<String, String>) prefs.getAll();
    }

    private static class HiWifiConfigHolder {
        private static HiWifiConfig INSTANCE = new HiWifiConfig();
    }

}
