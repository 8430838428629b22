/*
 * Holds a resource id, a uri string and a long quota. No conversion override reads or writes them,
 * since each returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AvatarResourceResult extends HaierBaseBean<AvatarResourceResult> {

	private static final long serialVersionUID = 1L;
	
	public String resId;
	public String uri;
	/**
	 * Starts at 0 unless assigned; as a long it can hold values beyond the int range.
	 */
	public long quota;

	@Override
	public AvatarResourceResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AvatarResourceResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
