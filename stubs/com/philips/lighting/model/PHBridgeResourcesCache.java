// Stand-in for com.philips.lighting.model.PHBridgeResourcesCache (Philips Hue SDK; no registry
// serves it). What the simulated bridge holds: its configuration and its lights.
// Only the members the code calls.
package com.philips.lighting.model;

import java.util.ArrayList;
import java.util.List;

public class PHBridgeResourcesCache {
    private final PHBridgeConfiguration configuration;
    private final List<PHLight> lights = new ArrayList<>();

    PHBridgeResourcesCache(String ipAddress) {
        configuration = new PHBridgeConfiguration(ipAddress);
    }

    public PHBridgeConfiguration getBridgeConfiguration() {
        return configuration;
    }

    /** The bridge's own list of lights: a test puts the simulated bridge's lights in it. */
    public List<PHLight> getAllLights() {
        return lights;
    }
}
