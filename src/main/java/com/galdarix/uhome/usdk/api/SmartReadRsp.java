/*
 * Builds the read response that a caller returns from ISmartDeviceCallback.onRead: a smart-core
 * ReadResponse created for the request serial number, on which the caller sets the attribute value
 * and result code before SmartDeviceInfo hands it back to the core through getRsp.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.smart.core.ReadResponse;

public class SmartReadRsp {

    private ReadResponse rsp;

    public SmartReadRsp(int reqSn) {
        this.rsp = new ReadResponse(reqSn);
    }

    public void setValue(String attrValue) {

        this.rsp.setValue(attrValue);
    }

    public void setResult(int ret) {
        this.rsp.setResult(ret);
    }

    public ReadResponse getRsp() {

        return this.rsp;
    }

    @Override
    public String toString() {
        return "USmartReadRsp" + "{" + "ReqSn=" + this.rsp.getReqSn() + "," + "Value="
                + this.rsp.getValue() + "," + "Result="
                + this.rsp.getResult() + "}";
    }
}
