// Stand-in for com.tencent.mm.sdk.modelpay.PayReq (WeChat SDK; no registry serves this package).
// A WeChat payment request; the stand-in IWXAPI never sends it. Only the members the code uses.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.openapi.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
