/*
 * Callback interface that reports integer progress and then either a list of uSDKDevice objects or
 * an UpDeviceResult error.
 */
package com.talderel.www.uHomeHaierGoodAir.callback;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

public interface ConfigCallback {
	
	public void onSuccess(List<uSDKDevice> devices);
	public void onFailure(UpDeviceResult errCode);

	public void onProgress(int progressValue);
}
