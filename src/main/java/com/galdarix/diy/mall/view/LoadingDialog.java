/*
 * A modal dialog that shows only a spinning progress drawable in the centre of the screen, built
 * by injection with an activity context. onCreate builds the view and the drawable. The window
 * attach and detach callbacks start and stop its animation, so the spinner runs only while the
 * dialog is on screen.
 */
package com.galdarix.diy.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.MaterialProgressDrawable;

import javax.inject.Inject;

public class LoadingDialog extends Dialog {

    private Context context;
    private ImageView imageView;
    private MaterialProgressDrawable progressDrawable;

    @Inject
    public LoadingDialog(@ActivityContext Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        imageView = (ImageView) findViewById(R.id.image_view);

        progressDrawable = new MaterialProgressDrawable(context, imageView);
        progressDrawable.updateSizes(0);
        progressDrawable.setAlpha(255);
        progressDrawable.setColorSchemeColors(new int[]{context.getResources().getColor(R.color.text_blue)});
        imageView.setImageDrawable(progressDrawable);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check skips starting when the window is attached before onCreate has created
        // the drawable.
        if (progressDrawable != null) {
            progressDrawable.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
    }
}
