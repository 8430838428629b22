// Stand-in for com.tencent.mm.sdk.openapi.SendMessageToWX (WeChat SDK; no registry serves this
// package). The share request and its scenes. Only the members the code uses.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
