/*
 * Holds a device's type code, sub-type, special code and type identifier, read from JSON by
 * parseJSON. Device.getCurrentDevice uses type and typeIdentifier to choose its integer device id.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class DeviceType extends HaierBaseBean<DeviceType>{

	private static final long serialVersionUID = 8153166461946624932L;
	
	 public String type;               
     public String subType;            
     public String specialCode;        
     public String typeIdentifier;     
     
	public DeviceType(String type, String subType, String specialCode,
			String typeIdentifier) {
		super();
		this.type = type;
		this.subType = subType;
		this.specialCode = specialCode;
		this.typeIdentifier = typeIdentifier;
	}
	
	public DeviceType() {
		super();
	}
	
	@Override
	public DeviceType parseJSON(JSONObject jsonObj) {
        // Null input changes nothing; otherwise all four fields are overwritten. optString turns a
        // missing key into an empty string, and Device then treats an empty type as unknown and
        // resolves it by identifier.
        if (jsonObj != null) {
        	type = jsonObj.optString("type");
        	subType = jsonObj.optString("subType");
        	specialCode = jsonObj.optString("specialCode");
        	typeIdentifier = jsonObj.optString("typeIdentifier");
        }
        return this;
    }

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeviceType cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
