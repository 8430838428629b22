package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 消息中心的一条消息; 正文的 category 以 "代码|" 开头
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private Body body;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		private String category;
		private String title;
		private String content;

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
