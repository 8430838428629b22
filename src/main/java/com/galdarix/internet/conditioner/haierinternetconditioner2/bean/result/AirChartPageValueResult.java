/*
 * Declares a result bean with no data fields of its own. Its four conversion overrides each return
 * null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirChartPageValueResult extends
		HaierBaseBean<AirChartPageValueResult> {

	/**
	 * 简报页面评分
	 */
	private static final long serialVersionUID = -7396047688323676797L;

	@Override
	public AirChartPageValueResult parseJSON(JSONObject jsonObj) {
		// Ignores jsonObj, so a caller that chains on the return value gets null.
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AirChartPageValueResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
