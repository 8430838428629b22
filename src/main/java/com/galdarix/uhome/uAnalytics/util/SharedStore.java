/*
 * Wraps one private SharedPreferences file behind a process-wide singleton with typed getters and
 * setters. The first context passed to getInstance fixes the file for the whole process, and later
 * contexts are ignored. Every put goes through one shared editor and commits synchronously, and
 * every get returns the caller's default when the key is absent.
 */
package com.galdarix.uhome.uAnalytics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences Tool
 */
public class SharedStore {
	private static SharedStore instance = null;
	private Context context = null;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	private SharedStore(Context context, String name, int mode) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(name, mode);
		this.editor = this.prefs.edit();
	}

	public static SharedStore getInstance(Context context) {
		if (instance == null) {
			// The second null check inside the lock stops two racing first calls from both
			// building an instance.
			synchronized ("uAnalytics_share_store") {
				if (instance == null) {
					instance = new SharedStore(context, "uAnalytics_share_store", Context.MODE_PRIVATE);
				}
			}
		}
		return instance;
	}

	public void putString(String key, String value) {
		this.editor.putString(key, value).commit();
	}

	public String getString(String key, String defaultVal) {
		return this.prefs.getString(key, defaultVal);
	}

	public void putInt(String key, int value) {
		this.editor.putInt(key, value).commit();
	}

	public int getInt(String key, int defaultVal) {
		return this.prefs.getInt(key, defaultVal);
	}

	public void putLong(String key, long value) {
		this.editor.putLong(key, value).commit();
	}

	public long getLong(String key, long defaultVal) {
		return this.prefs.getLong(key, defaultVal);
	}

	public void putBoolean(String key, boolean value) {
		this.editor.putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultVal) {
		return this.prefs.getBoolean(key, defaultVal);
	}
}
