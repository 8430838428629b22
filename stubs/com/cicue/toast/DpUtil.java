// Stand-in for com.cicue.toast.DpUtil (an unserved utility jar): dp to pixels.
// Only the members the code calls.
package com.cicue.toast;

import android.content.Context;

public final class DpUtil {
    private DpUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return DisplayUtils.dip2px(context, dp);
    }
}
