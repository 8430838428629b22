/*
 * Parses a reply that lists per-device air quality results. parseJSON first reads retCode and
 * retInfo, and only when the code is "00000" does it turn each element of the airStatement array
 * into a DeviceAirQualityResult. It extends BaseBean and declares Serializable itself; toString
 * reports the list under the label airStatement.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AirQualityPKResult extends BaseBean<AirQualityPKResult> implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public String retCode;
	public String retInfo;
	public List<DeviceAirQualityResult> airQuality;

	@Override
	public AirQualityPKResult parseJSON(JSONObject jsonObj) {
		this.retCode = jsonObj.optString("retCode");
		this.retInfo = jsonObj.optString("retInfo");
		// Putting the constant first keeps the check from throwing on a null retCode. Any other
		// code skips the list and leaves airQuality as it was.
		if ("00000".equalsIgnoreCase(this.retCode)) {
			try {
				JSONArray airStatementArray = jsonObj
						.optJSONArray("airStatement");
				// A missing or empty array leaves airQuality unchanged: null on a fresh bean, or
				// the old list on a reused one. A non-empty array replaces it, e.g. two objects
				// give a new list of size two.
				if (airStatementArray != null && airStatementArray.length() > 0) {
					airQuality = new ArrayList<DeviceAirQualityResult>();
					for (int i = 0; i < airStatementArray.length(); i++) {
						DeviceAirQualityResult airQualityResult = new DeviceAirQualityResult()
								.parseJSON(airStatementArray.optJSONObject(i));
						airQuality.add(airQualityResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public AirQualityPKResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public String toString() {
		return AirQualityPKResult.class.getSimpleName() + " [retCode="
				+ retCode + ", retInfo=" + retInfo + ", airStatement="
				+ airQuality + "]";
	}

}
