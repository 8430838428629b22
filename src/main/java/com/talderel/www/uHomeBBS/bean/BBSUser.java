/*
 * User info attached to posts and replies as createUserInfo. It is split into account base data
 * and a profile with avatar and nickname.
 */
package com.talderel.www.uHomeBBS.bean;

import java.io.Serializable;

/**
 * 用户信息实体类
 * 
 * 
 */
public class BBSUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 基础信息
	 */
	public UserBase userbase;

	/**
	 * 用户扩展信息
	 */
	public UserProfile userProfile;

	/**
	 * Account data: id, numeric account type, email, login name (a mobile number or an email),
	 * mobile, and status as a string.
	 */
	public static class UserBase implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;

		/**
		 * 账号类型
		 */
		public int accType;

		/**
		 * 邮箱
		 */
		public String email;
		/**
		 * 登录账号 mobile email
		 */
		public String loginName;

		/**
		 * 手机号
		 */
		public String mobile;

		/**
		 * 账号状态
		 */
		public String status;

	}

	/**
	 * Serializable like its outer class, so a whole BBSUser can travel inside a BBSSubject put
	 * into an Intent extra.
	 */
	public static class UserProfile implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 账号头像
		 */
		public String avatar;

		/**
		 * 昵称
		 */
		public String nickName;

	}

}
