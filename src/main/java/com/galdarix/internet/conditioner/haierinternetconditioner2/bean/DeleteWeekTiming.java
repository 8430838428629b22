/*
 * Names the timer task to delete by its id and can also carry the signature context that the
 * delete request uses; both fields are public and are set through the constructors.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 删除定时  bean
 *
 */
public class DeleteWeekTiming extends HaierBaseBean<DeleteWeekTiming> {
	
	private static final long serialVersionUID = -6265537114266885363L;

	public String id ;
	public DeviceSctx sctx;

	/**
	 * There is no no-argument constructor, so every instance receives an id argument (which may
	 * still be null); this form leaves sctx null.
	 */
	public DeleteWeekTiming(String taskid) {
		this.id = taskid;
	}
	public DeleteWeekTiming(String taskid, DeviceSctx sctx){
		this.id = taskid;
		this.sctx = sctx;
	}

	@Override
	public DeleteWeekTiming parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeleteWeekTiming cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
