// Stand-in for com.cicue.toast.ToastMaker (an unserved utility jar): shows a short Toast.
// Only the members the code calls.
package com.cicue.toast;

import android.content.Context;

public final class ToastMaker {
    private ToastMaker() {
    }

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
