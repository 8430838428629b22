package com.galdarix.uhome.config.model;

/**
 * Maps the encryption code an appliance reports for a network (0 open, 1 WEP, 2 WPA/WPA2) to its
 * type.
 */
public final class EncryptionTypeMapper {
    public enum EncryptionType {
        AP_ENCRYPTION_NONE,
        AP_ENCRYPTION_WEP,
        AP_ENCRYPTION_WPA_WPA2
    }

    private EncryptionTypeMapper() {
    }

    public static EncryptionType fromEncryptionType(int code) {
        switch (code) {
            case 1:
                return EncryptionType.AP_ENCRYPTION_WEP;
            case 2:
                return EncryptionType.AP_ENCRYPTION_WPA_WPA2;
            default:
                return EncryptionType.AP_ENCRYPTION_NONE;
        }
    }
}
