/*
 * Wraps one WeekTimingTask under the field get_weektiming as the body of a request. The single
 * constructor sets it. All four HaierBaseBean conversion hooks return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTask;

import org.json.JSONObject;

public class GetWeekTimingRequest extends HaierBaseBean<GetWeekTimingRequest>{

	private static final long serialVersionUID = -5263169799393347506L;
	
	/**
	 * Holds the caller's WeekTimingTask object by reference. It can be null, since the constructor
	 * does not check it.
	 */
	public WeekTimingTask get_weektiming;

	public  GetWeekTimingRequest(WeekTimingTask get_weektiming) {
		this.get_weektiming = get_weektiming;
	}
	
	/**
	 * Returns null whatever JSON is passed. Callers must check before use.
	 */
	@Override
	public GetWeekTimingRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public GetWeekTimingRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
