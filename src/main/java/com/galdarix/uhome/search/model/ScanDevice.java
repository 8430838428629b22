package com.galdarix.uhome.search.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;

/**
 * An appliance waiting for Wi-Fi configuration, seen as its access point "uplus-MM-TT-TAG-vN[-S]":
 * manufacturer, type code, tag, version, optional suffix; the AP's bssid is the device's mac.
 */
public class ScanDevice {
    /** Rounds a device may be missing from the scan before it counts as gone. */
    private static final int MAX_MISSES = 3;

    private final String manufacturer;
    private final String typeCode;
    private final String tag;
    private final String version;
    private final String devIdSuffix;
    private final String ssid;
    private final String baseSsid;
    private boolean supportNoPwdConfig;
    private String bssid;
    private String configType;
    private int misses;

    public ScanDevice(String manufacturer, String typeCode, String tag, String version, String devIdSuffix,
                      String ssid, String baseSsid, boolean supportNoPwdConfig, String bssid) {
        this.manufacturer = manufacturer;
        this.typeCode = typeCode;
        this.tag = tag;
        this.version = version;
        this.devIdSuffix = devIdSuffix;
        this.ssid = ssid;
        this.baseSsid = baseSsid;
        this.supportNoPwdConfig = supportNoPwdConfig;
        this.bssid = bssid;
    }

    /** Identity in the scan: the access point's base name. */
    public String getId() {
        return baseSsid;
    }

    /** The device id is its mac, the access point's bssid without separators. */
    public String getDevId() {
        return bssid == null ? null : bssid.replace(":", "").toUpperCase();
    }

    public void setDevId(String devId) {
        this.bssid = devId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    public String getDevIdSuffix() {
        return devIdSuffix;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isSupportNoPwdConfig() {
        return supportNoPwdConfig;
    }

    /** "1" for no-password (one-key) configuration, "0" for soft-AP. */
    public String getConfigType() {
        return configType != null ? configType : supportNoPwdConfig ? "1" : "0";
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setSupportNoPwdConfig(boolean support) {
        this.supportNoPwdConfig = support;
    }

    /** A suffixed access point is the secured variant. */
    public boolean isSafe() {
        return devIdSuffix != null && !devIdSuffix.isEmpty();
    }

    public uSDKDeviceTypeConst getDeviceType() {
        return uSDKDeviceTypeConst.UNKNOWN;
    }

    public void markAlive() {
        misses = 0;
    }

    public void markMissing() {
        misses++;
    }

    public boolean isLost() {
        return misses >= MAX_MISSES;
    }

    public String getInfo() {
        return "ScanDevice{" + ssid + ", " + bssid + ", type=" + typeCode + ", v" + version + "}";
    }

    @Override
    public String toString() {
        return getInfo();
    }
}
