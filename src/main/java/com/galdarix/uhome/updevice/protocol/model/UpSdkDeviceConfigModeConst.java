/*
 * Names the two device configuration modes, SOFTAP and SMARTCONFIG, each fixed to its SDK constant
 * and handed back unchanged by convert2uSDKDeviceConfigModeConst.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;

public enum UpSdkDeviceConfigModeConst {
	SOFTAP(uSDKDeviceConfigModeConst.CONFIG_MODE_SOFTAP),
	SMARTCONFIG(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG);
	
	private final uSDKDeviceConfigModeConst uSdkEnum;
	
	private UpSdkDeviceConfigModeConst(uSDKDeviceConfigModeConst usdkenum) {
		this.uSdkEnum = usdkenum;
	}
	
	public uSDKDeviceConfigModeConst convert2uSDKDeviceConfigModeConst() {
		return uSdkEnum;
	}
	
}
