// Stand-in for com.philips.lighting.hue.sdk.PHNotificationManager (Philips Hue SDK; no registry
// serves it). Holds the SDK listeners. Only the members the code calls.
package com.philips.lighting.hue.sdk;

import java.util.ArrayList;
import java.util.List;

public class PHNotificationManager {
    private final List<PHSDKListener> listeners = new ArrayList<>();

    PHNotificationManager() {
    }

    public synchronized void registerSDKListener(PHSDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterSDKListener(PHSDKListener listener) {
        listeners.remove(listener);
    }

    synchronized List<PHSDKListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
