/*
 * Builds the operate response that a caller returns from ISmartDeviceCallback.onOperate. It wraps
 * a smart-core OpResponse created for the request serial number, and setPairs converts a public
 * SmartPair list into the core's TypeValuePair list, turning null into an empty list.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.smart.core.OpResponse;

import java.util.ArrayList;

public class SmartOpRsp {

    private OpResponse rsp;

    public SmartOpRsp(int reqSn) {
        this.rsp = new OpResponse(reqSn);
    }

    public void setPairs(ArrayList<SmartPair> pairList) {
        this.rsp.setPairs(SmartConverter
                .toSmartPairs(pairList));
    }

    public void setResult(int ret) {
        this.rsp.setResult(ret);
    }

    public OpResponse getRsp() {

        return this.rsp;
    }

    @Override
    public String toString() {
        return "USmartOpRsp" + "{" + "ReqSn=" + this.rsp.getReqSn() + "," + "Result="
                + this.rsp.getResult() + "," + "PairList" + "="
                + this.rsp.getPairs() + "}";
    }
}
