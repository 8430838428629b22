/*
 * Paged reply-list request for one post. It is anchored at startReplyId (0 on first load) and
 * moves towards newer (0) or older (1) replies by batchSize entries, with the caller's user id.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

/**
 * 获取帖子回复列表请求数据
 * 
 * 
 */
public class BBSGetBlogReplyRequestBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 帖子id
	 */
	public long subjectId;

	/**
	 * 帖子首条记录id，初次加载时为0
	 */
	public long startReplyId;

	/**
	 * 加载方向(0：向前【向最新方向】加载；1：向后【向最后方向】加载)
	 */
	public int towards;

	/**
	 * 加载数量
	 */
	public int batchSize;

	/**
	 * 当前用户id(游客时为0)
	 */
	public String userId;
}
