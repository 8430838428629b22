/*
 * Progress dialog with an animated spinner and a message line, built from progress_dialog_layout
 * in both constructors. The spinner animation starts when the window focus changes, and setMessage
 * shows or hides the message view depending on whether text was given. It is not shown
 * automatically; callers call show themselves.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

public class SpinnerProgressDialog extends Dialog {

    public SpinnerProgressDialog(Context context) {
        super(context);
        this.setContentView(R.layout.progress_dialog_layout);
    }

    public SpinnerProgressDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.progress_dialog_layout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The base handler runs first, then the spinner's AnimationDrawable background is started;
        // this happens on every focus change, gained or lost.
        super.onWindowFocusChanged(hasFocus);
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        // 获得动画图片
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * Null or empty text hides the message line entirely so the spinner stands alone; any other
     * text makes the line visible and sets it.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        } else {
            findViewById(R.id.message).setVisibility(View.GONE);
        }
    }

}
