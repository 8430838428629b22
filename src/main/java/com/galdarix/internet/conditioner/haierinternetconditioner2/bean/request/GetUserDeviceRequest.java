/*
 * Wraps a GetUserDeviceDataBean under get_devlist_info as the body of a request. That bean holds
 * four strings and a DeviceSctx. The nested bean is a plain Serializable holder with no conversion
 * hooks. The outer class's four HaierBaseBean hooks all return null, so data is supplied only
 * through the constructors or public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 请求服务实体
 */
public class GetUserDeviceRequest extends HaierBaseBean<GetUserDeviceRequest> {

	private static final long serialVersionUID = -886790201246989874L;
	
	/**
	 * Null after the no-argument constructor. Otherwise it is the caller's bean object itself, not
	 * a copy.
	 */
	public GetUserDeviceDataBean get_devlist_info;

	/**
	 * 请求数据实体
	 */
	public static class GetUserDeviceDataBean implements Serializable{

		private static final long serialVersionUID = 1575341274690724014L;
		
		/**
		 * The four string fields are stored exactly as given. The constructor does not validate or
		 * trim them.
		 */
		public String type;
		public String subType;
		public String specialCode;
		public String typeIdentifier;
		/**
		 * Stored by reference, so later changes to the caller's DeviceSctx are visible through
		 * this bean.
		 */
		public DeviceSctx sctx;
		
		/**
		 * Assigns all five fields in parameter order. Passing arguments in the wrong order
		 * silently swaps values, because four of them share the String type.
		 */
		public GetUserDeviceDataBean(String type, String subType, String specialCode, String typeIdentifier, DeviceSctx sctx) {
			this.type = type;
			this.subType = subType;
			this.specialCode = specialCode;
			this.typeIdentifier = typeIdentifier;
			this.sctx = sctx;
		}
		
		/**
		 * Leaves every field null, including sctx.
		 */
		public GetUserDeviceDataBean(){
			
		}
		
	}
	
	public GetUserDeviceRequest(GetUserDeviceDataBean get_devlist_info) {
		this.get_devlist_info = get_devlist_info;
	}
	
	public GetUserDeviceRequest() {

	}
	
	/**
	 * Returns null without reading jsonObject. Callers must null-check the result.
	 */
	@Override
	public GetUserDeviceRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetUserDeviceRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
