package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

/** {"smartlink_config_req": {sn, apSsid, apPassword, devId, security}}. */
public class SmartLinkConfigReq extends BasicReq {
    @JsonField(name = "apSsid")
    private String apSsid;

    @JsonField(name = "apPassword")
    private String apPassword;

    @JsonField(name = "devId")
    private String devId;

    @JsonField(name = "security")
    private int security;

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    @Override
    public String buildJson() {
        JsonObject json = new JsonObject();
        json.put("smartlink_config_req", JsonUtil.toJson(this));
        return json.toJsonString();
    }
}
