/*
 * Request for an image upload slot, carrying the user id, resource type and file extension.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

/**
 * 获取图片Id请求数据
 * 
 * 
 */
public class BBSImageResourceRequest extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 图片后缀
	 */
	public String ext;

	/**
	 * 资源类型
	 */
	public String type;

	/**
	 * Arguments come in the order userId, type, ext, which differs from the field order, so
	 * callers must pass the extension last.
	 */
	public BBSImageResourceRequest(String userId, String type, String ext) {
		this.userId = userId;
		this.type = type;
		this.ext = ext;
	}

}
