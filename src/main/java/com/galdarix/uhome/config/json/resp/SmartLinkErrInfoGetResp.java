package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

/** {"smartlink_errinfo_get_resp": {sn, errNo, smartlinkErrNo}}. */
public class SmartLinkErrInfoGetResp extends BasicResp {
    @JsonField(name = "smartlinkErrNo")
    private int smartlinkErrNo;

    public int getSmartlinkErrNo() {
        return smartlinkErrNo;
    }

}
