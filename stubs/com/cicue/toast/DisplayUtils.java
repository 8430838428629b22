// Stand-in for com.cicue.toast.DisplayUtils (an unserved utility jar): dp to pixels.
// Only the members the code calls.
package com.cicue.toast;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
