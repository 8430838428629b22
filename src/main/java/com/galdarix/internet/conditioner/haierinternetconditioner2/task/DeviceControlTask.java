/*
 * Runs one uSDK device operation off the main thread, chosen by the integer passed to execute.
 * onPreExecute fetches the device manager singleton and signals the start. doInBackground reads
 * its inputs from the DeviceCallBack fields and returns a uSDK error code. onPostExecute reports
 * that code together with any config info that was read. The callback's fields must be set before
 * execute, since the background step reads them.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.net.USDKHttpParser;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public class DeviceControlTask extends AsyncTask<Integer, Integer, uSDKErrorConst> {
	
	public static final int SEARCH_TASK = 0x101;
	public static final int SETTING_TASK = 0x102;
	public static final int REMOTE_LOGIN_TASK = 0x103;
	public static final int SMART_CONFIG_TASK = 0x104;
	
	private uSDKDeviceConfigInfo mCurrentInfo;
	private DeviceCallBack mCallBack;
	private uSDKDeviceManager mDeviceManager;
	
	public DeviceControlTask(Activity context,DeviceCallBack deviceCallBack,Handler mHandler) {
		this.mCallBack = deviceCallBack;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDeviceManager = uSDKDeviceManager.getSingleInstance();
		mCallBack.onTaskStart();
	}

	@Override
	protected uSDKErrorConst doInBackground(Integer... arg0) {
		// Only the first argument is used; calling execute with no arguments throws here.
		int type = arg0[0];
		uSDKErrorConst commond_result = null;
		switch (type) {
		case SETTING_TASK:
			try {
				// Only this branch fills mCurrentInfo, so every other task reports null info to
				// onTaskFinish.
				mCurrentInfo = mDeviceManager.getDeviceConfigInfo();
				if(mCurrentInfo != null){
					commond_result = uSDKErrorConst.getInstance(uSDKErrorConst.RET_USDK_OK.name());
				}else{
					commond_result = uSDKErrorConst.getInstance(uSDKErrorConst.RET_USDK_SET_DEV_INFO_ERR.name());
				}
			} catch (Exception e) {
				Log.d("test",""+e);
			}
			break;
		case REMOTE_LOGIN_TASK:
			try {
				USDKHttpParser httpParser = new USDKHttpParser();
				// This branch never sets commond_result, so it returns null and onPostExecute
				// skips onTaskFinish.
				ArrayList<uSDKDevice> devices = httpParser.parseFetchAllDevResult(mCallBack.url);
				mDeviceManager.remoteUserLogin(mCallBack.session, mCallBack.ip, mCallBack.port, devices);
			} catch (Exception e) {
				Log.d("test",""+e);
			}
			break;
		case SMART_CONFIG_TASK:
			try {
				uSDKDeviceConfigInfo configInfo = new uSDKDeviceConfigInfo();
				// The callback's userName is sent as the access point SSID and its password as the
				// access point password.
				configInfo.setApSid(mCallBack.userName);
				configInfo.setApPassword(mCallBack.password);
				commond_result = mDeviceManager.setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG, mCallBack.isWait, configInfo);
			} catch (Exception e) {
				Log.d("test",""+e);
			}
			break;
		case SEARCH_TASK:
			break;
		default:
			break;
		}
		return commond_result;
	}

	@Override
	protected void onPostExecute(uSDKErrorConst result) {
		super.onPostExecute(result);
		// A null result skips onTaskFinish, so the caller gets onTaskStart but no finish call.
		// This happens for the login and search branches, and for any failure before a result was
		// set.
		if(result != null && mCallBack != null){
			
	        mCallBack.onTaskFinish(result,mCurrentInfo);
		}
	}
}
