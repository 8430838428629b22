// Stand-in for com.cicue.toast.ToastUtils (an unserved utility jar): shows a short Toast.
// Only the members the code calls.
package com.cicue.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
