/*
 * Runs one uSDK device-manager operation in the background, chosen by the first Integer passed to
 * execute. onPreExecute fetches the manager singleton and calls onTaskStart on the main thread.
 * doInBackground reads the needed inputs from the DeviceCallBack and returns a uSDKErrorConst.
 * onPostExecute passes that result, with mCurrentInfo, to onTaskFinish, but only when the result
 * is non-null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public class DeviceControlTask extends
        AsyncTask<Integer, Integer, uSDKErrorConst> {
	private final String TAG = DeviceControlTask.class.getSimpleName();

	/**
	 * These are the operation codes for execute(...). SEARCH_TASK and any unknown code return
	 * null, so onTaskFinish is not called for them.
	 */
	public static final int SEARCH_TASK = 0X101;
	public static final int SETTING_TASK = 0X102;
	public static final int REMOTE_LOGIN_TASK = 0X103;
	public static final int SMART_CONFIG_TASK = 0X104;

	/**
	 * Set only by SETTING_TASK; for every other operation it stays null when handed to
	 * onTaskFinish.
	 */
	private uSDKDeviceConfigInfo mCurrentInfo;

	private DeviceCallBack mCallBack;
	private Context context;
	private uSDKDeviceManager mDeviceManager;

	private Handler mHandler;

	public DeviceControlTask(Context context, DeviceCallBack callback,
			Handler handler) {

		this.mCallBack = callback;
		this.context = context;
		this.mHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDeviceManager = uSDKDeviceManager.getSingleInstance();
		mCallBack.onTaskStart();

	}

	@Override
	protected uSDKErrorConst doInBackground(Integer... params) {
		uSDKErrorConst commondResult = null;
		// execute must be given at least one Integer; with none, reading params[0] throws.
		switch (params[0]) {
		case SEARCH_TASK:
			break;
		case SETTING_TASK:
			try {
				mCurrentInfo = mDeviceManager.getDeviceConfigInfo();
				// A null config info becomes RET_USDK_SET_DEV_INFO_ERR, so the callback still
				// receives a result.
				if (mCurrentInfo != null) {
					commondResult = uSDKErrorConst
							.getInstance(uSDKErrorConst.RET_USDK_OK.name());
				} else {
					commondResult = uSDKErrorConst
							.getInstance(uSDKErrorConst.RET_USDK_SET_DEV_INFO_ERR
									.name());
				}
			} catch (Exception e) {
				// Exceptions are only printed. commondResult stays null, which makes onPostExecute
				// skip onTaskFinish.
				e.printStackTrace();
			}
			break;
		case REMOTE_LOGIN_TASK:
			try {

				if (mCallBack.mSdkDevices != null
						&& mCallBack.mSdkDevices.size() > 0) {

					Log.e(TAG, "RemoteUserLogin devices size:"
							+ mCallBack.mSdkDevices.size());

					for (uSDKDevice item : mCallBack.mSdkDevices) {
						Log.e(TAG,
								"RemoteUserLogin device item mac:"
										+ item.getDeviceMac());

					}
				} else {
					Log.e(TAG, "RemoteUserLogin devices is null.");
				}

				// Called even when mSdkDevices is null or empty; the branch above only logs.
				commondResult = mDeviceManager.remoteUserLogin(
						mCallBack.session, mCallBack.ip, mCallBack.port,
						mCallBack.mSdkDevices);

				Log.e(TAG, "RemoteUserLogin devices result:"
						+ commondResult.getValue());

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case SMART_CONFIG_TASK:
			try {

				// userName and password become the access point SSID and password. isWait is
				// passed unchanged to setDeviceConfigInfo.
				uSDKDeviceConfigInfo mInfo = new uSDKDeviceConfigInfo();
				mInfo.setApSid(mCallBack.userName);
				mInfo.setApPassword(mCallBack.password);
				uSDKDeviceConfigModeConst mConfigMode = uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG;
				commondResult = mDeviceManager.setDeviceConfigInfo(
						mConfigMode, mCallBack.isWait, mInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

		return commondResult;
	}

	@Override
	protected void onPostExecute(uSDKErrorConst result) {
		super.onPostExecute(result);
		if (result != null && mCallBack != null) {
			mCallBack.onTaskFinish(result, mCurrentInfo);
		}
	}
}
