/*
 * Serializable post record: its id, board id, author, title, content, mood (-1 unless set),
 * keywords and status. It also counts views, replies, follows, likes and dislikes, and carries
 * attachment id and URL lists, the author's BBSUser, and a list of BBSReply, which can in turn
 * nest child replies.
 */
package com.talderel.www.uHomeBBS.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子实体类
 * 
 * 
 */
public class BBSSubject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 帖子id
	 */
	public long id;

	/**
	 * 所属板块id
	 */
	public long categoryId;

	/**
	 * 创建人用户id
	 */
	public String createUser;

	/**
	 * 创建时间
	 */
	public String createTime;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 帖子表情
	 */
	public int emotion=-1;

	/**
	 * 关键字
	 */
	public String keywords;

	/**
	 * 帖子状态
	 */
	public int status;

	/**
	 * 浏览量统计
	 */
	public int clickCount;

	/**
	 * 回复数量统计
	 */
	public int replyNumber;

	/**
	 * 关注量统计
	 */
	public int favoriteNumber;

	/**
	 * 点赞量统计
	 */
	public int supportNumber;

	/**
	 * 踩量统计
	 */
	public int notSupportNumber;

	/**
	 * 最后更新时间
	 */
	public String updateTime;

	/**
	 * 最后更新用户id
	 */
	public String updateUser;

	/**
	 * 附件id集合
	 */
	public ArrayList<String> resourceId;

	/**
	 * 附件url集合
	 */
	public ArrayList<String> resourceUrl;

	/**
	 * 创建人用户信息
	 */
	public BBSUser createUserInfo;

	/**
	 * 回复集合
	 */
	public ArrayList<BBSReply> replys;

}
