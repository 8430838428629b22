package com.galdarix.uhome.nbsdk.result;

/**
 * The platform's answer: retCode ("00000" = success), retInfo and the data of the call.
 */
public class NBSdkBaseResult<T> {
    private String retCode;
    private String retInfo;
    private T data;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
