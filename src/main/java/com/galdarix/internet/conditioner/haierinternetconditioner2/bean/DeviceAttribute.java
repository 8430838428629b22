/*
 * Holds a device's brand and model codes, and parseJSON fills both from JSON;
 * Device.getCurrentDevice reads model to refine its device id.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class DeviceAttribute extends HaierBaseBean<DeviceAttribute>{

	private static final long serialVersionUID = -7061089091908280896L;

	public String brand;                      //品牌
    public String model;                      //型号
    
    
    public DeviceAttribute(String brand, String model) {
		super();
		this.brand = brand;
		this.model = model;
	}
    
    public DeviceAttribute() {
		super();
	}

	@Override
	public DeviceAttribute parseJSON(JSONObject jsonObj) {
        // With null input the fields keep their values. Otherwise optString turns a missing key
        // into an empty string, which matches none of the model codes that Device checks.
        if (jsonObj != null) {
        	brand = jsonObj.optString("brand");
        	model = jsonObj.optString("model");
        }
        return this;
    }

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeviceAttribute cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
