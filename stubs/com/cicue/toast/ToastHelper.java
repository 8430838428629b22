// Stand-in for com.cicue.toast.ToastHelper (an unserved utility jar): shows a short Toast.
// Only the members the code calls.
package com.cicue.toast;

import android.content.Context;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
