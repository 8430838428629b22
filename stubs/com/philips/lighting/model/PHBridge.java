// Stand-in for com.philips.lighting.model.PHBridge (Philips Hue SDK; no registry serves it).
// A simulated bridge (made by the stand-in PHHueSDK): while connected, it keeps the light states
// the code sends to its lights. Only the members the code calls.
package com.philips.lighting.model;

public class PHBridge {
    private final PHBridgeResourcesCache resourceCache;
    private boolean connected;

    public PHBridge(String ipAddress) {
        resourceCache = new PHBridgeResourcesCache(ipAddress);
    }

    public PHBridgeResourcesCache getResourceCache() {
        return resourceCache;
    }

    /** Sets the given fields of the state on the light; a disconnected bridge drops the update. */
    public synchronized void updateLightState(PHLight light, PHLightState state) {
        if (connected) {
            light.apply(state);
        }
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }
}
