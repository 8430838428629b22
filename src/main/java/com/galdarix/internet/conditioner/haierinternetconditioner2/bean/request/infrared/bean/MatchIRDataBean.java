/*
 * Holds an array of infrared code strings together with a device type for a matching request. The
 * conversion overrides return null, and toString uses Arrays.toString so the array prints element
 * by element rather than as an object reference.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.Arrays;

import org.json.JSONObject;

public class MatchIRDataBean extends HaierBaseBean<MatchIRDataBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference from the constructor, so later edits to the caller's array show here; a
	 * null array prints as null in toString.
	 */
	public String[] ircode;
	public String devType;

	public MatchIRDataBean() {
		super();
	}

	public MatchIRDataBean(String[] ircode, String devType) {
		super();
		this.ircode = ircode;
		this.devType = devType;
	}

	@Override
	public MatchIRDataBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public MatchIRDataBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public String toString() {
		return MatchIRDataBean.class.getSimpleName() + " [ircode=" + Arrays.toString(ircode) + ", devType=" + devType
				+ "]";
	}

}
