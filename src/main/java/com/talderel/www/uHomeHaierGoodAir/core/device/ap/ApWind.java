/*
 * Lists fan speeds as a Command enum with protocol codes. instance resolves a code, and
 * parseCommand builds the parameter map for setting this speed. AUTOMATIC is defined, but ApDevice
 * never adds it to the supported list or reads it from attributes.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

public enum ApWind implements Command{
	HIGH(""),
	MEDIUM(""),
	LOW(""),
	MUTED(""),
	AUTOMATIC("");

	private String code;

	ApWind(String code) {
		if (code == null) {
			throw new IllegalArgumentException("code may not be null");
		}
		this.code = code;
	}

	/**
	 * Returns the first constant whose code matches. A miss throws IllegalArgumentException whose
	 * message lists every code in declaration order.
	 */
	public static ApWind instance(String code) {
		for (ApWind speed : values()) {
			if (speed.code.equals(code)) {
				return speed;
			}
		}

		StringBuilder msg = new StringBuilder();
		msg.append(ApWind.class.getSimpleName()).append("[");
		for (ApWind wind : values()) {
			msg.append(wind.code).append(",");
		}
		msg.deleteCharAt(msg.length() - 1);
		msg.append("]");
		throw new IllegalArgumentException(code + " is not a constant in " + msg.toString());
	}

	@Override
	public Map<String, String> parseCommand(@NonNull AirDevice mAirDevice,@Nullable Object value) {
		Map<String, String> params = mAirDevice.getDefaultParams();
		params.put("",code);
		return params;
	}

	public String getCode() {
		return code;
	}
}
