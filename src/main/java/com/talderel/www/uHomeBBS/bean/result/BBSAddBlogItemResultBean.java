/*
 * Result of publishing a post: the created subject as the server returns it, plus the inherited
 * retCode and retInfo.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSSubject;

/**
 * 发表新帖返回数据
 * 
 * 
 */
public class BBSAddBlogItemResultBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 新帖序列化
	 */
	public BBSSubject subject;

}
