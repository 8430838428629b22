/*
 * Wraps a SaveOutGoResultBean in savestatus_result. Each of the four HaierBaseBean overrides
 * returns null, so the field is only filled by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SaveOutGoResultBean;

import org.json.JSONObject;

/**
 * 外出回家模式请求返回结果
 * 
 */
public class SaveOutGoInfoResult extends HaierBaseBean<SaveOutGoInfoResult> {

	private static final long serialVersionUID = 8787067136933354391L;

	/** 返回设置结果对象 **/
	public SaveOutGoResultBean savestatus_result;

	@Override
	public SaveOutGoInfoResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SaveOutGoInfoResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
