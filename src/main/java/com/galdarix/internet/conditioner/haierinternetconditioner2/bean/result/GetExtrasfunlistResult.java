/*
 * Models a list of extra functions in three nested levels. The outer result holds an
 * EetExtrasfunlistResultDataBean, which holds an ExtrasFunctionList, whose ArrayList holds
 * ExtrasFunctionInfo entries of name, code and type strings. Only the outer result and the data
 * bean extend the shared base bean; the two lower levels are plain Serializable holders. All
 * nested classes are static, so the tree can be built bottom-up and passed to the one-argument
 * constructor.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetExtrasfunlistResult extends HaierBaseBean<GetExtrasfunlistResult> {

	private static final long serialVersionUID = -6046422219157016540L;

	/**
	 * Stores the given data bean as is; passing null gives the same state as the no-argument
	 * constructor.
	 */
	public GetExtrasfunlistResult(EetExtrasfunlistResultDataBean eetExtrasfunlistResultDataBean) {
		get_extrasfunlist_result = eetExtrasfunlistResultDataBean;
	}
	
	public GetExtrasfunlistResult() {
	}
	
	public EetExtrasfunlistResultDataBean get_extrasfunlist_result;
	
	/**
	 * Static, so a data bean can be built before any GetExtrasfunlistResult exists.
	 */
	public static class EetExtrasfunlistResultDataBean extends HaierBaseBean<EetExtrasfunlistResultDataBean> {

		private static final long serialVersionUID = -7733856847802546331L;

		public ExtrasFunctionList extrasFunctionList;

		@Override
		public EetExtrasfunlistResultDataBean parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public EetExtrasfunlistResultDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}
	}
	
	public static class ExtrasFunctionList implements Serializable {
		
		private static final long serialVersionUID = 4625426024380535827L;
		
		public ArrayList<ExtrasFunctionInfo> extrasFunctionInfo;
	}
	
	public static class ExtrasFunctionInfo implements Serializable {
		
		/**
		 * Arguments map by position to name, code and type; swapped arguments still compile
		 * because all three are strings.
		 */
		public ExtrasFunctionInfo(String functionName,String functionCode,String functionType) {
			name = functionName;
			code = functionCode;
			type = functionType;
		}
		
		public ExtrasFunctionInfo() {
		}

		private static final long serialVersionUID = -5760947269383894405L;
		
		public String name;
		public String code;
		public String type;
	}

	@Override
	public GetExtrasfunlistResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetExtrasfunlistResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
}
