/*
 * Carries one GetNewMessageBean, set by the only constructor, as the body of a request. The four
 * HaierBaseBean conversion hooks all return null, so none of them moves this object to or from
 * JSON, a Cursor or ContentValues.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.GetNewMessageBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetNewMessageRequest extends HaierBaseBean<GetNewMessageRequest>{

	private static final long serialVersionUID = 4526580820523365101L;
	
	/**
	 * This is the only payload. It can be null, because the constructor stores its argument
	 * without checking it.
	 */
	public GetNewMessageBean suggestion_getnewcount_info;

	public  GetNewMessageRequest(GetNewMessageBean suggestion_getnewcount_info) {
		this.suggestion_getnewcount_info = suggestion_getnewcount_info;
	}
	
	/**
	 * Ignores the given JSONObject and returns null rather than this, so a caller must not chain
	 * on the result.
	 */
	@Override
	public GetNewMessageRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public GetNewMessageRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
