/*
 * Holds the mac of one device for the filter-life request named in the class comment. The
 * one-argument constructor sets the mac, and the empty constructor leaves it null. Each conversion
 * override returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * WIFI空调滤网寿命请求
 */
public class ConsumableLifeTimeRequest extends
		HaierBaseBean<ConsumableLifeTimeRequest> {
	private static final long serialVersionUID = 1l;
	
	public String deviceMac;

	public ConsumableLifeTimeRequest(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public ConsumableLifeTimeRequest() {

	}

	@Override
	public ConsumableLifeTimeRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ConsumableLifeTimeRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
