package com.galdarix.uhome.smart.core;

/** The answer to one smart-device request: the request's serial number and a result code. */
public class FunctionItem {
    private final int reqSn;
    private int result;

    public FunctionItem(int reqSn) {
        this.reqSn = reqSn;
    }

    public int getReqSn() {
        return reqSn;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
