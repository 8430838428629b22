/*
 * Holds an appId string and a static nested GetUsdkIPResultDataBean of plain strings for an
 * adapter's name, id, uri, type and callback uri. The nested holder implements Serializable
 * directly instead of extending the shared base bean, so it has none of the parseJSON or toJSON
 * overrides.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class GetUsdkIPResult extends HaierBaseBean<GetUsdkIPResult>{
	
	public GetUsdkIPResult(){}
	
	private static final long serialVersionUID = 3495730499059017460L;
	public String appId;
	public GetUsdkIPResultDataBean appAdapter;
	
	public static class GetUsdkIPResultDataBean implements Serializable {
		
		private static final long serialVersionUID = 8311518293377441605L;
		
		public String name;
		public String id;
		/**
		 * uri and m2mCallbackUri are plain strings, so no URI syntax is checked when they are set.
		 */
		public String uri;
		public String type;
		public String m2mCallbackUri;
		
	}

	@Override
	public GetUsdkIPResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetUsdkIPResult cursorToBean(Cursor cursor) {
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
