/*
 * Wraps one DeleteWeekTiming object under del_weektiming as a request bean, and both constructors
 * store it by reference. There is no no-argument constructor, so del_weektiming is set at
 * creation, possibly to null. The four base-class conversion overrides each return null, so the
 * data travels only in the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeleteWeekTiming;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteTimingRequest extends
		HaierBaseBean<DeleteTimingRequest> {
	private static final long serialVersionUID = 5372313601040393545L;
	
	public DeleteWeekTiming del_weektiming;

	public DeleteTimingRequest(DeleteWeekTiming deleteWeekTiming) {
		this.del_weektiming= deleteWeekTiming;
	}
	
	public DeleteTimingRequest(DeleteWeekTiming deleteWeekTiming, DeviceSctx deviceSctx) {
		this.del_weektiming= deleteWeekTiming;
	}
	
	@Override
	public DeleteTimingRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DeleteTimingRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
