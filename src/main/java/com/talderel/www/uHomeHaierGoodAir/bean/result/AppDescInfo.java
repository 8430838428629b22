/*
 * Two-level description structure: a top-level title plus a list of subtitle entries, each with
 * its own title and a list of text lines in contexts.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.util.List;

public class AppDescInfo {

	private List<SubtitleEntity> subtitle;
	private String title;

	public void setSubtitle(List<SubtitleEntity> subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SubtitleEntity> getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Prints the title in single quotes and the subtitle list through its own toString;
	 * SubtitleEntity has no toString override, so its entries print as default object text.
	 */
	@Override
	public String toString() {
		return "AppDescInfo{" +
				"subtitle=" + subtitle +
				", title='" + title + '\'' +
				'}';
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing AppDescInfo and must be
	 * created through one.
	 */
	public class SubtitleEntity {
		private List<String> contexts;
		private String title;

		public void setContexts(List<String> contexts) {
			this.contexts = contexts;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<String> getContexts() {
			return contexts;
		}

		public String getTitle() {
			return title;
		}
	}
}
