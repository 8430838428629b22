package com.galdarix.uhome.control.local.service;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.resp.BasicDeviceResp;

/** Answer to a LocalConnectReq; carries the bind info when one was asked for. */
public class LocalConnectResp extends BasicDeviceResp {
    @JsonField(name = "bindInfo")
    private String bindInfo;

    public String getBindInfo() {
        return bindInfo;
    }
}
