package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 消息中心的一条消息; 正文的 category 以 "代码|" 开头
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private Body body;

	public Body getBody() {
		return body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		private String category;
		private String title;
		private String content;

		public String getCategory() {
			return category;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}
	}
}
