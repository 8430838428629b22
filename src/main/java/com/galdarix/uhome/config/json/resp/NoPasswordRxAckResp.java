package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

/** {"nopassword_rxack_resp": {sn, errNo, devId}}. */
public class NoPasswordRxAckResp extends BasicResp {
    @JsonField(name = "devId")
    private String devId;

    public String getDevId() {
        return devId;
    }

}
