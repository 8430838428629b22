// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK; no registry serves it).
// An image to share: a file, a drawable resource or a web address. Only the members the code uses.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Object source;

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }
}
