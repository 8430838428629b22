package com.iss.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Reads an image resource. */
public class ImageUtils {

    /** A bitmap resource is decoded at RGB_565; any other drawable is loaded as it is. */
    public static Drawable readDrawable(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap == null) {
            return context.getResources().getDrawable(resId);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
