/*
 * Shared instance that passes the screen width in pixels straight through to ScreenUtils.
 */
package com.bravera.kudroneII.utils;

import android.content.Context;

public class ViewUtil {
	private static final ViewUtil instance = new ViewUtil();

	public static ViewUtil getInstance() {
		return instance;
	}

	public int getScreenWidth(Context context) {
		return ScreenUtils.getScreenWidth(context);
	}
}
