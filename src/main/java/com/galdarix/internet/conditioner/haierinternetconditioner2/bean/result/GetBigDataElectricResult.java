/*
 * Holds one AirStatementsDeviceStatuses value in a public field, as a subtype of the shared base
 * bean whose type parameter is the class itself, so each override returns
 * GetBigDataElectricResult.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.AirStatementsDeviceStatuses;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetBigDataElectricResult extends HaierBaseBean<GetBigDataElectricResult> {

	/**
	 * Java compares serialization UIDs only within one class, so having the same literal as
	 * GetElectricResult does not link the two classes.
	 */
	private static final long serialVersionUID = 7298064572222741019L;

	public AirStatementsDeviceStatuses airStatement;

	@Override
	public GetBigDataElectricResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetBigDataElectricResult cursorToBean(Cursor cursor) {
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
