// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK; no registry serves this
// package). A plain stand-in: WeChat is never installed here, so nothing is shared, the reported
// API level is 0 and a payment request is never sent (it stays unpaid). Only the members the code calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI();
    }

    /** The WeChat API as it answers when no WeChat app is on the device. */
    private static final class AbsentWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
