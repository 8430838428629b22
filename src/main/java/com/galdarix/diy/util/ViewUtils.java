package com.galdarix.diy.util;

import android.widget.EditText;
import android.widget.ImageView;

public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Drops the picture an image view shows, so that a recycled page frees it.
     */
    public static void clearImage(ImageView imageView) {
        if (imageView != null) {
            com.bumptech.glide.Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
