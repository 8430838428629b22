/*
 * Holds the longitude, latitude and city code of a device location as strings; Device keeps one in
 * its location field. Values are set through the three-argument constructor or directly, and the
 * no-argument constructor leaves all three null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class DeviceLocation  extends HaierBaseBean<DeviceLocation>{

	private static final long serialVersionUID = -3961408785029900718L;
	
    /**
     * The coordinates are strings, so any numeric use needs parsing and must handle a null or
     * empty value.
     */
    public String longitude;                                 //定位经度
    public String latitude;                                  //定位纬度
    public String cityCode;                                  //定位城市编号
    
    
    public DeviceLocation(String longitude, String latitude, String cityCode) {
    	super();
    	this.longitude = longitude;
    	this.latitude = latitude;
    	this.cityCode = cityCode;
    }
    public DeviceLocation() {
    	super();
    }

	@Override
	public DeviceLocation parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeviceLocation cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
