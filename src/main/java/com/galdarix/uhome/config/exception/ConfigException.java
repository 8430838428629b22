package com.galdarix.uhome.config.exception;

import com.galdarix.library.common.log.Logger;

/** A failure of the configuration layer, with the error code handed back to the caller. */
public class ConfigException extends Exception {
    public static final int INIT_FAILED = 1;

    private final int errorCode;

    public ConfigException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorId() {
        return errorCode;
    }

    public void logError() {
        Logger.error("config error %d: %s", errorCode, getMessage());
    }

    /** Reports the failure (to the log; the SDK has no other channel for it). */
    public void report() {
        logError();
    }
}
