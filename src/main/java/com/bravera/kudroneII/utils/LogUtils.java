package com.bravera.kudroneII.utils;

import android.util.Log;

import com.bravera.kudroneII.constant.Constant;

/**
 * Log wrappers; nothing is logged unless Constant.DEBUG is set. The one-argument forms use the app
 * name as tag.
 */
public class LogUtils {
	private static final String TAG = Constant.APPNAME;

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (Constant.DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (Constant.DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (Constant.DEBUG) Log.e(tag, String.valueOf(msg));
	}
}
