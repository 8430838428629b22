// Stand-in for com.iflytek.cloud.ErrorCode (iFlytek speech SDK; no registry serves it).
// Only the code the project reads, and the one the stand-in reports.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    /** Reported by this stand-in: no speech engine is installed. */
    static final int NO_ENGINE = 21001;

    private ErrorCode() {
    }
}
