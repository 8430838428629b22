/*
 * Maps three log levels, NONE, DEBUG and ERROR, to the SDK's level constants, each returned
 * unchanged by convert2uSDKLogLevelConst.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;

public enum UpSdkLogLevelConst {
	NONE(uSDKLogLevelConst.USDK_LOG_NONE),
	DEBUG(uSDKLogLevelConst.USDK_LOG_DEBUG),
	ERROR(uSDKLogLevelConst.USDK_LOG_ERROR);
	
	
	
	private final uSDKLogLevelConst uSdkEnum;
	
	private UpSdkLogLevelConst(uSDKLogLevelConst usdkenum) {
		this.uSdkEnum = usdkenum;
	}
	
	public uSDKLogLevelConst convert2uSDKLogLevelConst() {
		return uSdkEnum;
	}
	
}
