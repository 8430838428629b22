// Stand-in for com.philips.lighting.hue.sdk.PHHueSDK (Philips Hue SDK; no registry serves it).
// A Hue bridge is a device and is not rebuilt: this stand-in keeps one simulated bridge per IP
// address, which holds its lights and the light states the code sets on them (see PHBridge).
// Connecting with a user name connects to that bridge and tells the listeners, on the main thread,
// onBridgeConnected; without one, the bridge asks for authentication (nobody can press its link
// button here). Heartbeats are only recorded. Only the members the code calls.
package com.philips.lighting.hue.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.philips.lighting.model.PHBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PHHueSDK {
    private static PHHueSDK instance;

    private final PHNotificationManager notificationManager = new PHNotificationManager();
    private final Map<String, PHBridge> bridges = new HashMap<>();
    private final Set<PHBridge> heartbeats = new HashSet<>();
    private final Map<String, Long> lastHeartbeat = new HashMap<>();
    private final List<PHAccessPoint> disconnectedAccessPoints = new ArrayList<>();
    private PHBridge selectedBridge;
    private String appName;
    private String deviceName;

    private PHHueSDK() {
    }

    /** The SDK is one instance for the whole app. */
    public static synchronized PHHueSDK create() {
        if (instance == null) {
            instance = new PHHueSDK();
        }
        return instance;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public PHNotificationManager getNotificationManager() {
        return notificationManager;
    }

    public synchronized boolean isAccessPointConnected(PHAccessPoint accessPoint) {
        PHBridge bridge = bridges.get(accessPoint.getIpAddress());
        return bridge != null && bridge.isConnected();
    }

    public void connect(final PHAccessPoint accessPoint) {
        final PHBridge bridge;
        synchronized (this) {
            if (TextUtils.isEmpty(accessPoint.getUsername())) {
                bridge = null;
            } else {
                PHBridge known = bridges.get(accessPoint.getIpAddress());
                if (known == null) {
                    known = new PHBridge(accessPoint.getIpAddress());
                    bridges.put(accessPoint.getIpAddress(), known);
                }
                known.setConnected(true);
                bridge = known;
            }
        }
        final List<PHSDKListener> listeners = notificationManager.listeners();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (PHSDKListener listener : listeners) {
                    if (bridge == null) {
                        listener.onAuthenticationRequired(accessPoint);
                    } else {
                        listener.onBridgeConnected(bridge, accessPoint.getUsername());
                    }
                }
            }
        });
    }

    public synchronized void disconnect(PHBridge bridge) {
        heartbeats.remove(bridge);
        bridge.setConnected(false);
    }

    public synchronized PHBridge getSelectedBridge() {
        return selectedBridge;
    }

    public synchronized void setSelectedBridge(PHBridge bridge) {
        selectedBridge = bridge;
    }

    public synchronized void enableHeartbeat(PHBridge bridge, long interval) {
        heartbeats.add(bridge);
    }

    public synchronized boolean isHeartbeatEnabled(PHBridge bridge) {
        return heartbeats.contains(bridge);
    }

    public synchronized void disableHeartbeat(PHBridge bridge) {
        heartbeats.remove(bridge);
    }

    public synchronized void disableAllHeartbeat() {
        heartbeats.clear();
    }

    /** Last heartbeat time by bridge IP address; the code writes it. */
    public Map<String, Long> getLastHeartbeat() {
        return lastHeartbeat;
    }

    /** Access points whose connection was lost; the code keeps it. */
    public List<PHAccessPoint> getDisconnectedAccessPoint() {
        return disconnectedAccessPoints;
    }
}
