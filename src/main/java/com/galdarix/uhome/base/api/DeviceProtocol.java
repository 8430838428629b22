/*
 * Two device protocol constants with lookups by name or ordinal; valueOf and array indexing throw
 * on an unknown or null name or an index outside 0 to 1, and the catch turns each such case into
 * DEV_PROT_EPP.
 */
package com.galdarix.uhome.base.api;

public enum DeviceProtocol {
    DEV_PROT_STD,

    DEV_PROT_EPP,
    ;

    public static DeviceProtocol fromName(String name) {
        DeviceProtocol protocol = null;
        try {
            protocol = DeviceProtocol.valueOf(name);
        } catch (Exception e) {
            protocol = DEV_PROT_EPP;
        }
        return protocol;
    }

    public static DeviceProtocol fromIndex(int index) {
        DeviceProtocol protocol = null;
        try {
            protocol = DeviceProtocol.values()[index];
        } catch (Exception e) {
            protocol = DEV_PROT_EPP;
        }
        return protocol;
    }
}
