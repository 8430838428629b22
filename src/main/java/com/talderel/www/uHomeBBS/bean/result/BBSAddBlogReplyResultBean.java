/*
 * Result of replying to a post: the created BBSReply, plus the inherited retCode and retInfo.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSReply;

/**
 * 回复帖子返回数据
 * 
 * 
 */
public class BBSAddBlogReplyResultBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 新回复序列化
	 */
	public BBSReply reply;

}
