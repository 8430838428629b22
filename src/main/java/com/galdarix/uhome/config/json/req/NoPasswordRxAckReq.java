package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

/** {"nopassword_rxack_req": {sn, devId}}. */
public class NoPasswordRxAckReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    @Override
    public String buildJson() {
        JsonObject json = new JsonObject();
        json.put("nopassword_rxack_req", JsonUtil.toJson(this));
        return json.toJsonString();
    }
}
