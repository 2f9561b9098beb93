/*
 * Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper): one SwipeBackPage per
 * activity, made in onCreate, laid around the window's content in onPostCreate, dropped in
 * onDestroy.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;

public class SwipeBackHelper {

	private static final HashMap<Activity, SwipeBackPage> pages = new HashMap<>();

	public static void onCreate(Activity activity) {
		pages.put(activity, new SwipeBackPage(activity));
	}

	public static void onPostCreate(Activity activity) {
		getCurrentPage(activity).attach();
	}

	public static void onDestroy(Activity activity) {
		pages.remove(activity);
	}

	public static SwipeBackPage getCurrentPage(Activity activity) {
		return pages.get(activity);
	}
}
