/*
 * Classifies each connectivity broadcast and tells SearchController whether the network came up,
 * changed or went down. The receiver keeps lastNetworkName between broadcasts: Ethernet stores a
 * label built from the client id, Wi-Fi stores the name from getWifiName, and any other network
 * type or a lost connection clears it. That stored name decides whether a Wi-Fi broadcast counts
 * as a first connection, a switch to another network, or a repeat that is ignored.
 */
package com.galdarix.uhome.search.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.ClientIdUtil;

/**
 * 功能描述：网络状态改变接收类
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    /**
     * Null or empty means no network is being tracked; it lives on this receiver instance only.
     */
    private String lastNetworkName;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // A network that is present but either unavailable or not connected takes the disconnected
        // branch below.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            Logger.debug("NetworkStatusListener networkInfo:" + networkInfo);

            switch (networkInfo.getType()) {
                // Ethernet always reports a change, even on repeated broadcasts, and its label
                // differs from any Wi-Fi name, so a later Wi-Fi broadcast is treated as a change
                // rather than a first connection.
                case ConnectivityManager.TYPE_ETHERNET:
                    lastNetworkName = ClientIdUtil.getClientId(context) + "ETHERNET";
                    SearchController.getInstance().onNetworkChanged();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    String curNetworkName = getWifiName(context);
                    // Example: with nothing stored and SSID home, onNetworkConnected fires; a
                    // second broadcast for home does nothing; a broadcast for office stores it and
                    // fires onNetworkChanged.
                    if (TextUtils.isEmpty(lastNetworkName)) {
                        lastNetworkName = curNetworkName;
                        //First connection wifi
                        SearchController.getInstance().onNetworkConnected(null);
                    } else if (!lastNetworkName.equals(curNetworkName)) {
                        lastNetworkName = curNetworkName;
                        SearchController.getInstance().onNetworkChanged();
                    }
                    break;
                // Connected networks other than Ethernet and Wi-Fi, such as mobile data, are
                // handled exactly like a disconnect.
                default:
                    lastNetworkName = null;
                    SearchController.getInstance().onNetworkDisconnected(null);
                    break;
            }
        } else {
            Logger.debug("NetworkStatusListener 网络断开");
            lastNetworkName = null;
            SearchController.getInstance().onNetworkDisconnected(null);
        }
    }

    private String getWifiName(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // When no WifiInfo is returned, a fallback label is built from the client id with a WIFI
        // suffix, which never equals the Ethernet label.
        return wifiInfo != null ? wifiInfo.getSSID() : ClientIdUtil.getClientId(context) + "WIFI";
    }
}
