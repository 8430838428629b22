/*
 * Bundles a device ID with a MatchIRDataBean as the input of an IR match request, and renders both
 * in toString. The public fields may be set by the two-argument constructor or assigned after the
 * empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.infrared.bean.MatchIRDataBean;

import org.json.JSONObject;

/**
 * 
 * @package com.galdarix.internet.conditioner
 *          .haierinternetconditioner2.bean.request.infrared.MatchIrDataRequest
 * @description IR匹配接口请求数据bean
 */
public class MatchIrDataRequest extends
		HaierBaseBean<MatchIrDataRequest> {
	private static final long serialVersionUID = 1L;
	
	public String deviceID;
	public MatchIRDataBean matchIRDataBean;
	
	public MatchIrDataRequest() {}

	public MatchIrDataRequest(String deviceID, MatchIRDataBean matchIRDataBean) {
		super();
		this.deviceID = deviceID;
		this.matchIRDataBean = matchIRDataBean;
	}

	@Override
	public MatchIrDataRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public MatchIrDataRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * Calls matchIRDataBean.toString() explicitly, so the bean must be non-null at this point or a
	 * NullPointerException is thrown. deviceID may be null, in which case it prints as "null".
	 */
	@Override
	public String toString() {
		return MatchIrDataRequest.class.getSimpleName() + " [deviceID="
				+ deviceID + ", matchIRDataBean=" + matchIRDataBean.toString() + "]";
	}
}
