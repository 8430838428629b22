/*
 * Serializable holder for the app id, app version and client id that the timer update and delete
 * beans carry in their sctx field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.io.Serializable;

/**
 * 请求更新定时时需要的参数bean
 */
public class DeviceSctx implements Serializable{
	
	private static final long serialVersionUID = -829982453013248106L;

	//SCTX 设备签名所需的SCTX
	public String appId;
	public String appVersion;
	public String clientId;

	public DeviceSctx(String appId, String appVersion, String clientId) {
		this.appId = appId;
		this.appVersion = appVersion;
		this.clientId = clientId;
	}

	public DeviceSctx() {

	}
}
