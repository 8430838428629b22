/*
 * AsyncTask that sends a whole attribute list, passed as the first argument to execute, in one
 * execDeviceOperation call tagged with the callback's groupName. The constructor shows the
 * progress dialog. onPostExecute reports the result through onTaskFinish and then dismisses the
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

public class SendGroupCommandTask extends AsyncTask<ArrayList<uSDKDeviceAttribute>, Integer, uSDKErrorConst> {
    public static final String TAG = "USDK";
    private CommandCallBack mCallBack;
    private uSDKDevice mUsdkDevice;
    

    public SendGroupCommandTask(Context mContext, uSDKDevice uSDKDevice, CommandCallBack callBack) {
        HaierApplication.getIntenst().showProgressDialog(mContext);
        this.mUsdkDevice = uSDKDevice;
        this.mCallBack = callBack;
    }

    @Override
    protected uSDKErrorConst doInBackground(ArrayList<uSDKDeviceAttribute>... params) {
        // Only params[0] is sent; any further lists passed to execute are ignored, and execute
        // with no list throws here.
        uSDKErrorConst mCommond_result = this.mUsdkDevice.execDeviceOperation(params[0], 1000, mCallBack.groupName);
        
        Log.e(TAG, "mCommond_result   execDeviceOperation:" + mCommond_result.getValue());
        return mCommond_result;
    }

    @Override
    protected void onPostExecute(uSDKErrorConst result) {
        super.onPostExecute(result);
        this.mCallBack.onTaskFinish(result);
        HaierApplication.getIntenst().dismissProgressDialog();
    }
}
