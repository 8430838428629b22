package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

/** {"smartlink_errinfo_get_req": {sn}}. */
public class SmartLinkErrInfoGetReq extends BasicReq {
    @Override
    public String buildJson() {
        JsonObject json = new JsonObject();
        json.put("smartlink_errinfo_get_req", JsonUtil.toJson(this));
        return json.toJsonString();
    }
}
