/*
 * Carries three Strings, a user ID, an area ID and a language, as public fields that are set
 * through the constructor or assigned directly.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetLifeServiceDataRequest extends
		HaierBaseBean<GetLifeServiceDataRequest> {
	private static final long serialVersionUID = -533107942021844579L;
	
	public String userId;

	public String areaId;

	public String language;

	/**
	 * The argument order is userId, areaId, language; because all three are Strings, swapped
	 * arguments compile without error.
	 */
	public GetLifeServiceDataRequest(String userId, String areaId,
			String language) {
		super();
		this.userId = userId;
		this.areaId = areaId;
		this.language = language;
	}

	/**
	 * Leaves all three fields null.
	 */
	public GetLifeServiceDataRequest() {
		super();
	}

	@Override
	public GetLifeServiceDataRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetLifeServiceDataRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
