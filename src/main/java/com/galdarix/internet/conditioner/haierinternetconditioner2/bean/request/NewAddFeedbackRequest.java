/*
 * Holds the title, keywords, content, pictures and creator of a feedback submission. The only
 * constructor sets all of them. Each HaierBaseBean hook returns null, so the values are carried
 * only through the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 发布意见反馈请求
 */
public class NewAddFeedbackRequest extends HaierBaseBean<NewAddFeedbackRequest> {

	private static final long serialVersionUID = 460426511231085369L;

	/**
	 *标题 
	 */
	public String title;
	
	/**
	 * 关键字列表 
	 */
	public String[] keywords;
	
	/**
	 * 反馈内容
	 */
	public String content;
	
	/**
	 * 附件图片地址列表
	 */
	public String[] pictures;
	
	/**
	 * 会员账号
	 */
	public String creator;
	
	/**
	 * The two String arrays are assigned directly, so the request shares them with the caller.
	 * Editing the caller's array after construction changes this request too.
	 */
	public NewAddFeedbackRequest(String title, String[] keywords, String content, String[] pictures, String creator) {
		this.title = title;
		this.keywords = keywords;
		this.content = content;
		this.pictures = pictures;
		this.creator = creator;
	}
	
	/**
	 * Returns null and does not read jsonObject.
	 */
	@Override
	public NewAddFeedbackRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public NewAddFeedbackRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
