/*
 * Mirrors each base-layer application protocol as a public enum constant that holds the matching
 * base value, and turns names or ordinal indexes into constants, falling back to APP_PROT_SIXID
 * whenever the lookup fails.
 */
package com.galdarix.uhome.usdk.api;

public enum AppProtocol {
    APP_PROT_STD(com.galdarix.uhome.base.api.AppProtocol.APP_PROT_STD),
    APP_PROT_SIXID(com.galdarix.uhome.base.api.AppProtocol.APP_PROT_SIXID),
    ;

    private  com.galdarix.uhome.base.api.AppProtocol protocol;

    private AppProtocol(com.galdarix.uhome.base.api.AppProtocol protocol) {
        this.protocol = protocol;
    }

    public static AppProtocol fromName(String appProtocol) {
        AppProtocol aProtocol;
        try {
            // valueOf throws on a null name or one that is not an exact constant name (for example
            // "STD" rather than "APP_PROT_STD"), and the catch turns that into APP_PROT_SIXID.
            aProtocol = AppProtocol.valueOf(appProtocol);
        } catch (Exception e) {
            aProtocol = APP_PROT_SIXID;
        }

        return aProtocol;

    }

    public static AppProtocol fromIndex(int index) {
        AppProtocol aProtocol;
        try {
            // Index 0 gives APP_PROT_STD and 1 gives APP_PROT_SIXID; a negative or larger index
            // throws and falls back to APP_PROT_SIXID.
            aProtocol = AppProtocol.values()[index];
        } catch (Exception e) {
            aProtocol = APP_PROT_SIXID;
        }

        return aProtocol;
    }
}
