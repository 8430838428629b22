/*
 * Holds an areaId and a language string as the body of a request. The only constructor requires
 * both. Each HaierBaseBean hook returns null, so neither JSON nor database conversion is provided.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 获取天气信息
 */
public class GetWeatherDataRequest extends HaierBaseBean<GetWeatherDataRequest> {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Stored as given by the constructor. A null is accepted.
	 */
	public String areaId;
	
	public String language;
	
	/**
	 * This is the sole constructor. There is no no-argument form, so both values must be supplied
	 * at creation.
	 */
	public GetWeatherDataRequest(String areaId, String language) {
		this.areaId = areaId;
		this.language = language;
	}

	/**
	 * Returns null and does not read jsonObject.
	 */
	@Override
	public GetWeatherDataRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public org.json.JSONObject toJSON() {
		return null;
	}

	@Override
	public GetWeatherDataRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
