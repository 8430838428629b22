/*
 * Records whether a device is online as a single boolean; Device holds one in its status field.
 * The no-argument constructor leaves isOnline at the Java default of false, so a fresh status
 * reads as offline.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class DeviceStatus extends HaierBaseBean<DeviceStatus> {
	private static final long serialVersionUID = -8977594378183819631L;
	public boolean isOnline;

	public DeviceStatus(boolean isOnline) {
		super();
		this.isOnline = isOnline;
	}
	public DeviceStatus() {
		super();
	}

	@Override
	public DeviceStatus parseJSON(JSONObject jsonObj) {
        return null;
    }

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeviceStatus cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
