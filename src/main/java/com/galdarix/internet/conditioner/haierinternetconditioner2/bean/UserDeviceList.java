/*
 * Holds a user's devices, built by parseJSON from a JSON object holding a devices array, with each
 * array element parsed into a new Device.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDeviceList extends HaierBaseBean<UserDeviceList> {

	private static final long serialVersionUID = 5741882778500795719L;
	
	
	public ArrayList<Device> devices;

	@Override
	public UserDeviceList parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			JSONArray jsonArray = jsonObj.optJSONArray("devices");
			// When the array is absent the list keeps its previous value, which is null on a fresh
			// instance; when present, a new list replaces it.
			if (jsonArray != null) {
				int len = jsonArray.length();
				this.devices = new ArrayList<Device>();
				for (int i = 0; i < len; i++) {
					Device mInstance = new Device();
					// A non-object element gives null from optJSONObject, and whatever
					// Device.parseJSON returns for it is still added, so one entry is added per
					// array element.
					this.devices.add(mInstance.parseJSON(jsonArray.optJSONObject(i)));
				}
				return this;
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserDeviceList cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
