/*
 * Keeps one shared ProgressDialog in a static field and shows it on request. Both dismiss methods
 * clear the field, so the next show builds a new dialog for the Context passed at that time.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.dialog;

import android.content.Context;

public class ProgressDialogUtil {

	private static ProgressDialog mProgressDialog;
	private static boolean isCancel = false;

	public static void showProgressDialog(Context mContext) {
		isCancel = false;
		try {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}
			// If a dialog from an earlier call is still referenced and showing, it is reused and
			// the new Context is ignored.
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
		}
	}

	public static void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing() && !isCancel) {
			try {
				mProgressDialog.dismiss();
				isCancel = false;
			} catch (Exception e) {
			}
		}

		// The reference is dropped even when the dialog was not dismissed.
		mProgressDialog = null;
	}
	
	
	/**
	 * Dismisses only when the argument is true; with false the field is still cleared and the
	 * dialog remains on screen.
	 */
	public static void dismissProgressDialog(boolean isCancel) {
		if (mProgressDialog != null && mProgressDialog.isShowing() && isCancel) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
		}

		mProgressDialog = null;
	}
	
}
