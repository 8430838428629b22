/*
 * One page of replies for a post, with the page number, page size and total count. For example, a
 * totalCount of 45 at a pageSize of 20 spans three pages.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSReply;

import java.util.ArrayList;

/**
 * 帖子回复列表返回数据
 * 
 * 
 */
public class BBSGetBlogReplyResultBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前第几页
	 */
	public int pageNo;

	/**
	 * 每页返回的记录条数
	 */
	public int pageSize;

	/**
	 * 全部的记录条数
	 */
	public int totalCount;

	/**
	 * 回复列表
	 */
	public ArrayList<BBSReply> replys;

}
