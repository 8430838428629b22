package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

/** {"smartlink_config_resp": {sn, errNo, devId}}. */
public class SmartLinkConfigResp extends BasicResp {
    @JsonField(name = "devId")
    private String devId;

    public String getDevId() {
        return devId;
    }

}
