/*
 * Wraps a smart-core FunctionItem built from a request serial number, so a caller can set and read
 * its result code and then hand the core item back as a write response.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.smart.core.FunctionItem;

public class BaseSmartRsp {

    private FunctionItem rsp;

    public BaseSmartRsp(int reqSn) {
        rsp = new FunctionItem(reqSn);
    }

    public void setResult(int ret) {

        this.rsp.setResult(ret);
    }

    public int getResult() {
        return this.rsp.getResult();
    }

    public FunctionItem getRsp() {

        return this.rsp;
    }

    @Override
    public String toString() {
        return "UBaseSmartRsp" + "{" + "ReqSn=" + this.rsp.getReqSn() + "," + "Result="
                + this.rsp.getResult() + "}";
    }
}
