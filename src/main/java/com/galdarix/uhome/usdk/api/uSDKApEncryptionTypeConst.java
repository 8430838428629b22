package com.galdarix.uhome.usdk.api;

/**
 * Security of a Wi-Fi access point the appliance sees.
 */
public enum uSDKApEncryptionTypeConst {
    AP_ENCRYPTION_NONE,
    AP_ENCRYPTION_WEP,
    AP_ENCRYPTION_WPA_WPA2;

    /** By name, as the config layer reports it; unknown names count as open networks. */
    public static uSDKApEncryptionTypeConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return AP_ENCRYPTION_NONE;
        }
    }
}
