/*
 * Wraps a spinning RotateView and an optional message in a full-screen loading dialog that the
 * user cannot cancel. Showing it starts the spin, and cancelling or dismissing it first stops the
 * spin so the rotation loop ends. close() lets any thread ask for dismissal, which then runs on
 * the owning activity's UI thread.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

public class RotateDialog extends Dialog 
{
	private RotateView mLoadingRotate;
	private TextView mLoadingContent;
	private Activity mActivity;

	public RotateDialog(Activity context) 
	{
		super(context, R.style.custom_dialog);
		setContentView(R.layout.custom_loading);
		Window window = this.getWindow();
		Display display = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		// Height and width both equal the display size, so the dialog covers the whole screen.
		params.height = display.getHeight() * 1;
		params.width = display.getWidth() * 1;
		window.setAttributes(params);
		// The back key cannot close it; only calls to cancel, dismiss or close do.
		setCancelable(false);
		mActivity = context;
		mLoadingRotate = (RotateView) this.findViewById(R.id.loading_rotate);
		mLoadingContent = (TextView) this.findViewById(R.id.loading_content);
	}

	public final void setTipMessage(final String msg) 
	{
		// A null or empty message leaves the layout's current text unchanged.
		if (!TextUtils.isEmpty(msg)) 
		{
			mLoadingContent.setText(msg);
		}
	}

	@Override
	public final void show() 
	{
		super.show();
		mLoadingRotate.start();
	}

	/**
	 * if the string is null will use the default string when show dialog
	 * 
	 * @param tip
	 */
	public final void show(final String tip) 
	{
		if (!TextUtils.isEmpty(tip)) 
		{
			mLoadingContent.setText(tip);
		}
		show();
	}

	@Override
	public final void cancel() 
	{
		if (this.isShowing()) 
		{
			mLoadingRotate.stop();
		}
		super.cancel();
	}

	public final void close() 
	{
		// Skipped while the activity is finishing; otherwise the dismiss is posted to the UI
		// thread, so this method can be called from a background thread.
		if (!mActivity.isFinishing()) 
		{
			mActivity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					RotateDialog.this.dismiss();
				}
			});
		}
	}

	@Override
	public void dismiss() 
	{
		if (this.isShowing()) 
		{
			mLoadingRotate.stop();
		}
		super.dismiss();
	}
}
