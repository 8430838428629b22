// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat SDK; no registry serves this package).
// The calls the code makes on the WeChat API. Only the members the code calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
