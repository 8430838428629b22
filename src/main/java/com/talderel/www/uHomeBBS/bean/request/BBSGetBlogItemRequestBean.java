/*
 * Request for one post's detail: the post id, how many replies to include (0 means all, N means
 * the first N), and the user id, "0" for guests.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

/**
 * 获取帖子详情请求数据
 * 
 * 
 */
public class BBSGetBlogItemRequestBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 帖子id
	 */
	public long subjectId;

	/**
	 * 指定的回复个数（0表示全部回复；1表示只显示第一回复；大于1表示显示前N条）
	 */
	public int replyNumber;

	/**
	 * 当前用户id(游客时为0)
	 */
	public String userId;

}
