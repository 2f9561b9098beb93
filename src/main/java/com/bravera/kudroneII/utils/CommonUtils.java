package com.bravera.kudroneII.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
	private static final long FAST_DOUBLE_CLICK_TIME = 300;
	private static long lastClickTime;

	/**
	 * True for a touch that follows the last one within 300 ms. A second call in the same
	 * millisecond is the same touch seen by a second dispatch layer and returns false.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		if (interval > 0 && interval < FAST_DOUBLE_CLICK_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Current time as "yyyyMMddHHmmss", for file names.
	 */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
