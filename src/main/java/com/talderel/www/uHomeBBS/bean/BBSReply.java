/*
 * Serializable reply record: its id, the post it belongs to, the parent reply id (0 when it
 * answers the post directly), author, content, mood (-1 unless set), attachment id and URL lists,
 * and author profile. It also holds nested child replies of the same type, so replies form a tree.
 */
package com.talderel.www.uHomeBBS.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回复实体类
 * 
 * 
 */
public class BBSReply implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 回复id
	 */
	public long id;

	/**
	 * 所属主题id
	 */
	public long subjectId;

	/**
	 * 所属回复id（为0时表示所属主题；对别人的回复进行回复时，表示此回复的id）
	 */
	public long parentId;

	/**
	 * 创建人用户id
	 */
	public String createUser;

	/**
	 * 创建时间
	 */
	public String createTime;

	/**
	 * 状态标识
	 */
	public int status;

	/**
	 * 心情标识
	 */
	public int emotion = -1;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 最后更新用户id
	 */
	public String updateUser;

	/**
	 * 最后更新时间
	 */
	public String updateTime;

	/**
	 * 子回复数量
	 */
	public int childNum;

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
	 * 子回复的列表
	 */
	public ArrayList<BBSReply> children;

}
