/*
 * Base for UI binders that react to connectivity changes and reach Wi-Fi state through WifiAdmin.
 * Callers must run wifiBaseInit before getWifiList, since wifiBaseInit is what sets mWifiAdmin.
 * Calls to registerReceiver and unregisterReceiver should be paired on the same instance. Each
 * connectivity broadcast the receiver gets calls the subclass's onNetWorkChange. The loading,
 * empty and root views are left for subclasses to assign.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.wifi.WifiAdmin;

import java.util.List;

public abstract class BaseBinder {

    private NetWorkReceiver mReceiver;
    protected WifiAdmin mWifiAdmin;
    /**
     * Filled in wifiBaseInit from the secure setting wifi_num_open_networks_kept, falling back to
     * 10 when that setting is absent.
     */
    protected int mNetworksKept;
    private Context context;

    protected View mLayout_loading;
    protected View mLayout_no_content;
    protected View mLayout_root;


    protected List<ScanResult> getWifiList() {
        mWifiAdmin.startScan();
        List<ScanResult> wifiList = mWifiAdmin.getWifiList();
        return wifiList;
    }

    public BaseBinder(Context context) {
        this.context = context;
    }

    /**
     * Both showMsg overloads are empty here, so they only show anything if a subclass overrides
     * them.
     */
    protected void showMsg(String msg) {
    }

    protected void showMsg(int resId) {
    }

    public abstract void onNetWorkChange();

    public void wifiBaseInit() {
        mWifiAdmin = WifiAdmin.getInstance(context.getApplicationContext());
        mNetworksKept = Settings.Secure.getInt(context.getContentResolver(), "wifi_num_open_networks_kept", 10);
    }

    /**
     * Removes the receiver from the most recent registerReceiver call; if registerReceiver ran
     * twice, only the newer receiver is removed.
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(mReceiver);
    }

    public void registerReceiver() {
        mReceiver = new NetWorkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mReceiver, intentFilter);
    }

    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((ConnectivityManager.CONNECTIVITY_ACTION)
                    .equals(intent.getAction())) {
                onNetWorkChange();
            }
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.getActiveNetworkInfo();
        }
    }
}
