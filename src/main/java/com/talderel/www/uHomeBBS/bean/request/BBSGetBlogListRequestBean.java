/*
 * Paged post-list request for one board. It starts at startSubjectId (0 on first load) and loads
 * batchSize posts towards newer (0) or older (1) ones, with an optional keyword, a reply count per
 * post, and the user id.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

/**
 * 获取帖子列表请求数据
 * 
 * 
 */
public class BBSGetBlogListRequestBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 板块id
	 */
	public long categoryId;

	/**
	 * 指定的回复个数（0表示全部回复；1表示只显示第一回复；大于1表示显示前N条）
	 */
	public int replyNumber;

	/**
	 * 关键字
	 */
	public String condition;

	/**
	 * 加载方向(0：向前【向最新方向】加载；1：向后【向最后方向】加载)
	 */
	public int towards;

	/**
	 * 首个帖子id，初次加载时为0
	 */
	public long startSubjectId;

	/**
	 * 加载数量
	 */
	public int batchSize;

	/**
	 * 当前用户id(游客时为0)
	 */
	public String userId;

}
