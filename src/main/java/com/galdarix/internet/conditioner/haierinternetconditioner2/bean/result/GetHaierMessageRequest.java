/*
 * Holds a list of FeedBackDtoBean messages. Despite the Request name, it has the same result-bean
 * shape as the classes beside it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.FeedBackDtoBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.List;

import org.json.JSONObject;

public class GetHaierMessageRequest extends HaierBaseBean<GetHaierMessageRequest> {

	private static final long serialVersionUID = 2512788250175004801L;

	/**
	 * Declared as List, so any implementation can be assigned; it must be serializable when this
	 * bean is serialized.
	 */
	public List<FeedBackDtoBean> message_info_list;

	@Override
	public GetHaierMessageRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetHaierMessageRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

}
