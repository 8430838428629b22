package com.galdarix.uhome.config.model;

/** A Wi-Fi network an appliance in soft-AP mode sees: ssid, signal strength, security. */
public class ApEntry {
    private final String ssid;
    private final int signalStrength;
    private final EncryptionTypeMapper.EncryptionType encryptionType;

    public ApEntry(String ssid, int signalStrength, EncryptionTypeMapper.EncryptionType encryptionType) {
        this.ssid = ssid;
        this.signalStrength = signalStrength;
        this.encryptionType = encryptionType;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public EncryptionTypeMapper.EncryptionType getEncryptionType() {
        return encryptionType;
    }
}
