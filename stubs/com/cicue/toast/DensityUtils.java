// Stand-in for com.cicue.toast.DensityUtils (an unserved utility jar): dp to pixels.
// Only the members the code calls.
package com.cicue.toast;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }
}
