package com.galdarix.uhome.account.model;

import com.galdarix.library.json.annotation.JsonKey;

/** The account server's result frame: retCode ("00000" = success) and retInfo. */
public class RespCommonModel {
    @JsonKey(name = "retCode")
    private String retCode;

    @JsonKey(name = "retInfo")
    private String retInfo;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }
}
