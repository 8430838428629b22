/*
 * Models a pushed message as public nested fields with no accessors. msg holds a head with the id,
 * type, date, author and sender. It also holds a body whose messageContent has a title text and a
 * content with text and type. Const lists the msgtype codes: marketing and remind as words, alert
 * and search as "0" and "1".
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

public class USDKMessageBean implements Serializable{

	private static final long serialVersionUID = 413149741008690512L;
	public USDKMessageMessage msg;
    public String msgtype;

    public interface Const{
        String MSG_TYPE_MARKETING = "marketing";//营销消息
        String MSG_TYPE_REMIND = "remind";//提醒消息
        String MSG_TYPE_ALERT = "0";//报警
        String MSG_TYPE_SEARCH = "1";//搜索提醒
    }

    public static class USDKMessageTitle implements Serializable{
		private static final long serialVersionUID = 1L;
		public String text;
    }


    /**
     * Title and content are separate objects, so a message can carry a title without content or
     * content without a title. Readers must check each one for null.
     */
    public static class USDKMessageMessageContent implements Serializable{
		private static final long serialVersionUID = 1L;
		public USDKMessageTitle title;
        public USDKMessageContent content;
    }


    public static class USDKMessageContent implements Serializable{

		private static final long serialVersionUID = 1L;
		public String text;
        public String type;//0:文本消息, 1：图片消息
    }


    public static class USDKMessageHead implements Serializable{

		private static final long serialVersionUID = 1L;
		public String messageId;
        public String messageType;
        public String messageDate;
        public String messageAuthor;
        public String messageFrom;
    }


    public static class USDKMessageBody implements Serializable{

		private static final long serialVersionUID = -869373311503020407L;
		public USDKMessageMessageContent messageContent;
    }

    public static class USDKMessageMessage implements Serializable{

		private static final long serialVersionUID = 1L;
		public USDKMessageHead head;
        public USDKMessageBody body;
    }
}
