package com.galdarix.library.common.service;

public class LogNative {

    /** Answer of a call whose native library (the SDK's log engine) is not part of this build. */
    public static final int NOT_AVAILABLE = -1;

    /**
     * Set log level. The native log engine is not available, so the level stays with the Java
     * logger and this reports NOT_AVAILABLE.
     */
    public int setLevel(int level) {
        return NOT_AVAILABLE;
    }

}
