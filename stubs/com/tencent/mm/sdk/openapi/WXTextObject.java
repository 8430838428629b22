// Stand-in for com.tencent.mm.sdk.openapi.WXTextObject (WeChat SDK; no registry serves this
// package). A text to share. Only the members the code uses.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
