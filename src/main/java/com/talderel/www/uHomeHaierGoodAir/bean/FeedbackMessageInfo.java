/*
 * Serializable record of one feedback entry, holding an id, text, type flag, creation time and one
 * picture URL, all as Strings. Gson's SerializedName maps suggestion_id, message_info and pic1_url
 * onto camelCase fields. flag and createdate rely on the JSON key matching the field name exactly.
 * Accessors store and return values unchanged, so no format is checked on the time or the URL.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackMessageInfo implements Serializable{

	private static final long serialVersionUID = 4593698724416327122L;
	
	/**
	 * 反馈id。
	 */
	@SerializedName("suggestion_id")
	private String suggestionId;
	
	/**
	 * 反馈内容。
	 */
	@SerializedName("message_info")
	private String messageInfo;
	
	/**
	 * 反馈类型。
	 */
	private String flag;
	
	/**
	 * 创建时间。
	 */
	private String createdate;
	
	/**
	 * 反馈图片url。
	 */
	@SerializedName("pic1_url")
	private String pic1Url;
	
	/**
	 * 获取反馈id。
	 * @return
	 */
	public String getSuggestionId() {
		return suggestionId;
	}

	/**
	 * 设置反馈id。
	 * @param suggestionId
	 */
	public void setSuggestionId(String suggestionId) {
		this.suggestionId = suggestionId;
	}

	/**
	 * 获取反馈内容。
	 * @return
	 */
	public String getMessageInfo() {
		return messageInfo;
	}

	/**
	 * 设置反馈内容。
	 * @param messageInfo
	 */
	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	/**
	 * 获取反馈类型。
	 * @return
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * 设置反馈类型。
	 * @param flag
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * 获取创建时间。
	 * @return
	 */
	public String getCreatedate() {
		return createdate;
	}

	/**
	 * 设置创建时间。
	 * @param createdate
	 */
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	/**
	 * 获取反馈图片url。
	 * @return
	 */
	public String getPic1Url() {
		return pic1Url;
	}

	/**
	 * 设置反馈图片url。
	 * @param pic1Url
	 */
	public void setPic1Url(String pic1Url) {
		this.pic1Url = pic1Url;
	}

}
