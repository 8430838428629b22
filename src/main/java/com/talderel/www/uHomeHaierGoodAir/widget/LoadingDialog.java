package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * The wait dialog of the older binding screens: a spinner with a line of text (loading_text).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.loading_text)).setText(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
