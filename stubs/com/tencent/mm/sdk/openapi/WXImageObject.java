// Stand-in for com.tencent.mm.sdk.openapi.WXImageObject (WeChat SDK; no registry serves this
// package). An image to share. Only the members the code uses.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
