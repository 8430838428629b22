package com.iss.httpclient.core;

/**
 * A failure that the server reported: its return code and text, or an HTTP status that was not a
 * success.
 */
public class HaierNetException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String retCode;
    private final String retInfo;

    public HaierNetException(String retCode, String retInfo) {
        super(retInfo);
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }
}
