/*
 * Wraps one GetElectricDataBean that holds a mac plus start, end and step values, all as Strings.
 * Both the wrapper and the nested bean extend HaierBaseBean. The caller builds the nested bean
 * with the four values, then passes it to the wrapper's constructor or assigns the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class GetElectricRequest extends HaierBaseBean<GetElectricRequest> {
	
	private static final long serialVersionUID = 7298064572222741019L;
	
	/**
	 * Null after the no-arg constructor until assigned.
	 */
	public GetElectricDataBean get_uaircon_cloud_electric;

	public GetElectricRequest(GetElectricDataBean get_uaircon_cloud_electric) {
		super();
		this.get_uaircon_cloud_electric = get_uaircon_cloud_electric;
	}

	public GetElectricRequest() {
		super();
	}

	@Override
	public GetElectricRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetElectricRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	public static class GetElectricDataBean extends HaierBaseBean<GetElectricDataBean> {
		
		private static final long serialVersionUID = -2052950451688403523L;
		
		public String mac;
		
		public String start;
		
		public String end;
		
		public String step;

		/**
		 * Arguments are stored in the order mac, start, end, step. Nothing checks that start comes
		 * before end or that step is numeric, because all four are plain Strings, and swapped
		 * arguments also compile without error.
		 */
		public GetElectricDataBean(String mac, String start, String end,
				String step) {
			super();
			this.mac = mac;
			this.start = start;
			this.end = end;
			this.step = step;
		}

		/**
		 * Leaves all four fields null for callers that assign them one by one.
		 */
		public GetElectricDataBean() {
			super();
		}

		@Override
		public GetElectricDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public GetElectricDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
	}
	
}
