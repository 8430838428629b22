/*
 * Represents a Hue light bridge as a device-list entry and keeps a connected flag in step with the
 * Hue SDK's listener callbacks. The constructor creates the SDK instance and registers this item
 * as its listener, so callbacks can arrive before connect() is called. connect() builds an access
 * point from an IP and a user name. It either asks the SDK to connect or, if the SDK already
 * reports that access point connected, sets the flag at once. The callbacks then set or clear the
 * flag, refreshStatus() turns it into status text and icon ids, and disconnect() unregisters the
 * listener and stops heartbeats.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;


public class ClassHeaderItem extends BaseDeviceItem implements PHSDKListener {
    private String  mac;

    /**
     * Written by connect() and the listener callbacks and read only by refreshStatus(). It starts
     * false, so a new item shows as offline.
     */
    private boolean connected = false;
    private PHHueSDK hueSdk;

    /**
     * Package-private. Each instance adds itself to the SDK's listener list, which disconnect()
     * undoes.
     */
    ClassHeaderItem(){
        hueSdk = PHHueSDK.create();
        hueSdk.setAppName("haier_goodair");
        hueSdk.setDeviceName(Build.MODEL);
        hueSdk.getNotificationManager().registerSDKListener(this);
    }

    @Override
    public String getName() {
        return  "HUE灯";
    }

    @Override
    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public boolean isAlarmOn() {
        return false;
    }

    /**
     * Copies the flag into the inherited resource ids only at call time. The callbacks change the
     * flag but not the ids, so this must run again after a state change before the status is
     * shown.
     */
    @Override
    public void refreshStatus() {
        if (this.connected){
            this.statusNameResId = R.string.device_status_on;
            this.statusIconResId = R.drawable.device_online;
        }else {
            this.statusNameResId = R.string.device_status_offline;
            this.statusIconResId = R.drawable.device_offline;
        }
    }

    @Override
    @DrawableRes
    public int getIconResId() {
        return R.drawable.con_equipment_icon_hue;
    }

    /**
     * A null or empty IP returns at once and leaves the flag as it was. When the SDK does not
     * report the access point connected, the flag is not touched here; it becomes true later only
     * if onBridgeConnected or onConnectionResumed runs.
     */
    public void connect(String ip,String userName){
        if (TextUtils.isEmpty(ip))return ;
        PHAccessPoint accessPoint = new PHAccessPoint();
        accessPoint.setIpAddress(ip);
        accessPoint.setUsername(userName);
        if (!hueSdk.isAccessPointConnected(accessPoint)) {
            hueSdk.connect(accessPoint);
        } else {
            this.connected = true;
        }
    }

    /**
     * Does not reset the flag. Once the listener is removed no callback can change it, so it keeps
     * its last value.
     */
    public void disconnect(){
        hueSdk.getNotificationManager().unregisterSDKListener(this);
        hueSdk.disableAllHeartbeat();
    }

    @Override
    public void onCacheUpdated(List<Integer> list, PHBridge phBridge) {

    }

    @Override
    public void onBridgeConnected(PHBridge phBridge, String s) {
        hueSdk.setSelectedBridge(phBridge);
        // Heartbeat every 10000 ms, that is every 10 seconds. The next line seeds the
        // last-heartbeat time for this bridge's IP with the current time.
        hueSdk.enableHeartbeat(phBridge, 10000L);
        hueSdk.getLastHeartbeat().put(phBridge.getResourceCache().getBridgeConfiguration().getIpAddress(),  System.currentTimeMillis());
        this.connected = true;
    }

    /**
     * This callback, onAccessPointsFound and onError all do nothing but mark the item offline.
     */
    @Override
    public void onAuthenticationRequired(PHAccessPoint phAccessPoint) {
        this.connected = false;
    }

    @Override
    public void onAccessPointsFound(List<PHAccessPoint> list) {
        this.connected = false;
    }

    @Override
    public void onConnectionResumed(PHBridge phBridge) {
        hueSdk.getLastHeartbeat().put(phBridge.getResourceCache().getBridgeConfiguration().getIpAddress(), System.currentTimeMillis());
        // The flag becomes true only if the resumed bridge's IP matches an entry in the SDK's
        // disconnected list. That entry is removed so that a later loss can be recorded again.
        for (int i = 0; i < hueSdk.getDisconnectedAccessPoint().size(); i++) {

            if (hueSdk.getDisconnectedAccessPoint().get(i).getIpAddress().equals(phBridge.getResourceCache().getBridgeConfiguration().getIpAddress())) {
                hueSdk.getDisconnectedAccessPoint().remove(i);
                this.connected = true;
            }
        }


    }

    @Override
    public void onConnectionLost(PHAccessPoint phAccessPoint) {
        // A loss is recorded, and the flag cleared, only the first time. If the access point is
        // already listed, as judged by its equals, nothing changes.
        if (!hueSdk.getDisconnectedAccessPoint().contains(phAccessPoint)) {
            hueSdk.getDisconnectedAccessPoint().add(phAccessPoint);
            this.connected = false;
        }
    }

    @Override
    public void onError(int i, String s) {
        this.connected = false;
    }

    @Override
    public void onParsingErrors(List<PHHueParsingError> list) {
        for (PHHueParsingError parsingError: list) {
        }
    }
}
