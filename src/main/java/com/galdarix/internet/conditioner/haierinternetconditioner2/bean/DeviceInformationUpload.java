/*
 * Wraps one Device for the device information upload and can read it from the device key of a JSON
 * object.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 设备信息上传bean
 *
 */
public class DeviceInformationUpload extends HaierBaseBean<DeviceInformationUpload> {
	
	private static final long serialVersionUID = 2350990511780781609L;
	
	public Device device;
	
	@Override
	public DeviceInformationUpload parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			JSONObject deviceObj = jsonObj.optJSONObject("device");
			// device is replaced only when the key holds an object; otherwise the previous value,
			// null on a fresh bean, stays. The return value of parseJSON is not used, so device
			// keeps the instance created here.
			if(deviceObj != null) {
				device = new Device();
				device.parseJSON(deviceObj);
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeviceInformationUpload cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
