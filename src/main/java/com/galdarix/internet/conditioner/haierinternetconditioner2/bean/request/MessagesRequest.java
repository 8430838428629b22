/*
 * Holds five paging and filter strings for a message request: appId, type, max, offest and
 * messageIds. Two constructors differ only in whether messageIds is set. Every conversion hook
 * returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 消息信息
 */
public class MessagesRequest extends HaierBaseBean<MessagesRequest> {

	
	private static final long serialVersionUID = -1283281211941738495L;
	
	public String appId;
	
	public String type;
	
	public String max;
	
	public String offest;
	
	/**
	 * Stays null when the four-argument constructor is used.
	 */
	public String messageIds;

	/**
	 * Returns null and never reads jsonObject.
	 */
	@Override
	public MessagesRequest parseJSON(JSONObject jsonObject) {


		return null;
	}
	
	
	/**
	 * Sets all five fields. max and offest are kept as strings, not parsed numbers.
	 */
	public MessagesRequest(String appId, String type, String max,String offest,String messageIds) {
		this.appId = appId;
		this.type = type;
		this.max = max;
		this.offest = offest;
		this.messageIds  = messageIds;
		
	}
	
	/**
	 * Leaves messageIds null. Otherwise it matches the five-argument form.
	 */
	public MessagesRequest(String appId, String type, String max,String offest) {
		this.appId = appId;
		this.type = type;
		this.max = max;
		this.offest = offest;
		
	}
	
	
	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public MessagesRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
