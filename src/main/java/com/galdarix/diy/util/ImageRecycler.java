package com.galdarix.diy.util;

import android.widget.ImageView;

public class ImageRecycler {
    private ImageRecycler() {
    }

    public static void release(ImageView imageView) {
        ViewUtils.clearImage(imageView);
    }
}
