/*
 * Models a pushed message as a tree of serializable nodes: the outer bean holds a type string and
 * a message, the message splits into head and body, and the body's content holds a title and a
 * typed text. The Const interface lists the message type strings. No method here fills the tree;
 * every field is assigned from outside.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.io.Serializable;

public class USDKMessageBean implements Serializable {

	private static final long serialVersionUID = 413149741008690512L;
	/**
	 * As interface fields these constants are implicitly public, static and final; two are numeric
	 * strings and two are words.
	 */
	public interface Const {
		/** 
		 * 警示类型
		 */
		String MSG_TYPE_ALERT = "0";
	    /** 
	     * 搜索类型
	     */
		String MSG_TYPE_SEARCH = "1";
		/**
		 * 提醒类型
		 */
		String MSG_TYPE_REMIND = "remind";
		/**
		 * 营销类型 
		 */
		String MSG_TYPE_MARKETING = "marketing";
	}
	
	public USDKMessageMessage msg;

	/**
	 * A plain string, so comparing it with a Const value needs equals rather than ==.
	 */
	public String msgtype;

	public static class USDKMessageMessage implements Serializable {

		private static final long serialVersionUID = 1L;
		public USDKMessageHead head;
		public USDKMessageBody body;
	}

	public static class USDKMessageHead implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * All five head fields are plain strings with no parsing, so any date or id format is kept
		 * as received.
		 */
		public String messageId;
		public String messageType;
		public String messageFrom;
		public String messageDate;
		public String messageAuthor;
	}

	public static class USDKMessageBody implements Serializable {

		private static final long serialVersionUID = -869373311503020407L;
		public USDKMessageMessageContent messageContent;
	}

	public static class USDKMessageMessageContent implements Serializable {

		private static final long serialVersionUID = 1L;
		public USDKMessageTitle title;
		public USDKMessageContent content;
	}

	public static class USDKMessageTitle implements Serializable {

		private static final long serialVersionUID = 1L;
		public String text;
	}

	public static class USDKMessageContent implements Serializable {

		private static final long serialVersionUID = 1L;
		public String type;
		public String text;
	}

}
