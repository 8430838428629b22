package com.galdarix.uhome.base.hiwifi;

/** An appliance the HiWifi router sees waiting for configuration: its mac (bssid) and ssid. */
public class HiWifiDevice {
    private final String bssid;
    private final String ssid;

    public HiWifiDevice(String bssid, String ssid) {
        this.bssid = bssid;
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public String toString() {
        return "HiWifiDevice{" + bssid + ", " + ssid + "}";
    }
}
