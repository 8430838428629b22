/*
 * Represents a Hue bridge as a list item backed by the Hue SDK rather than an air device. The
 * constructor creates an SDK instance and registers this object as its listener; connect() then
 * starts a connection to a bridge address. The SDK callbacks set or clear isConnected, and
 * updateDeviceStatus turns that flag into online or offline resources. destroy() unregisters the
 * listener and stops heartbeats, after which callbacks no longer update the flag.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;

public class ClassHueDeviceItem extends ClassDeviceItemImp implements
        PHSDKListener {

    private PHHueSDK phHueSDK;
    /**
     * Written by connect() and by the SDK callbacks, read only by updateDeviceStatus, so the shown
     * status lags the flag until updateDeviceStatus is called again.
     */
    private boolean isConnected = false;
    /**
     * Set only through setLastIpAddress and returned by getMac; it stays null until that setter is
     * called.
     */
    private String ipAddress;

    @Override
    public void updateDeviceStatus() {
        if (isConnected) {
            statusNameResId = R.string.device_status_on;
            statusIconResId = R.drawable.device_online;
        } else {
            statusNameResId = R.string.device_status_offline;
            statusIconResId = R.drawable.device_offline;
        }
    }

    @Override
    public String getName() {
        return "HUE灯";
    }

    @Override
    public String getMac() {
        return ipAddress;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    public void setLastIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public boolean isAlarmOn() {
        return false;
    }

    /**
     * Package-private, so items are built through the factory in this package; registering here
     * means callbacks can arrive before connect() is ever called.
     */
    ClassHueDeviceItem() {
        phHueSDK = PHHueSDK.create();

        phHueSDK.setAppName("haier_goodair");
        phHueSDK.setDeviceName(Build.MODEL);
        // Register the PHSDKListener to receive callbacks from the bridge.
        phHueSDK.getNotificationManager().registerSDKListener(this);
    }

    /**
     * A null or empty address does nothing. If the SDK already reports this access point as
     * connected, the flag is set directly instead of waiting for a callback. Otherwise the outcome
     * arrives later through onBridgeConnected, onAuthenticationRequired or onError.
     */
    public void connect(String ipAddress, String userName) {
        if (!TextUtils.isEmpty(ipAddress)) {
            PHAccessPoint accessPoint = new PHAccessPoint();
            accessPoint.setIpAddress(ipAddress);
            accessPoint.setUsername(userName);
            if (!phHueSDK.isAccessPointConnected(accessPoint)) {
                phHueSDK.connect(accessPoint);
            } else {
                isConnected = true;
            }
        }
    }

    public void destroy() {
        phHueSDK.getNotificationManager().unregisterSDKListener(this);
        phHueSDK.disableAllHeartbeat();
    }

    @Override
    public void onCacheUpdated(List<Integer> arg0, PHBridge bridge) {
        Log.d("ClassDeviceItem", "On CacheUpdated");
    }

    @Override
    public void onBridgeConnected(PHBridge b, String s) {
        phHueSDK.setSelectedBridge(b);
        // Heartbeat interval is 10000 ms, i.e. a check every 10 seconds; the last-heartbeat map is
        // keyed by the bridge IP and stamped with the current time.
        phHueSDK.enableHeartbeat(b, 10000L);
        phHueSDK.getLastHeartbeat().put(
                b.getResourceCache().getBridgeConfiguration().getIpAddress(),
                System.currentTimeMillis());
        isConnected = true;
    }

    @Override
    public void onAuthenticationRequired(PHAccessPoint accessPoint) {

        Log.d("ClassDeviceItem", "Authentication Required.");

        // The bridge needs its link button pressed before a user name is accepted, so until then
        // it counts as offline.
        isConnected = false;
    }

    @Override
    public void onAccessPointsFound(List<PHAccessPoint> accessPoint) {

        Log.d("ClassDeviceItem", "Access Points Found. " + accessPoint.size());

        isConnected = false;
    }

    @Override
    public void onConnectionResumed(PHBridge bridge) {

        Log.v("ClassDeviceItem",
                "onConnectionResumed"
                        + bridge.getResourceCache().getBridgeConfiguration()
                                .getIpAddress());
        phHueSDK.getLastHeartbeat().put(
                bridge.getResourceCache().getBridgeConfiguration()
                        .getIpAddress(), System.currentTimeMillis());
        // The disconnected list is re-read from the SDK on every iteration, and each entry whose
        // IP matches the resumed bridge is removed. If no entry matches, the flag keeps its
        // previous value.
        for (int i = 0; i < phHueSDK.getDisconnectedAccessPoint().size(); i++) {

            if (((PHAccessPoint) phHueSDK.getDisconnectedAccessPoint().get(i)).getIpAddress()
                    .equals(bridge.getResourceCache().getBridgeConfiguration()
                            .getIpAddress())) {
                phHueSDK.getDisconnectedAccessPoint().remove(i);
                isConnected = true;
            }
        }

    }

    @Override
    public void onConnectionLost(PHAccessPoint accessPoint) {
        Log.v("ClassDeviceItem",
                "onConnectionLost : " + accessPoint.getIpAddress());
        // An access point is added only once, and the flag is cleared only when it is added; a
        // repeated loss notice for an access point already in the list changes nothing.
        if (!phHueSDK.getDisconnectedAccessPoint().contains(accessPoint)) {
            phHueSDK.getDisconnectedAccessPoint().add(accessPoint);

            // 设备断开连接
            isConnected = false;
        }

    }

    @Override
    public void onError(int code, final String message) {
        Log.e("ClassDeviceItem", "on Error Called : " + code + ":" + message);
        // Any error code marks the item offline, whatever the cause.
        isConnected = false;

    }

    @Override
    public void onParsingErrors(List<PHHueParsingError> parsingErrorsList) {
        // Parsing errors are only logged and leave the connection flag untouched.
        for (PHHueParsingError parsingError : parsingErrorsList) {
            Log.e("ClassDeviceItem", "ParsingError : " + parsingError.getMessage());
        }
    }
}
