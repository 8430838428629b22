/*
 * Lists the device's modes as a Command enum, each holding a protocol code. instance turns a
 * reported code back into a constant, and parseCommand builds the parameters for switching to a
 * mode. ApDevice offers only SMART, STERILIZATION, SLEEP and FRESH; the other constants exist so
 * that codes can be resolved.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

public enum ApMode implements Command {
	NONE(""),
	SMART(""),
	SLEEP(""),
	STERILIZATION(""),
	AUTO_STERILIZATION(""),
	SLEEP_STERILIZATION(""),
	FRESH(""),
	HUMIDIFICATION_PEACE_QUIET(""),
	AIR_PEACE_QUIET("");

	private String code;

	ApMode(String code) {
		if (code == null) {
			throw new IllegalArgumentException("code may not be null");
		}
		this.code = code;
	}

	/**
	 * Returns the first constant whose code equals the argument. Any code not matched, including
	 * null, raises IllegalArgumentException listing all codes.
	 */
	public static ApMode instance(String code) {
		for (ApMode mode : values()) {
			if (mode.code.equals(code)) {
				return mode;
			}
		}

		StringBuilder msg = new StringBuilder();
		msg.append(ApMode.class.getSimpleName()).append("[");
		for (ApMode mode : values()) {
			msg.append(mode.code).append(",");
		}
		msg.deleteCharAt(msg.length() - 1);
		msg.append("]");
		throw new IllegalArgumentException(code + " is not a constant in " + msg.toString());
	}

	@Override
	public Map<String, String> parseCommand(@NonNull AirDevice mAirDevice, @Nullable Object value) {
		Map<String, String> params = mAirDevice.getDefaultParams();
		params.put("",code);
		return params;
	}

	public String getCode() {
		return code;
	}
}
