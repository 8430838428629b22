package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * Common envelope of the app servers' answers: retCode ("00000" on success) and retInfo.
 */
public class BaseBResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retCode;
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

    @Override
    public String toString() {
        return "BaseBResult{retCode='" + retCode + "', retInfo='" + retInfo + "'}";
    }
}
