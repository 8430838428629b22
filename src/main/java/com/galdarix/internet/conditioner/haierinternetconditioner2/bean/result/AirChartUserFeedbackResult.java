/*
 * Declares a result bean that has no data fields of its own. Each of its four conversion overrides
 * returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirChartUserFeedbackResult extends
		HaierBaseBean<AirChartUserFeedbackResult> {

	/**
	 * 简报用户反馈
	 */
	private static final long serialVersionUID = -6107548923516841908L;

	@Override
	public AirChartUserFeedbackResult parseJSON(JSONObject jsonObj) {
		// Reads nothing from jsonObj and hands back null instead of this bean.
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AirChartUserFeedbackResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
