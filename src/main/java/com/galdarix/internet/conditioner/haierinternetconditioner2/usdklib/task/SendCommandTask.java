/*
 * AsyncTask that sends the callback's single name/value pair to one device. The constructor shows
 * the progress dialog. onPostExecute passes the result to onTaskFinish and then dismisses the
 * dialog.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public class SendCommandTask extends AsyncTask<Void, Integer, uSDKErrorConst> {
    public static final String TAG = "USDK";
    private CommandCallBack mCallBack;
    private uSDKDevice mUsdkDevice;
    private ArrayList<uSDKDeviceAttribute> mAttrs;
    

    public SendCommandTask(uSDKDevice uSDKDevice, Context mContext, CommandCallBack callBack) {
        HaierApplication.getIntenst().showProgressDialog(mContext);
        this.mUsdkDevice = uSDKDevice;
        this.mCallBack = callBack;
        // Always true in the constructor; doInBackground clears the list anyway before adding its
        // one attribute.
        if (mAttrs == null) {
            mAttrs = new ArrayList<uSDKDeviceAttribute>();
        }
    }

    @Override
    protected uSDKErrorConst doInBackground(Void... params) {
        mAttrs.clear();
        uSDKDeviceAttribute attr;
        uSDKErrorConst mCommond_result = null;

        // callBack.name and callBack.value must be set before execute. This is the only attribute
        // sent, and the group name passed is null.
        attr = new uSDKDeviceAttribute(mCallBack.name, mCallBack.value);
        mAttrs.add(attr);
        mCommond_result = this.mUsdkDevice.execDeviceOperation(mAttrs, 1000, null);

        Log.e(TAG, "mCommond_result   execDeviceOperation:" + mCommond_result.getValue());
        return mCommond_result;
    }

    @Override
    protected void onPostExecute(uSDKErrorConst result) {
        super.onPostExecute(result);
        // Runs on the main thread, and the dialog is dismissed only after the callback returns.
        this.mCallBack.onTaskFinish(result);
        HaierApplication.getIntenst().dismissProgressDialog();

    }
}
