package com.galdarix.diy;

/**
 * Build flags of the mall library.
 */
public final class AppDebugFlags {
    public static final boolean DEBUG = false;

    private AppDebugFlags() {
    }
}
