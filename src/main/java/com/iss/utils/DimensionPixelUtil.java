package com.iss.utils;

import android.content.Context;
import android.util.TypedValue;

/** Converts dip and sp to pixels with the display's metrics. */
public class DimensionPixelUtil {

    public static float dip2px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
