/*
 * Declares a HaierBaseBean subtype with no fields. Its four overrides each return null, so an
 * instance holds no data and none of the conversion methods yields an object.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * The type parameter names the class itself, matching the return types of parseJSON and
 * cursorToBean.
 */
public class PushDataResult extends HaierBaseBean<PushDataResult> {
	private static final long serialVersionUID = 3227907632082158695L;

	@Override
	public PushDataResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public PushDataResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
