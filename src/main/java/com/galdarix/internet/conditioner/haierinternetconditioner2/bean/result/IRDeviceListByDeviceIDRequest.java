/*
 * Pairs a nickname with a GetIRDeviceListByDeviceIDRequest and renders both as text through
 * toString.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.GetIRDeviceListByDeviceIDRequest;

/**
 * 查询IR虚拟设备列表的请求对象
 * 
 */
public class IRDeviceListByDeviceIDRequest {
	/** 昵称 **/
	public String nickName;
	/** 请求实体 **/
	public GetIRDeviceListByDeviceIDRequest deviceRequest;

	public IRDeviceListByDeviceIDRequest() {
	}

	/**
	 * Stores both references as given, and either may be null.
	 */
	public IRDeviceListByDeviceIDRequest(String nickName, GetIRDeviceListByDeviceIDRequest deviceRequest) {
		this.deviceRequest = deviceRequest;
		this.nickName = nickName;
	}

	@Override
	public String toString() {
		// Produces, for example, IRDeviceListByDeviceIDRequest [nickName=a, deviceRequest=...].
		// The deviceRequest part uses that object's own toString, and a null field prints as null.
		StringBuilder sb = new StringBuilder();
		sb.append(IRDeviceListByDeviceIDRequest.class.getSimpleName());
		sb.append(" [nickName=").append(nickName).append(", deviceRequest=").append(deviceRequest).append("]");
		return sb.toString();
	}
}
