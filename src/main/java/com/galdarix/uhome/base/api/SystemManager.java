package com.galdarix.uhome.base.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the SDK's parts about network changes (Wi-Fi / mobile available).
 */
public class SystemManager {
    private final CopyOnWriteArrayList<SystemListener> listeners = new CopyOnWriteArrayList<>();

    private static class Holder {
        private static final SystemManager INSTANCE = new SystemManager();
    }

    public static SystemManager getInstance() {
        return Holder.INSTANCE;
    }

    public void registerListener(SystemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SystemListener listener) {
        listeners.remove(listener);
    }

    public void notifyWifiStateChanged(boolean available) {
        for (SystemListener l : listeners) {
            l.onWifiStateChanged(available);
        }
    }

    public void notifyMobileStateChanged(boolean available) {
        for (SystemListener l : listeners) {
            l.onMobileStateChanged(available);
        }
    }
}
