/*
 * Handles connectivity-change broadcasts. It reads the active network from ConnectivityManager,
 * checks that it exists and is available, then branches on whether it is Wi-Fi or Ethernet or
 * mobile. It keeps the manager and network info in fields between calls.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.airPk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private NetworkInfo info;
    private ConnectivityManager connectivityManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Other broadcast actions are ignored.
        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info=connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which skips the type
            // checks.
            if(info != null && info.isAvailable()) {
                String name=info.getTypeName();

                if(info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET){
                } else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
                }
            }
        }
    }
}
