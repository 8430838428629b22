/*
 * Holds an unread count together with an error code and error text, all as strings. They are
 * filled either by the three-argument constructor or by parseJSON from the keys newcount, error
 * and error_info. toJSON, cursorToBean and beanToValues return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 获取消息未读数量返回数据
 *
 */

public class SuggestionGetNewCountResult extends HaierBaseBean<SuggestionGetNewCountResult> {
	private static final long serialVersionUID = 6277343899473760384L;

	/** 消息数量 **/
	public String newcount;

	/** 错误代码 **/
	public String error;

	/** 错误信息 **/
	public String error_info;

	/**
	 * Leaves all three fields null until parseJSON or direct assignment.
	 */
	public SuggestionGetNewCountResult() {
	}

	/**
	 * @param newcount
	 *            消息数量
	 * @param error
	 *            错误代码
	 * @param error_info
	 *            错误信息
	 */
	public SuggestionGetNewCountResult(String newcount, String error, String error_info) {
		this.newcount = newcount;
		this.error = error;
		this.error_info = error_info;
	}

	@Override
	public SuggestionGetNewCountResult parseJSON(JSONObject jsonObj) {
		// A null object leaves the fields as they were. Otherwise all three are overwritten, and a
		// missing key becomes an empty string through optString. The count is not converted to a
		// number, so a JSON value of 5 arrives as the string 5.
		if (null != jsonObj) {
			newcount = jsonObj.optString("newcount");
			error = jsonObj.optString("error");
			error_info = jsonObj.optString("error_info");
		}
		// Returns this so the call can be chained after construction.
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SuggestionGetNewCountResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
