package com.galdarix.uhome.updevice;

import android.util.Log;

/**
 * Debug log of the device layer.
 */
public final class UpDeviceLog {
	private UpDeviceLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
