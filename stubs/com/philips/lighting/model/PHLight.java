// Stand-in for com.philips.lighting.model.PHLight (Philips Hue SDK; no registry serves it).
// A simulated light on the stand-in bridge, holding the last state the code set on it
// (getLastKnownLightState, read by tests).
package com.philips.lighting.model;

public class PHLight {
    private final String identifier;
    private final PHLightState lastKnownState = new PHLightState();

    public PHLight(String identifier) {
        this.identifier = identifier;
    }

    public synchronized PHLightState getLastKnownLightState() {
        return lastKnownState.copy();
    }

    synchronized void apply(PHLightState update) {
        lastKnownState.merge(update);
    }
}
