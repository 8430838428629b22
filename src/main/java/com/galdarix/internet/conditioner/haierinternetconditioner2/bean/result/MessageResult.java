/*
 * Turns the messages array of a JSON object into a list of GetMessageBean, one per element, each
 * parsed by that bean's own parseJSON. The other three HaierBaseBean overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.GetMessageBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取新消息结果
 */
public class MessageResult extends HaierBaseBean<MessageResult> {
	private static final long serialVersionUID = -2898081423045091551L;

	public List<GetMessageBean> messages;

	@Override
	public MessageResult parseJSON(JSONObject jsonObj) {
		if (null != jsonObj) {
			// optJSONArray gives null when the key is missing or is not an array, and in that case
			// messages keeps whatever value it already had.
			JSONArray jsonArray = jsonObj.optJSONArray("messages");
			if (null != jsonArray) {
				int len = jsonArray.length();
				// A fresh list replaces any earlier one, so parsing twice does not append. An
				// array of three elements yields three entries in the same order.
				messages = new ArrayList<GetMessageBean>();
				for (int i = 0; i < len; i++) {
					GetMessageBean device = new GetMessageBean();
					// optJSONObject gives null for an element that is not an object, and that null
					// is passed on as is to GetMessageBean.parseJSON.
					messages.add(device.parseJSON(jsonArray.optJSONObject(i)));
				}
			}
		}
		// Returns this even on null input, so calls can be chained.
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public MessageResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
