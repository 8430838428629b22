/*
 * Carries one ElectricResultGroup under get_electric_week_result; it is a separate type from
 * GetElectricResult and has its own serialization UID.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ElectricResultGroup;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetElectricWeekResult extends HaierBaseBean<GetElectricWeekResult>{

	private static final long serialVersionUID = 5649112305807256408L;
	/**
	 * The implicit default constructor leaves this null, so readers check it before use.
	 */
	public ElectricResultGroup get_electric_week_result;
	
	@Override
	public GetElectricWeekResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetElectricWeekResult cursorToBean(Cursor cursor) {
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
