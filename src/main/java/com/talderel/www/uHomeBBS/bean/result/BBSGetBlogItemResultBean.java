/*
 * Detail result for one post: the full subject, including whatever replies the request asked for.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSSubject;

/**
 * 帖子详情返回数据
 * 
 * 
 */
public class BBSGetBlogItemResultBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	public BBSSubject subject;

}
