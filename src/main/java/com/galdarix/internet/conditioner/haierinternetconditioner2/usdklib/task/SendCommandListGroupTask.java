/*
 * AsyncTask that sends the callback's nameList/valueList pairs to one device and reports the last
 * result through CommandCallBack. Constructing the task shows the progress dialog. onPostExecute
 * calls onTaskFinish and then dismisses the dialog.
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

public class SendCommandListGroupTask extends AsyncTask<Void, Integer, uSDKErrorConst> {
    public static final String TAG = "USDK";
    private CommandCallBack mCallBack;
    private uSDKDevice mUsdkDevice;
    private ArrayList<uSDKDeviceAttribute> mAttrs;


    public SendCommandListGroupTask(uSDKDevice uSDKDevice, Context mContext, CommandCallBack callBack) {

        HaierApplication.getIntenst().showProgressDialog(mContext);

        this.mUsdkDevice = uSDKDevice;
        this.mCallBack = callBack;
        // Always true in the constructor, since the field starts null.
        if (mAttrs == null) {
            mAttrs = new ArrayList<uSDKDeviceAttribute>();
        }
    }

    @Override
    protected uSDKErrorConst doInBackground(Void... params) {
        mAttrs.clear();
        uSDKErrorConst mCommond_result = null;
        // nameList and valueList are read by the same index, so valueList needs at least as many
        // entries as nameList. mAttrs is not reset inside the loop. With three names, the device
        // gets three calls carrying one, two, then three attributes, and only the third result is
        // returned. An empty nameList returns null.
        for (int i = 0; i < mCallBack.nameList.size(); i++) {
            Log.e("3666", "3666" + mCallBack.nameList.get(i) + "     " + mCallBack.valueList.get(i));
            uSDKDeviceAttribute attr;
            attr = new uSDKDeviceAttribute(mCallBack.nameList.get(i), mCallBack.valueList.get(i));
            mAttrs.add(attr);
            mCommond_result = this.mUsdkDevice.execDeviceOperation(mAttrs, 1000, null);

            Log.e(TAG, "mCommond_result   execDeviceOperation:" + mCommond_result.getValue());
        }
        return mCommond_result;
    }

    @Override
    protected void onPostExecute(uSDKErrorConst result) {
        super.onPostExecute(result);
        this.mCallBack.onTaskFinish(result);
        HaierApplication.getIntenst().dismissProgressDialog();

    }
}
