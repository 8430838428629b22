package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * The avatar chooser at the bottom of the screen: take a picture, pick one from the album, or
 * cancel (the buttons are wired by the screen that shows it).
 */
public class SelectUserHeadDialog extends Dialog {

    public SelectUserHeadDialog(Context context) {
        super(context, R.style.dialog_menu);
        setContentView(R.layout.dialog_select_user_head);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
