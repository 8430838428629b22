// Stand-in for com.amap.api.location.core.AMapLocException (AMap location SDK 1.x; no registry
// serves this API). The error of a fix; 0 means none. Only the members the code calls.
package com.amap.api.location.core;

public class AMapLocException {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
