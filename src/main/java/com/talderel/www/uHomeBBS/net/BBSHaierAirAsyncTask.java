/*
 * Base background task that shows a loading dialog while a request runs and hides it once the
 * result arrives. The constructor creates the dialog only when progress is wanted and the network
 * is available. If progress is wanted but the network is down, it shows a short no-network toast
 * instead and creates no dialog, so the later show and dismiss steps skip it. Subclasses override
 * doInBackground, which returns null here.
 */
package com.talderel.www.uHomeBBS.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.utils.ViewUtil;
import com.talderel.www.uHomeBBS.view.ToastAlone;

/**
 * 实现加载框及网络异常处理机制
 */
public abstract class BBSHaierAirAsyncTask<Params, Progress, Result> extends
        BBSPreReadTask<Params, Progress, Result> {
    /**
     * Null when progress is off or the network was down at construction, so every use checks it
     * first.
     */
    private BBSLoadingDialog ld;
    protected String infoText;
    protected String exception;

    public BBSHaierAirAsyncTask(Activity act, boolean isProgressShow) {
        this(act, true, null, isProgressShow);
    }

    public BBSHaierAirAsyncTask(Activity act, String infoText, boolean isProgressShow) {
        this(act, true, infoText, isProgressShow);
    }

    public BBSHaierAirAsyncTask(Activity act, DialogInterface.OnCancelListener onCancelListener, boolean isProgressShow) {
        this(act, onCancelListener, true, null, isProgressShow);
    }

    public BBSHaierAirAsyncTask(Activity act, boolean cancelable, boolean isProgressShow) {
        this(act, null, cancelable, null, isProgressShow);
    }

    public BBSHaierAirAsyncTask(Activity act, boolean cancelable, String infoText, boolean isProgressShow) {
        this(act, null, cancelable, infoText, isProgressShow);
    }

    public BBSHaierAirAsyncTask(Activity act, DialogInterface.OnCancelListener onCancelListener, boolean cancelable, String infoText, boolean isProgressShow) {
        this.infoText = infoText;
        if (isProgressShow) {
            if (ViewUtil.isNetworkAvailable(act)) {
                ld = new BBSLoadingDialog(act);
                ld.setCancelable(cancelable);
            } else {
                ToastAlone.showToast(act, R.string.string_toast_network_not_connected, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 执行网络请求
     *
     * @param params
     * @return
     */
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
        if(ld!=null) {
            // A null or empty infoText shows the dialog with its default text; any other value is
            // passed in as the text to display.
            if (TextUtils.isEmpty(infoText)) {
                ld.show();
            } else {
                ld.show(infoText);
            }
        }
    }

    /*
     * 取消加载框
     */
    public void dismissLoadingDailog() {
        // Checking isShowing first makes a second call, or a call after the user cancelled the
        // dialog, do nothing.
        if (ld != null && ld.isShowing()){
            // A failing dismiss is only printed, so it never propagates out of onPostExecute.
            try{
                ld.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }
}
