/*
 * Holds a country's name, code and English name, filled from a JSON object by parseJSON.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class Country extends HaierBaseBean<Country>{
	private static final long serialVersionUID = -5883098375388339872L;
	
	public String name;
	
	public String code;
	
	public String ename;
	
	
	/**
     * 由JSON填充JAVA Bean
     *
     * @param jsonObj jsonObj
     * @return
     */
    @Override
    public Country parseJSON(JSONObject jsonObj) {
        // With null input nothing changes. Otherwise optString sets each of the three fields,
        // giving an empty string rather than null for a missing key, and the method returns this
        // for chaining.
        if (jsonObj != null) {
        	code = jsonObj.optString("code");
        	name = jsonObj.optString("name");
        	ename = jsonObj.optString("ename");
        }
        return this;
    }

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public Country cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
