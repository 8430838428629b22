/*
 * Centred progress dialog with an animated spinner image and an optional message. create builds,
 * configures and shows it in one call: it applies the ProgressHUD style and
 * progress_dialog_layout, hides the message view when the text is empty, sets cancel behaviour and
 * dims the background. The spinner's background AnimationDrawable is started from
 * onWindowFocusChanged, once the window is on screen.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

public class ProgressHUD extends Dialog {
	
	public ProgressHUD(Context context) {
		super(context);
	}

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The layout must provide a spinnerImageView whose background is an AnimationDrawable for
		// this cast to succeed.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		// 获得动画图片
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();

	}

	/**
	 * Null or empty text leaves the message view unchanged, so a message hidden by create stays
	 * hidden.
	 */
	public void setMessage(CharSequence message) {
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

	
	public static ProgressHUD create(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progress_dialog_layout);
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;

		WindowManager.LayoutParams lparams = dialog.getWindow()
				.getAttributes();
		// Dims the content behind the dialog lightly, on the 0 (no dim) to 1 (fully dark) scale.
		lparams.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lparams);
		// Shown before returning, so callers get a dialog that is already visible and only need to
		// dismiss it.
		dialog.show();

		return dialog;
	}
}
