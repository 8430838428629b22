/*
 * Defines the optional device functions as a Command enum, currently only the child lock. Each
 * constant keeps a protocol code. instance resolves a code back to a constant, and parseCommand
 * turns an on/off value into a full parameter map based on the device's default parameters.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

public enum ApExtraFunc implements Command {
	EXTRA_OPT_CHILD_LOCK("");

	private String code;

	/**
	 * Rejects null codes up front, so instance can call code.equals without a null check.
	 */
	ApExtraFunc(String code) {
		if (code == null) {
			throw new IllegalArgumentException("code may not be null");
		}
		this.code = code;
	}

	/**
	 * Linear search by code. An unknown or null code throws IllegalArgumentException naming the
	 * valid codes. deleteCharAt removes the trailing comma, which assumes at least one constant
	 * exists.
	 */
	public static ApExtraFunc instance(String code) {
		for (ApExtraFunc extra : values()) {
			if (extra.code.equals(code)) {
				return extra;
			}
		}

		StringBuilder msg = new StringBuilder();
		msg.append(ApExtraFunc.class.getSimpleName()).append("[");
		for (ApExtraFunc extra : values()) {
			msg.append(extra.code).append(",");
		}
		msg.deleteCharAt(msg.length() - 1);
		msg.append("]");
		throw new IllegalArgumentException(code + " is not a constant in " + msg.toString());
	}

	@Override
	public Map<String, String> parseCommand(@NonNull AirDevice mAirDevice, @Nullable Object value) {
		Map<String, String> params = mAirDevice.getDefaultParams();

		boolean isOpen = false;
		if (value != null){
			isOpen = (Boolean) value;
		}

		switch (this) {
			case EXTRA_OPT_CHILD_LOCK: {
				if(isOpen){
					params.put("","");
				}else{
					params.put("","");
				}
				break;
			}
		}

		return params;
	}

	public String getCode() {
		return code;
	}
}
