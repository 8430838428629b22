/*
 * Returns a device's capability description by blocking on a pending request registered with the
 * SDK task manager until another thread fills in its result or five seconds pass.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.core.service.request.PendingRequest;
import com.galdarix.uhome.usdk.base.SdkResult;
import com.galdarix.library.common.log.Logger;

/**
 * 配置辅助管理类
 */
public class AssistantManager {

	public static AssistantManager getInstance()
	{
		return InstanceHolder.instance;
	}
	
	/**
	 * 获取某个绑定设备的能力描述:阻塞调用,最多等待5秒
	 * @param devId 设备ID
	 * @return 设备能力信息
	 */
	public String fetchDevDesc(String devId)
	{
		PendingRequest pendingRequest = SdkTaskManager.getInstance().getPendingRequest(devId);
		if(pendingRequest == null)
		{
			Logger.error("fetchDevDesc build json fail");
			return null;
		}
		
		synchronized(pendingRequest)
		{
			try {
				// This is a single timed wait with no loop. After a timeout, an interruption or an
				// early wakeup, the result is read as is, and a null result causes the pending
				// request to be removed.
				pendingRequest.wait(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		SdkResult sResult = pendingRequest.getResult();
		Logger.debug("fetchDevDesc done,result is " + sResult);
		if(sResult == null)
		{
			SdkTaskManager.getInstance().removePendingRequest(pendingRequest.getRequestId());
			return null;
		}
		else
		{
			return (String) sResult.getSource();
		}
	}

	private static class InstanceHolder {
		private static final AssistantManager instance = new AssistantManager();
	}
}
