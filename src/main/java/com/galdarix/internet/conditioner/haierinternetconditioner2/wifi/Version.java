/*
 * Holds the platform API level, read once when the class loads.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.wifi;

import android.os.Build;

public class Version {
	public static final int SDK = get();

	/**
	 * Reads SDK_INT by reflection. If that field is missing, it parses the SDK string instead; any
	 * other failure becomes a RuntimeException.
	 */
	private static int get() {
		try {
			return Build.VERSION.class.getField("SDK_INT").getInt(
					null);
		} catch (NoSuchFieldException e) {
			return Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
