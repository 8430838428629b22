/*
 * Request body for replying to a post. The reply is wrapped in a nested class that holds only the
 * fields a client sends, not the full BBSReply.
 */
package com.talderel.www.uHomeBBS.bean.request;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回复帖子请求数据模型
 * 
 * 
 */
public class BBSAddBlogReplyRequestBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	public BBSReplyRequestInfo reply;

	/**
	 * Serializable so it goes out with the outer bean. emotion stays -1 unless set, and the two
	 * lists carry attachment ids and URLs, which should pair up by index.
	 */
	public static class BBSReplyRequestInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 所属主题id
		 */
		public long subjectId;

		/**
		 * 创建人用户id
		 */
		public String createUser;

		/**
		 * 内容
		 */
		public String content;

		/**
		 * 最后更新用户id
		 */
		public String updateUser;

		/**
		 * 心情标识
		 */
		public int emotion = -1;

		/**
		 * 附件id集合
		 */
		public ArrayList<String> resourceId;

		/**
		 * 附件url集合
		 */
		public ArrayList<String> resourceUrl;

	}
}
