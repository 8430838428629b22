/*
 * Carries an SDK error: an integer code, returned by getErrorNum, and a JSON object with the error
 * details, returned by getMessageData.
 */
package com.galdarix.uhome.usdk.msg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * SDK错误消息(Android uSDK使用)
 * 
 */
public class SDKMessage extends SdkMessageBase implements Serializable {

	/**
	 * 序列号ID
	 */
	private static final long serialVersionUID = 1L;

	private int messageTag;
	private JSONObject messageJson;

	/**
	 * Leaves the code at zero and the JSON null until setMessageTag and setMessageJson are called.
	 */
	public SDKMessage() {
		super();
	}

	/**
	 * SDK执行错误消息
	 * @param msgTag 错误码
	 * @param msgJson 错误消息json对象
	 */
	public SDKMessage(int msgTag, JSONObject msgJson) {
		messageTag = msgTag;
		messageJson = msgJson;
	}

	/**
	 * 获取错误码
	 * @return 错误码
	 */
	public int getErrorNum() {
		return messageTag;
	}

	@Override
	public JSONObject getMessageData() {
		return messageJson;
	}

	/**
	 * 设置json对象
	 * @param jobj 错误消息json对象
	 */
	public void setMessageJson(JSONObject jobj) {
		this.messageJson = jobj;
	}

	public void setMessageTag(int messageTag) {
		this.messageTag = messageTag;
	}

	/**
	 * Prints the raw code and the JSON object's own string form.
	 */
	@Override
	public String toString() {
		return "SDKMessage [messageTag=" + messageTag + ", messageJson="
				+ messageJson + "]";
	}

}
