/*
 * Static accessors for one private preferences file, konepad_preferences, reached through
 * OrderMusicApplication's context, so the application must exist before any call.
 */
package com.drametro.android.konepad.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的读写，取 OrderMusicApplication 的 Context
 */
public class AboutPreferences {

	/**
	 * Looked up on every call rather than cached; each getter supplies its own default for a
	 * missing key.
	 */
	private static SharedPreferences getPreferences() {
		return OrderMusicApplication.getContext().getSharedPreferences(
				"konepad_preferences", Context.MODE_PRIVATE);
	}

	public static boolean getBooleanPreference(String key) {
		// A missing key reads as false; a value stored under another type makes SharedPreferences
		// throw ClassCastException.
		return getPreferences().getBoolean(key, false);
	}

	/** 未保存时为 true */
	public static boolean getBooleanDefauleTruePreference(String key) {
		return getPreferences().getBoolean(key, true);
	}

	public static int getIntPreference(String key) {
		// A missing key reads as 0.
		return getPreferences().getInt(key, 0);
	}

	/** 未保存时为简体中文 101 */
	public static int getLanguageIntPreference(String key) {
		return getPreferences().getInt(key, LanguageConfig.LANGUAGE_CHINA);
	}

	/** 未保存时为 "" */
	public static String getStringPreference(String key) {
		return getPreferences().getString(key, "");
	}

	public static void saveBooleanPreference(String key, boolean value) {
		// commit writes to disk synchronously on the calling thread, and its boolean result is
		// ignored.
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static void saveIntPreference(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	/**
	 * No getter here reads longs back.
	 */
	public static void saveLongPreference(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}

	public static void saveStringPreference(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}
}
