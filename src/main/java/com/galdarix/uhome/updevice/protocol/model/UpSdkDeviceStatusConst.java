/*
 * Mirrors the five SDK connection states one-to-one: each constant stores its SDK value for the
 * forward conversion, and a static switch maps SDK values back.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

public enum UpSdkDeviceStatusConst {
	/**
	 * 设备未连接
	 */
	UNCONNECT(uSDKDeviceStatusConst.STATUS_UNCONNECT),
	
	/**
	 * 设备离线
	 */
	OFFLINE(uSDKDeviceStatusConst.STATUS_OFFLINE),
	
	/**
	 * 设备连接中
	 */
	CONNECTING(uSDKDeviceStatusConst.STATUS_CONNECTING),
	
	/**
	 * 已连接，待登录
	 */
	CONNECTED(uSDKDeviceStatusConst.STATUS_CONNECTED),
	
	/**
	 * 设备准备就序，可以控制
	 */
	READY(uSDKDeviceStatusConst.STATUS_READY);
	
	private final uSDKDeviceStatusConst uSdkEnum;
	
	private UpSdkDeviceStatusConst(uSDKDeviceStatusConst usdkenum) {
		this.uSdkEnum = usdkenum;
	}
	public uSDKDeviceStatusConst convert2uSDKDeviceStatusConst() {
		return uSdkEnum;
	}
	
	/**
	 * Returns null for any SDK value outside the five cases, so callers must check the result; a
	 * null argument throws NullPointerException at the switch, as switching on a null enum does.
	 * For example, STATUS_READY gives READY.
	 */
	public static UpSdkDeviceStatusConst getFromUSdkDevieStatusConst(uSDKDeviceStatusConst usdkdsc) {
		UpSdkDeviceStatusConst usdsc = null;
		
		switch (usdkdsc) {
		case STATUS_UNCONNECT:
			usdsc = UpSdkDeviceStatusConst.UNCONNECT;
			break;
		case STATUS_OFFLINE:
			usdsc = UpSdkDeviceStatusConst.OFFLINE;
			break;
		case STATUS_CONNECTING:
			usdsc = UpSdkDeviceStatusConst.CONNECTING;
			break;
		case STATUS_CONNECTED:
			usdsc = UpSdkDeviceStatusConst.CONNECTED;
			break;
		case STATUS_READY:
			usdsc = UpSdkDeviceStatusConst.READY;
			break;
		default:
			break;
		}
		return usdsc;
	}
	
}
