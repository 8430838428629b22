// Stand-in for com.tencent.mm.sdk.openapi.BaseReq (WeChat SDK; no registry serves this package).
// The common type of requests handed to IWXAPI.sendReq. Only the members the code uses.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
