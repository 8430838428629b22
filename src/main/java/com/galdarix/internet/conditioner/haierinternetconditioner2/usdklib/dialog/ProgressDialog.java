/*
 * Shows a modal dialog built from the progress_dialog layout, with a message label and a cancel
 * label. A tap on the cancel label closes the dialog and then calls the optional listener. The
 * label lookups happen in onCreate, so setMessage only works once the dialog has been shown.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

public class ProgressDialog extends Dialog implements View.OnClickListener {

	// 是否支持取消;
	private boolean isCancel = true;
	private Context context;
	private TextView msg, cancel;
	private ProgressDialog.OnCancelListener onCancelListener;

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public ProgressDialog(Context context, boolean isCancel,
			ProgressDialog.OnCancelListener onCancelListener) {
		this(context, R.style.CustomDialog);
		this.isCancel = isCancel;
		this.onCancelListener = onCancelListener;
	}

	public ProgressDialog(Context context) {
		this(context, R.style.CustomDialog);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		// 禁止点击外围;
		setCancelable(false);
		msg = (TextView) findViewById(R.id.tv_msg);
		cancel = (TextView) findViewById(R.id.tv_cancel);
		// When this is false, the cancel label is still displayed but tapping it does nothing.
		if (isCancel) {
			cancel.setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		cancel();
		if (onCancelListener != null) {
			onCancelListener.onCancel();
		}

	}

	/**
	 * msg is only assigned in onCreate, so calling this before show() throws NullPointerException.
	 */
	public void setMessage(String msg) {
		this.msg.setText(msg);
	}

	public void setMessage(int msg) {
		this.msg.setText(context.getResources().getString(msg));
	}

	public static abstract class OnCancelListener {
		public abstract void onCancel();
	}
}
