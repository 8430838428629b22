/*
 * A two-valued fan speed setting built the same way as ThcMode: a device code per constant, a
 * code-to-constant lookup and command building.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.thc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * <p>Wind speed for THC.</p>
 */
public enum ThcWind implements Command {

	HIGH(""),
	LOW("");

	/**
	 * Does a linear scan over values(); an unknown or null value ends in IllegalArgumentException
	 * whose message lists the known codes.
	 */
	public static ThcWind instance(String value) {
		for (ThcWind item : values()) {
			if (item.code.equals(value)) {
				return item;
			}
		}

		StringBuilder builder = new StringBuilder();
		builder.append(ThcWind.class.getSimpleName());
		builder.append("");
		for (ThcWind item : values()) {
			builder.append(item.code).append("");
		}
		builder.deleteCharAt(builder.length() - 1);
		builder.append("");
		throw new IllegalArgumentException(value + " is not a constant in " + builder.toString());
	}

	private String code;

	/**
	 * Rejecting null here keeps item.code.equals in instance from throwing NullPointerException.
	 */
	ThcWind(String code) {
		if(code == null) {
			throw new IllegalArgumentException("code may not be null");
		}

		this.code = code;
	}

	@Override
	public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object o) {
		Map<String, String> params = device.getDefaultParams();
		params.put("", this.code);
		return params;
	}

	public String getCode() {
		return this.code;
	}
}
