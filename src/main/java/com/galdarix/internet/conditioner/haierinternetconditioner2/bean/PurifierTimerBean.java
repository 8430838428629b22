/*
 * Holds one timer setting as private fields with getters and setters: a time string, an on/off
 * state, a repeat value and an apply value. It extends BaseBean directly and its conversions all
 * return null, so values move only through the accessors and constructors.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class PurifierTimerBean extends BaseBean<PurifierTimerBean>{
	private static final long serialVersionUID = 1L;

	private String time;
	private boolean state;
	private String repeat;
	private String apply;

	public PurifierTimerBean() {
	}

	public String getTime() {
		return time;
	}

	/**
	 * Sets only the state; time, repeat and apply stay null.
	 */
	public PurifierTimerBean(boolean state) {
		this.state = state;
	}

	/**
	 * Gives text like PurifierTimerBean [time=08:00, state=true, repeat=null, apply=null], handy
	 * for logging.
	 */
	@Override
	public String toString() {
		return "PurifierTimerBean [time=" + time + ", state=" + state
				+ ", repeat=" + repeat + ", apply=" + apply + "]";
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRepeat() {
		return repeat;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public String getApply() {
		return apply;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public PurifierTimerBean(String time, boolean state, String repeat,
			String apply) {
		this.time = time;
		this.state = state;
		this.repeat = repeat;
		this.apply = apply;
	}

	@Override
	public PurifierTimerBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public PurifierTimerBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
