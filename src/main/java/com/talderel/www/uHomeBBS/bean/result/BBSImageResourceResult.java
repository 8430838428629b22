/*
 * Upload-slot result: how many images may be uploaded, a resource id, and the URI to upload to.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

public class BBSImageResourceResult extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 配额，就是可以上传图片的个数
	 */
	public long quota;

	public String resId;

	/**
	 * 上传图片时需要使用的URL
	 */
	public String uri;

}
