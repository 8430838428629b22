/*
 * Describes an infrared device by type, brand and model as three plain strings, and other infrared
 * request beans embed it. The conversion overrides return null, and toString is the only method
 * that reads the fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class IRDeviceBean extends HaierBaseBean<IRDeviceBean> {

	private static final long serialVersionUID = 1L;

	public String devType;
	public String brand;
	public String devModel;

	public IRDeviceBean() {
		super();
	}

	public IRDeviceBean(String devType, String brand, String devModel) {
		super();
		this.devType = devType;
		this.brand = brand;
		this.devModel = devModel;
	}

	@Override
	public IRDeviceBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public IRDeviceBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public String toString() {
		// Unset fields print as the text null, e.g. new IRDeviceBean("A", null, "M") gives
		// IRDeviceBean [devType=A, brand=null, devModel=M].
		return IRDeviceBean.class.getSimpleName() + " [devType=" + devType + ", brand=" + brand + ", devModel="
				+ devModel + "]";
	}

}
