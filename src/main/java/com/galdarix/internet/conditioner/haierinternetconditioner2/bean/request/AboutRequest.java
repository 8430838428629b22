/*
 * Carries a single public appId value for a request. Its four conversion overrides each return
 * null without reading any field, so appId can only be read through the field itself.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 通用请求
 * 
 */
public class AboutRequest extends HaierBaseBean<AboutRequest> {
	private static final long serialVersionUID = 5917083406303588933L;
	public AboutRequest(String appId) {
		super();
		this.appId = appId;
	}

	public String appId;
	@Override
	public AboutRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public AboutRequest cursorToBean(Cursor cursor) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
