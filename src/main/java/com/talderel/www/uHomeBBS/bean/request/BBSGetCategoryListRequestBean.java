/*
 * Paged board-list request, anchored at startCategoryId (0 on first load) and moving by batchSize
 * towards newer (0) or older (1) boards, with an optional keyword and user id.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

/**
 * 获取板块列表请求数据
 * 
 * 
 */
public class BBSGetCategoryListRequestBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 加载方向(0：向前【向最新方向】加载；1：向后【向最后方向】加载)
	 */
	public int towards;

	/**
	 * 关键字
	 */
	public String condition;

	/**
	 * 首个板块id，初次加载时为0
	 */
	public long startCategoryId;

	/**
	 * 加载数量
	 */
	public int batchSize;

	/**
	 * 当前用户id(游客时为0)
	 */
	public String userId;

}
