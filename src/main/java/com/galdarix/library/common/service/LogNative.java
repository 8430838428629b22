package com.galdarix.library.common.service;

public class LogNative {

    /**
     * Set log level.
     */
    public native int setLevel(int level);

}
