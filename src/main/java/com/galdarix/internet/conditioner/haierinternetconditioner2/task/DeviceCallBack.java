/*
 * Abstract listener for DeviceControlTask: the public fields carry the inputs the task reads in
 * the background, and the two callbacks mark its start and end.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.task;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public abstract class DeviceCallBack {
	//远程登录必要参数
	public String url;
	public String ip;
	public int port;
	public String session;
	
	public boolean isWait;
	public String userName;
	public String password;
	
	public abstract void onTaskStart();
	
	public abstract void  onTaskFinish(uSDKErrorConst result,uSDKDeviceConfigInfo info);
}
