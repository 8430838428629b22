// Stand-in for com.philips.lighting.model.PHBridgeConfiguration (Philips Hue SDK; no registry
// serves it). Only the members the code calls.
package com.philips.lighting.model;

public class PHBridgeConfiguration {
    private final String ipAddress;

    PHBridgeConfiguration(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
