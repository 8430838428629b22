package com.talderel.www.uHomeHaierGoodAir.bean.request;

import java.io.Serializable;

/**
 * 请求的调用方信息(sctx): 应用 id、版本与客户端 id
 */
public class ServiceContext implements Serializable {
    private String appId;
    private String appVersion;
    private String clientId;

    public ServiceContext() {
    }

    public ServiceContext(String appId, String appVersion, String clientId) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.clientId = clientId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
