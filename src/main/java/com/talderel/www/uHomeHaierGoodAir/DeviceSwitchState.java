/*
 * Pairs a device's MAC string with an on or off flag. The flag is a boxed Boolean, so null means
 * the state was never set, and unboxing it then throws NullPointerException.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link UsedMacDao}.
 */
public class DeviceSwitchState {

    private String deviceMac;
    private Boolean enabled;

    public DeviceSwitchState() {
    }

    /**
     * Sets deviceMac only; enabled stays null.
     */
    public DeviceSwitchState(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public DeviceSwitchState(String deviceMac, Boolean enabled) {
        this.deviceMac = deviceMac;
        this.enabled = enabled;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

}
