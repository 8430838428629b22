/*
 * Carries a user ID, a measurement period, the current time, a position cursor and a list of
 * device macs as public fields. Every scalar value is a String, so nothing is parsed or validated
 * here and the caller decides the formats. Each mac sits in its own GetBigDataElectricRequestMac
 * entry inside the list.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取耗电量请求
 */
public class GetBigDataElectricRequest extends HaierBaseBean<GetBigDataElectricRequest> {
	private static final long serialVersionUID = -9133193101239570249L;

	/**
	 * 用户ID
	 */
	public String userId;

	/**
	 * 测量周期
	 */
	public String measurementPeriod;

	/**
	 * 请求当前时间
	 */
	public String currentTime;

	/**
	 * 记录上次查询的位置
	 */
	public String cursor;

	/**
	 * 设备mac地址
	 */
	public ArrayList<GetBigDataElectricRequestMac> deviceMacs;

	/**
	 * Stores each argument as given; deviceMacs keeps the caller's list rather than a copy, so
	 * adding a mac to that list after construction also changes this request.
	 */
	public GetBigDataElectricRequest(String userId, String measurementPeriod, String currentTime, String cursor,
			ArrayList<GetBigDataElectricRequestMac> deviceMacs) {
		super();
		this.userId = userId;
		this.measurementPeriod = measurementPeriod;
		this.currentTime = currentTime;
		this.cursor = cursor;
		this.deviceMacs = deviceMacs;
	}

	public GetBigDataElectricRequest() {
		super();
	}

	@Override
	public GetBigDataElectricRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	/**
	 * Inside this method the Cursor parameter shadows the String field named cursor, so
	 * this.cursor is needed to reach the field.
	 */
	@Override
	public GetBigDataElectricRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	/**
	 * Implements Serializable directly, so each list entry holds just one mac String and has no
	 * HaierBaseBean methods.
	 */
	public static class GetBigDataElectricRequestMac implements Serializable {
		private static final long serialVersionUID = -1801392930534893974L;

		public String mac;

		/**
		 * Stores mac unchecked.
		 */
		public GetBigDataElectricRequestMac(String mac) {
			super();
			this.mac = mac;
		}

		public GetBigDataElectricRequestMac() {
			super();
		}

	}
}
