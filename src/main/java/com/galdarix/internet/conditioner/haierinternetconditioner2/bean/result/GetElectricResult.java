/*
 * Carries one ElectricResultGroup under get_uaircon_cloud_electric_result. GetElectricWeekResult
 * has the same shape under a different field name, so code written for one cannot read the other.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ElectricResultGroup;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetElectricResult extends HaierBaseBean<GetElectricResult>{

	/**
	 * Same UID literal as GetBigDataElectricResult, which has no effect because UIDs are matched
	 * per class.
	 */
	private static final long serialVersionUID = 7298064572222741019L;
	
	public ElectricResultGroup get_uaircon_cloud_electric_result;
	
	@Override
	public GetElectricResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetElectricResult cursorToBean(Cursor cursor) {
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
