/*
 * Shared base for controllers that send attribute commands to a uSDK device. The public
 * sendCommand and sendGroupCommand show the application's progress dialog and run
 * execDeviceOperation on a new thread. They post the returned uSDKErrorConst to mHandler as
 * message code 90000, so mHandler must be set first; otherwise they return at once. The protected
 * sendCommand hands the work to SendCommandTask, which reports through a CommandCallBack instead.
 * The remaining helpers read attribute maps and turn result strings into display text.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.CommandCallBack;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.SendCommandListGroupTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task.SendCommandTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.LogUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseControl {
    /**
     * Receives every command result posted by this class; subclasses such as ItemControlManager
     * set it in their constructors.
     */
    protected Handler mHandler;
    public static final String TAG = "USDK";

    public static int MAX_THREAD = 10;
    protected boolean isTrue = true;
    protected boolean isTaskBegin = false;

    protected uSDKErrorConst mCommond_result;

    protected SendCommandListGroupTask mSendCommandGroupTask;

    protected String formatTime(int hourOfDay, int minute) {

        return hourOfDay < 10 ? "0" + hourOfDay + ":" + minute : hourOfDay
                + ":" + minute;
    }

    protected ArrayList<uSDKDeviceAttribute> mTestCommonds = new ArrayList<uSDKDeviceAttribute>();

    /**
     * 批量命令发送
     */
    public void sendGroupCommand(final Context context, final uSDKDevice device,
                                 final ArrayList<uSDKDeviceAttribute> commandLists,
                                 final String groupName) {
        if (device == null || mHandler == null) {
            return;
        }

        HaierApplication.getIntenst().showProgressDialog(context);

        new Thread() {
            @Override
            public void run() {
                // Runs on the new thread, so the caller is not blocked; the fixed argument 1000
                // and groupName go straight to the device.
                uSDKErrorConst commond_result = device.execDeviceOperation(
                        commandLists, 1000, groupName);

                Log.e(TAG, "mCommond_result   execDeviceOperation:"
                        + commond_result.getValue());
                // obtainMessage binds the message to mHandler, so sendToTarget delivers it on that
                // handler's thread with the result in obj.
                Message msg = mHandler.obtainMessage(90000);
                msg.obj = commond_result;
                msg.sendToTarget();
                if (commond_result != null) {

                    LogUtil.d("info", "uSDK执行结果：" + commond_result.getValue());
                }
            }
        }.start();
    }

    /**
     * 发送命令2
     *
     */
    public void sendCommand(final uSDKDevice device, final String name, final String value, final Context mContext, boolean isShowingDialog) {

        // Returns early without showing the dialog when there is no device or no handler to post
        // the result to.
        if (device == null || mHandler == null) {
            return;
        }

        /**
         *
         * 发送单条
         */

        if (isShowingDialog) {
            HaierApplication.getIntenst().showProgressDialog(mContext);
        }

        new Thread() {
            @Override
            public void run() {

                // Wraps the single name/value pair in a one-element list, because
                // execDeviceOperation takes a list; the group name passed is null.
                ArrayList<uSDKDeviceAttribute> mAttrs = new ArrayList<uSDKDeviceAttribute>();
                uSDKDeviceAttribute attr;

                attr = new uSDKDeviceAttribute(name, value);
                mAttrs.add(attr);
                uSDKErrorConst commond_result = device.execDeviceOperation(
                        mAttrs, 1000, null);
                Log.e(TAG, "mCommond_result   execDeviceOperation:"
                        + commond_result.getValue());
                Message msg = mHandler.obtainMessage(90000);
                msg.obj = commond_result;
                msg.sendToTarget();
                if (commond_result != null) {
                    LogUtil.d("info", "uSDK执行结果：" + commond_result.getValue());
                }
            }
        }.start();
    }

    /**
     * 发送命令
     *
     */
    protected void sendCommand(uSDKDevice device, Context mContext, CommandCallBack callBack) {

        // A null device is skipped and the callback is never called. Otherwise SendCommandTask
        // reads callBack.name and callBack.value.
        if (device != null) {
            new SendCommandTask(device, mContext, callBack).execute();
        }
    }

    /**
     * Returns false only when the key exists and its value is non-null and equal to value; in
     * every other case, including a missing key, it returns true. For example, with key k holding
     * "0", passing value "0" gives false and passing "1" gives true.
     */
    public boolean getBooleanAttr(Map<String, uSDKDeviceAttribute> mAttrs, String key, String value) {
        boolean isOpen = true;

        if (mAttrs.get(key) != null
                && mAttrs.get(key).getAttrvalue() != null
                && mAttrs.get(key).getAttrvalue().equals(value)) {
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * Returns an empty string for a missing key, but null when the attribute exists with a null
     * value.
     */
    public String getAttr(Map<String, uSDKDeviceAttribute> mAttrs, String key) {
        String res = "";
        if (mAttrs.get(key) != null) {
            res = mAttrs.get(key).getAttrvalue();
        }
        return res;
    }

    /**
     * Returns the input unchanged unless one of the constant equals checks matches it, in which
     * case it becomes Chinese display text. Null comes back as null.
     */
    public String getResult(String result) {

        if (result != null && uSDKErrorConst.RET_USDK_OK.equals(result)) {
            result = "执行成功";
        } else if (result != null
                && uSDKErrorConst.RET_USDK_NOT_START_ERR.equals(result)) {
            result = "执行成功";
        } else if (result != null && uSDKErrorConst.RET_USDK_OTHER.equals(result)) {
            result = "其它错误";
        } else if (result != null
                && uSDKErrorConst.RET_USDK_TIMEOUT_ERR.equals(result)) {
            result = "执行超时";
        } else if (result != null
                && uSDKErrorConst.RET_USDK_TIMEOUT_ERR.equals(result)) {
            result = "执行超时";
        }
        return result;
    }
}
