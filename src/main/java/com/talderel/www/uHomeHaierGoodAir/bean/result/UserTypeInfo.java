/*
 * Describes a user's relation to a bound device: user id, record type, whether the device was
 * transferred and whether it is bound. Unlike its neighbours it does not extend BaseBResult. Each
 * field starts as an empty string, so a getter returns "" rather than null until a setter stores
 * another value, including null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 绑定设备信息返回对象
 * 
 * 
 */
public class UserTypeInfo {
	// 用户id
	private String userid = "";
	// 用户绑定设备类型 1业主，2租客
	private String rectype = "";
	// 用户设备是否转移过
	private String isTranfer = "";
	// 用户设备是否被绑定
	private String isBinding = "";

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns the type code as a String, so callers compare it as text, for example "1" or "2",
	 * not as a number.
	 */
	public String getRectype() {
		return rectype;
	}

	public void setRectype(String rectype) {
		this.rectype = rectype;
	}

	public String getIsTranfer() {
		return isTranfer;
	}

	public void setIsTranfer(String isTranfer) {
		this.isTranfer = isTranfer;
	}

	public String getIsBinding() {
		return isBinding;
	}

	public void setIsBinding(String isBinding) {
		this.isBinding = isBinding;
	}

}
