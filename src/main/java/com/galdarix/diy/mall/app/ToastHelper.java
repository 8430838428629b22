/*
 * Shows toasts through a single reused Toast per helper, built on the injected activity context. A
 * new message replaces the text and duration of the existing toast instead of queuing another one.
 * Null or empty messages are ignored.
 */
package com.galdarix.diy.mall.app;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galdarix.diy.mall.base.ActivityContext;

import javax.inject.Inject;

public class ToastHelper {

    private static final String TAG = ToastHelper.class.getSimpleName();

    private Context context;
    private Toast toast;

    @Inject
    public ToastHelper(@ActivityContext Context context) {
        this.context = context;
    }

    public void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public void show(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The first call creates the toast; later calls update that same instance, so rapid
        // messages overwrite each other.
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
