/*
 * Holds one AirStatementsDeviceStatuses value under airStatement. Its four conversion overrides
 * return null, so the field is set only by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirStatementsDataResult extends
		HaierBaseBean<AirStatementsDataResult> {

	/**
	 * 空气质量
	 */
	private static final long serialVersionUID = 5042426701723154818L;

	/**
	 * Null until a caller assigns it; no method in this class reads it.
	 */
	public AirStatementsDeviceStatuses airStatement;

	@Override
	public AirStatementsDataResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AirStatementsDataResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
