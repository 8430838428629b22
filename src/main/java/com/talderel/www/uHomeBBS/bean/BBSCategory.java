/*
 * Serializable forum board record holding its id, parent board id, name, description, status, and
 * the ids and times of the creating and last-updating users, all as public fields.
 */
package com.talderel.www.uHomeBBS.bean;

import java.io.Serializable;

/**
 * 板块实体类
 * 
 * 
 */
public class BBSCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 板块id
	 */
	public long id;

	/**
	 * 父级板块id
	 */
	public long parentId;

	/**
	 * 创建用户id
	 */
	public String createUser;

	/**
	 * 板块名称
	 */
	public String name;

	/**
	 * 板块描述
	 */
	public String description;

	/**
	 * 状态
	 */
	public int status;

	/**
	 * 创建时间
	 */
	public String createTime;

	/**
	 * 最后更新用户id
	 */
	public String updateUser;

	/**
	 * 最后更新时间
	 */
	public String updateTime;

}
