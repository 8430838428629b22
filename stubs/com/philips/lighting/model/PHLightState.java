// Stand-in for com.philips.lighting.model.PHLightState (Philips Hue SDK; no registry serves it).
// The fields of a light's state that the code sets; an unset field is null and leaves the light's
// value as it was. The getters are for tests.
package com.philips.lighting.model;

public class PHLightState {
    private Integer hue;
    private Integer brightness;
    private Integer saturation;

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public void setSaturation(Integer saturation) {
        this.saturation = saturation;
    }

    public Integer getHue() {
        return hue;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public Integer getSaturation() {
        return saturation;
    }

    PHLightState copy() {
        PHLightState copy = new PHLightState();
        copy.merge(this);
        return copy;
    }

    void merge(PHLightState update) {
        if (update.hue != null) {
            hue = update.hue;
        }
        if (update.brightness != null) {
            brightness = update.brightness;
        }
        if (update.saturation != null) {
            saturation = update.saturation;
        }
    }
}
