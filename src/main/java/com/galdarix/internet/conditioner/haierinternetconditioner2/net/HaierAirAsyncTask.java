/*
 * Serves as a base AsyncTask that shows a LoadingDialog while the task runs. The constructor
 * creates the dialog only when the network is available; otherwise it shows a toast and leaves the
 * dialog null, and the task can still be executed without one. onPreExecute shows the dialog and
 * onPostExecute dismisses it, so subclasses that override either method must call super.
 * Subclasses supply the actual work by overriding doInBackground, which returns null here.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

public abstract class HaierAirAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{

	private LoadingDialog ld = null;
	protected String exception;
	protected String infoText;
	
	public HaierAirAsyncTask(Activity activity) {
		this(activity,true,null);
	}
	public HaierAirAsyncTask(Activity activity, String infoText) {
		this(activity,true,infoText);
	}
	public HaierAirAsyncTask(Activity activity,final DialogInterface.OnCancelListener l) {
		this(activity,l,true,null);
	}
	
	public HaierAirAsyncTask(Activity activity, boolean cancelable) {
		this(activity,null,cancelable,null);
	}
	public HaierAirAsyncTask(Activity activity, boolean cancelable, String infoText) {
		this(activity,null,cancelable,infoText);
	}
	/**
	 * When the dialog is cancelled, the task is cancelled with interruption only if cancelable is
	 * true, and the optional listener is told in either case. Cancelling through the dialog also
	 * closes it, but a task cancelled in any other way skips onPostExecute, so the dialog stays up
	 * until dismissLoadingDailog is called.
	 */
	public HaierAirAsyncTask(Activity activity, final DialogInterface.OnCancelListener l, final boolean cancelable, String infoText) {
		this.infoText = infoText;
		//判断网络状态
		if (ViewUtil.isNetworkAvailable(activity)) {
			ld = new LoadingDialog(activity);
			ld.setCancelable(cancelable);
			ld.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (cancelable) {
						HaierAirAsyncTask.this.cancel(true);
					}
					if (l != null) {
						l.onCancel(dialog);
					}
				}
			});
		} else {
			ToastAlone.showToast(activity, R.string.string_toast_network_not_connected, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}
	
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dismissLoadingDailog();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (ld != null) {
			// A null or empty infoText falls back to the dialog's default show().
			if (!TextUtils.isEmpty(infoText)) {
				ld.show(infoText);
			} else {
				ld.show();
			}
		}
	}
	
	/**
	 * Catches exceptions from dismiss, such as those thrown when the owning activity's window is
	 * already gone.
	 */
	public void dismissLoadingDailog(){
		if(ld != null && ld.isShowing()){
			try{
				ld.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
