/*
 * Dialog that shows the customprogressdialog layout, styled with CustomProgressDialog unless a
 * theme is given, with the cancelable flag chosen by the caller.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context,String strMessage,boolean bCancelable){
        this(context,R.style.CustomProgressDialog, strMessage, bCancelable);
    }

    /**
     * The content view is set in the constructor, so the layout exists before show is called.
     */
    public CustomProgressDialog(Context context, int theme,String strMessage,boolean bCancelable) {
        super(context, theme);
        this.setContentView(R.layout.customprogressdialog);
        this.setCancelable(bCancelable);
    }
}
