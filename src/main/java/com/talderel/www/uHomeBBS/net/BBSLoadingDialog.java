/*
 * Shows a loading dialog that the user cannot cancel, with an optional message. It can be closed
 * from any thread, because close posts the dismiss to the owning activity's UI thread.
 */
package com.talderel.www.uHomeBBS.net;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.base.AbsDialog;

public class BBSLoadingDialog extends AbsDialog {
	public BBSLoadingDialog(Activity context) {
		super(context, R.style.dialog_normal);
		mActivity = context;

		setContentView(R.layout.bbs_loading);
		this.setProperty(1, 1);
		this.setCancelable(false);
	}

	/**
	 * Looked up in initView; setLoadingMessage and show keep the previous text when given null or
	 * empty text.
	 */
	private TextView textview_dialogLoading_info;

	private Activity mActivity;

	public void setLoadingMessage(String info) {
		if (!TextUtils.isEmpty(info)) {
			textview_dialogLoading_info.setText(info);
		}
	}

	public void show(String info) {
		if (!TextUtils.isEmpty(info)) {
			textview_dialogLoading_info.setText(info);
		}
		if (!isShowing()) {
			super.show();
		}
	}

	/**
	 * Does nothing once the activity is finishing; otherwise the isShowing check runs on the UI
	 * thread, so repeated calls dismiss the dialog at most once.
	 */
	public void close() {
		if (!mActivity.isFinishing()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (BBSLoadingDialog.this.isShowing()) {
						BBSLoadingDialog.this.dismiss();
					}
				}
			});
		}
	}

	@Override
	protected void initView() {
		textview_dialogLoading_info = (TextView) findViewById(R.id.textview_dialogLoading_info);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

}
