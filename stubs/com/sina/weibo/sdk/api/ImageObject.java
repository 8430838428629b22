// Stand-in for com.sina.weibo.sdk.api.ImageObject (Sina Weibo SDK; no registry serves it).
// An image to share. Only the members the code calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
