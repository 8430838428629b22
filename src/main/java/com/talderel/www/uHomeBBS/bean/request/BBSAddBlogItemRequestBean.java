/*
 * Request body for publishing a new post: the BBSSubject to create, sent as JSON with the
 * inherited return fields.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSSubject;

/**
 * 发表新帖请求数据模型
 * 
 * 
 */
public class BBSAddBlogItemRequestBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 发表新帖
	 */
	public BBSSubject subject;

}
