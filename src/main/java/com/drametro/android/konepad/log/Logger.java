/*
 * Thin pass-throughs to android.util.Log: e takes the caller's tag, while d and v always use
 * "konepad".
 */
package com.drametro.android.konepad.log;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {
	private static final String TAG = "konepad";

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}
}
