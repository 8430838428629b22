/*
 * Wraps a GetTemperatureHousingRequestDataBean, which holds one mac string, under the field
 * aroundTempInfo as the body of a request. The nested bean is a plain Serializable holder. Each of
 * the outer class's four HaierBaseBean hooks returns null, so the constructors and public fields
 * are the only way data gets in.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 请求服务实体
 */
public class GetTemperatureHousingRequest extends HaierBaseBean<GetTemperatureHousingRequest> {

	private static final long serialVersionUID = -8656160498214488433L;
	
	/**
	 * Null after the no-argument constructor. Otherwise it holds the same bean object the caller
	 * passed in.
	 */
	public GetTemperatureHousingRequestDataBean aroundTempInfo;

	/**
	 * Plain Serializable holder without conversion hooks. Its one field mac is set by the
	 * one-argument constructor, or directly.
	 */
	public static class GetTemperatureHousingRequestDataBean implements Serializable{

		private static final long serialVersionUID = 6498479457236579004L;
		
		public String mac;
		
		public GetTemperatureHousingRequestDataBean(String mac){
			this.mac = mac;
		}
		
		/**
		 * Leaves mac null.
		 */
		public GetTemperatureHousingRequestDataBean(){
			
		}
	}
	
	public GetTemperatureHousingRequest(GetTemperatureHousingRequestDataBean aroundTempInfo) {
		this.aroundTempInfo = aroundTempInfo;
	}

	/**
	 * Leaves aroundTempInfo null until it is assigned.
	 */
	public GetTemperatureHousingRequest() {

	}
	
	/**
	 * Returns null and does not read jsonObject. Callers must check for null.
	 */
	@Override
	public GetTemperatureHousingRequest parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetTemperatureHousingRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
