/*
 * A flat bean of string readings and advice texts for one city; keeping everything as strings
 * means no unit or numeric range is enforced.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetLifeServiceDataResult extends HaierBaseBean<GetLifeServiceDataResult>{

	private static final long serialVersionUID = -1756261892521920021L;
	
	/**
	 * Readings such as temperature and humidity are text, so parsing and units are left to the
	 * reader; null means unset.
	 */
	public String temperature;
	public String humidity;
	public String pm;
	public String windSpeed;
	public String weatherCondition;
	public String city;
	/**
	 * The three suggestion fields have the same names as those in GetWeatherDataResult.LifeData.
	 */
	public String bootSuggestions;
	public String tripSuggestions;
	public String dressSuggestions;
	
	@Override
	public GetLifeServiceDataResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetLifeServiceDataResult cursorToBean(Cursor cursor) {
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
