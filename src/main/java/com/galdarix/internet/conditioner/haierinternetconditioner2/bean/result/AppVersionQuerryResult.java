/*
 * Holds version-check reply values as five strings and one boolean. Every conversion override
 * returns null, so the values are filled by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AppVersionQuerryResult extends
		HaierBaseBean<AppVersionQuerryResult> {

	/**
	 *版本信息返回bean 
	 */
	private static final long serialVersionUID = 6819020036081449997L;

	public String status;
	public String resId;
	public String version;
	public String versionName;
	public String description;
	
	/**
	 * As a primitive boolean field it starts as false until assigned.
	 */
	public boolean force;

	@Override
	public AppVersionQuerryResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AppVersionQuerryResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
