// Stand-in for com.iflytek.cloud.SpeechError (iFlytek speech SDK; no registry serves it).
// Only the members the code calls.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    /** The error of this stand-in: there is no speech engine here. */
    public static SpeechError noEngine() {
        return new SpeechError(ErrorCode.NO_ENGINE, "No speech recogniser is available on this device");
    }

    private SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
