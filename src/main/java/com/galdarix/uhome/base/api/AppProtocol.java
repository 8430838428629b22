/*
 * Two app protocol constants with lookups by name or by ordinal; any failed lookup, such as an
 * unknown or null name or an index outside 0 to 1, is caught and yields APP_PROT_SIXID.
 */
package com.galdarix.uhome.base.api;

public enum AppProtocol {
    APP_PROT_STD,

    APP_PROT_SIXID,
    ;

    public static AppProtocol fromName(String name) {
        AppProtocol protocol = null;
        try {
            protocol = AppProtocol.valueOf(name);
        } catch (Exception e) {
            protocol = APP_PROT_SIXID;
        }
        return protocol;
    }

    public static AppProtocol fromIndex(int index) {
        AppProtocol protocol = null;
        try {
            protocol = AppProtocol.values()[index];
        } catch (Exception e) {
            protocol = APP_PROT_SIXID;
        }
        return protocol;
    }
}
